package net.norterel.mozaikopos.app.modules.data;

import j.b0.d.l_2;
import j.b0.d.y;
import j.u;

import java.util.List;

import net.norterel.mozaikopos.data.datasource.db.ConexaoDao;
import net.norterel.mozaikopos.data.datasource.db.MzkDB;
import net.norterel.mozaikopos.data.datasource.db.PerfilConfigDao;

import o.c.c.e.d_2;
import o.c.c.g.e_2;

/**
 * Declares MzkDB and its two DAOs, each as a Singleton looked up by class with no qualifier.
 */
final class DatabaseModuleDefinition extends l_2 implements j.b0.c.l_2 {
    public static final DatabaseModuleDefinition instance = new DatabaseModuleDefinition();

    DatabaseModuleDefinition() {
        super(1);
    }

    public final void declareDefinitions(o.c.c.i.a module) {
        MzkDbFactory factory = MzkDbFactory.instance;
        o.c.c.k.c scopeQualifier = o.c.c.l.c.e.a();
        d_2 kind = d_2.Singleton;
        List list = j.w.l_2.f();
        // Both DAO providers resolve MzkDB by class, so this definition must be loaded wherever
        // either DAO is requested.
        o.c.c.e.a definition = new o.c.c.e.a<>(scopeQualifier, y.b(MzkDB.class), null, factory, kind, list);
        e_2 holder = new e_2<>(definition);
        module.f(holder);
        // Every registration in these modules is followed by this same conditional step; repeat it
        // for any definition added.
        if (module.e()) {
            module.h(holder);
        }
        new o.c.c.e.e_2<>(module, holder);
        MzkDaoProvider provider = MzkDaoProvider.instance;
        o.c.c.k.c scopeQualifier2 = o.c.c.l.c.e.a();
        d_2 kind2 = d_2.Singleton;
        List list2 = j.w.l_2.f();
        o.c.c.e.a definition2 = new o.c.c.e.a<>(scopeQualifier2, y.b(PerfilConfigDao.class), null, provider, kind2, list2);
        e_2 holder2 = new e_2<>(definition2);
        module.f(holder2);
        if (module.e()) {
            module.h(holder2);
        }
        new o.c.c.e.e_2<>(module, holder2);
        MzkQueryDaoProvider queryProvider = MzkQueryDaoProvider.instance;
        o.c.c.k.c scopeQualifier3 = o.c.c.l.c.e.a();
        d_2 kind3 = d_2.Singleton;
        List list3 = j.w.l_2.f();
        o.c.c.e.a definition3 = new o.c.c.e.a<>(scopeQualifier3, y.b(ConexaoDao.class), null, queryProvider, kind3, list3);
        e_2 holder3 = new e_2<>(definition3);
        module.f(holder3);
        if (module.e()) {
            module.h(holder3);
        }
        new o.c.c.e.e_2<>(module, holder3);
    }

    @Override
    public Object j(Object obj) {
        // The argument is cast unchecked; anything other than an o.c.c.i.a throws
        // ClassCastException.
        declareDefinitions((o.c.c.i.a) obj);
        return u.a;
    }
}
