package net.norterel.mozaikopos.app.modules.ui;

import androidx.lifecycle.c0;

import j.b0.c.p_2;
import j.b0.d.l_2;
import j.b0.d.y;

import app.domain.repository.ContaService;

import net.norterel.mozaikopos.ui.comun.dialog.conta.ContaViewModel;

public final class DetailViewModelFactory extends l_2 implements p_2 {
    public DetailViewModelFactory() {
        super(2);
    }

    /**
     * Resolves ContaService, so RepositoryModule must be loaded; each call returns a new view
     * model.
     */
    public final c0 f(o.c.c.m.a scope, o.c.c.j.a it) {
        ContaService service = (ContaService) scope.f(y.b(ContaService.class), null, null);
        return new ContaViewModel(service);
    }

    @Override
    public Object f(Object scope, Object parameters) {
        return f((o.c.c.m.a) scope, (o.c.c.j.a) parameters);
    }
}
