package net.norterel.mozaikopos.app.di.modules;

import androidx.lifecycle.ViewModel;

import j.b0.c.p_2;
import j.b0.d.k_2;
import j.b0.d.l_2;
import j.b0.d.y;

import app.domain.repository.EstabelecimentoService;

import net.norterel.mozaikopos.ui.comun.base.estabelecimento.EstabelecimentoController;

/**
 * Builds a new EstabelecimentoController, typed as ViewModel, on each factory lookup.
 */
public final class EstabelecimentoDefinition extends l_2 implements p_2 {
    public EstabelecimentoDefinition() {
        super(2);
    }

    public final ViewModel create(o.c.c.m.a scope, o.c.c.j.a parameters) {
        k_2.f(scope, "$this$viewModel");
        // parameters is null-checked but never read; the controller needs only
        // EstabelecimentoService.
        k_2.f(parameters, "it");
        return new EstabelecimentoController((EstabelecimentoService) scope.f(y.b(EstabelecimentoService.class), null, null));
    }

    @Override
    public Object f(Object scope, Object parameters) {
        return create((o.c.c.m.a) scope, (o.c.c.j.a) parameters);
    }
}
