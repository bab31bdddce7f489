package net.norterel.mozaikopos.app.di.modules;

import androidx.lifecycle.ViewModel;

import j.b0.c.p_2;
import j.b0.d.k_2;
import j.b0.d.l_2;
import j.b0.d.y;

import app.domain.repository.PessoaFiltroService;

import net.norterel.mozaikopos.ui.comun.pessoa.PessoaViewModel;

/**
 * Builds a new PessoaViewModel on each factory lookup.
 */
public final class PessoaDefinition extends l_2 implements p_2 {
    public PessoaDefinition() {
        super(2);
    }

    public final ViewModel create(o.c.c.m.a scope, o.c.c.j.a parameters) {
        k_2.f(scope, "$this$viewModel");
        k_2.f(parameters, "it");
        // Uses PessoaFiltroService, not the PessoaService given to ClienteViewModel. It is
        // resolved without a qualifier.
        return new PessoaViewModel((PessoaFiltroService) scope.f(y.b(PessoaFiltroService.class), null, null));
    }

    @Override
    public Object f(Object scope, Object parameters) {
        return create((o.c.c.m.a) scope, (o.c.c.j.a) parameters);
    }
}
