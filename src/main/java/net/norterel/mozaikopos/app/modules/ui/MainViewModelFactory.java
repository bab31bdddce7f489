package net.norterel.mozaikopos.app.modules.ui;

import androidx.lifecycle.c0;

import j.b0.c.p_2;
import j.b0.d.l_2;
import j.b0.d.y;

import app.domain.repository.FormaPagamentoService;

import net.norterel.mozaikopos.ui.comun.formapagamento.FormaPagamentoViewModel;

public final class MainViewModelFactory extends l_2 implements p_2 {
    public MainViewModelFactory() {
        super(2);
    }

    /**
     * Resolves FormaPagamentoService, so RepositoryModule must be loaded; each call returns a new
     * view model.
     */
    public final c0 f(o.c.c.m.a scope, o.c.c.j.a it) {
        FormaPagamentoService service = (FormaPagamentoService) scope.f(y.b(FormaPagamentoService.class), null, null);
        return new FormaPagamentoViewModel(service);
    }

    @Override
    public Object f(Object scope, Object parameters) {
        return f((o.c.c.m.a) scope, (o.c.c.j.a) parameters);
    }
}
