package net.norterel.mozaikopos.app.di.modules;

import androidx.lifecycle.ViewModel;

import j.b0.c.p_2;
import j.b0.d.k_2;
import j.b0.d.l_2;
import j.b0.d.y;

import app.domain.repository.DepositoService;

import net.norterel.mozaikopos.ui.comun.dialog.deposito.DepositoViewModel;

/**
 * Builds a new DepositoViewModel on each factory lookup.
 */
public final class DepositoDefinition extends l_2 implements p_2 {
    public DepositoDefinition() {
        super(2);
    }

    public final ViewModel create(o.c.c.m.a scope, o.c.c.j.a parameters) {
        k_2.f(scope, "$this$viewModel");
        k_2.f(parameters, "it");
        // DepositoService is resolved from the scope without a qualifier; parameters is not used.
        return new DepositoViewModel((DepositoService) scope.f(y.b(DepositoService.class), null, null));
    }

    @Override
    public Object f(Object scope, Object parameters) {
        return create((o.c.c.m.a) scope, (o.c.c.j.a) parameters);
    }
}
