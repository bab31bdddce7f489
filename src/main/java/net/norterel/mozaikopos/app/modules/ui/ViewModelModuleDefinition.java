package net.norterel.mozaikopos.app.modules.ui;

import j.b0.d.l_2;
import j.b0.d.y;
import j.u;

import java.util.List;

import net.norterel.mozaikopos.ui.comun.dialog.conta.ContaViewModel;
import net.norterel.mozaikopos.ui.comun.formapagamento.FormaPagamentoViewModel;

import o.c.c.e.d_2;
import o.c.c.e.e_2;

final class ViewModelModuleDefinition extends l_2 implements j.b0.c.l_2 {
    public static final ViewModelModuleDefinition instance = new ViewModelModuleDefinition();

    ViewModelModuleDefinition() {
        super(1);
    }

    /**
     * View models use kind Factory, so each lookup gets a new instance, while the services they
     * wrap are Singletons shared by all of them.
     */
    public final void declareDefinitions(o.c.c.i.a module) {
        // MainViewModelFactory builds FormaPagamentoViewModel and DetailViewModelFactory builds
        // ContaViewModel.
        MainViewModelFactory mainViewModelFactory = new MainViewModelFactory();
        o.c.c.k.c scopeQualifier = o.c.c.l.c.e.a();
        d_2 kind = d_2.Factory;
        List list = j.w.l_2.f();
        o.c.c.e.a definition = new o.c.c.e.a<>(scopeQualifier, y.b(FormaPagamentoViewModel.class), null, mainViewModelFactory, kind, list);
        o.c.c.g.a holder = new o.c.c.g.a<>(definition);
        module.f(holder);
        o.c.c.i.c.a.a(new e_2<>(module, holder), null);
        DetailViewModelFactory detailViewModelFactory = new DetailViewModelFactory();
        o.c.c.k.c scopeQualifier2 = o.c.c.l.c.e.a();
        d_2 kind2 = d_2.Factory;
        List list2 = j.w.l_2.f();
        o.c.c.e.a definition2 = new o.c.c.e.a<>(scopeQualifier2, y.b(ContaViewModel.class), null, detailViewModelFactory, kind2, list2);
        o.c.c.g.a holder2 = new o.c.c.g.a<>(definition2);
        module.f(holder2);
        o.c.c.i.c.a.a(new e_2<>(module, holder2), null);
    }

    @Override
    public Object j(Object obj) {
        declareDefinitions((o.c.c.i.a) obj);
        return u.a;
    }
}
