package net.norterel.mozaikopos.app.modules.ui;

import j.b0.d.l_2;
import j.b0.d.y;
import j.u;

import java.util.List;

import app.domain.repository.ContaService;
import app.domain.repository.FormaPagamentoService;

import o.c.c.e.d_2;
import o.c.c.g.e_2;

/**
 * Declares both services as Singletons; the view-model factories resolve them by interface class,
 * so one instance of each is shared.
 */
final class RepositoryModuleDefinition extends l_2 implements j.b0.c.l_2 {
    public static final RepositoryModuleDefinition instance = new RepositoryModuleDefinition();

    RepositoryModuleDefinition() {
        super(1);
    }

    public final void declareDefinitions(o.c.c.i.a module) {
        RepositoryFactory factory = RepositoryFactory.instance;
        o.c.c.k.c scopeQualifier = o.c.c.l.c.e.a();
        d_2 kind = d_2.Singleton;
        List list = j.w.l_2.f();
        // ContaService comes from RepositoryFactory and FormaPagamentoService from
        // DataSourceFactory; both are backed by MzkAPI.
        o.c.c.e.a definition = new o.c.c.e.a<>(scopeQualifier, y.b(ContaService.class), null, factory, kind, list);
        e_2 holder = new e_2<>(definition);
        module.f(holder);
        if (module.e()) {
            module.h(holder);
        }
        new o.c.c.e.e_2<>(module, holder);
        DataSourceFactory provider = DataSourceFactory.instance;
        o.c.c.k.c scopeQualifier2 = o.c.c.l.c.e.a();
        d_2 kind2 = d_2.Singleton;
        List list2 = j.w.l_2.f();
        o.c.c.e.a definition2 = new o.c.c.e.a<>(scopeQualifier2, y.b(FormaPagamentoService.class), null, provider, kind2, list2);
        e_2 holder2 = new e_2<>(definition2);
        module.f(holder2);
        if (module.e()) {
            module.h(holder2);
        }
        new o.c.c.e.e_2<>(module, holder2);
    }

    @Override
    public Object j(Object obj) {
        // The argument is cast unchecked; anything other than an o.c.c.i.a throws
        // ClassCastException.
        declareDefinitions((o.c.c.i.a) obj);
        return u.a;
    }
}
