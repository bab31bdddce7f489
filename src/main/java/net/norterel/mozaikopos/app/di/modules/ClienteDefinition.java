package net.norterel.mozaikopos.app.di.modules;

import androidx.lifecycle.ViewModel;

import j.b0.c.p_2;
import j.b0.d.k_2;
import j.b0.d.l_2;
import j.b0.d.y;

import app.domain.repository.PessoaService;

import net.norterel.mozaikopos.ui.cliente.ClienteViewModel;

/**
 * Builds a new ClienteViewModel on each factory lookup.
 */
public final class ClienteDefinition extends l_2 implements p_2 {
    public ClienteDefinition() {
        super(2);
    }

    public final ViewModel create(o.c.c.m.a scope, o.c.c.j.a parameters) {
        k_2.f(scope, "$this$viewModel");
        k_2.f(parameters, "it");
        // Takes PessoaService, not the PessoaFiltroService used by PessoaViewModel; resolved
        // without a qualifier.
        return new ClienteViewModel((PessoaService) scope.f(y.b(PessoaService.class), null, null));
    }

    @Override
    public Object f(Object scope, Object parameters) {
        return create((o.c.c.m.a) scope, (o.c.c.j.a) parameters);
    }
}
