package net.norterel.mozaikopos.app.modules.data;

import j.b0.d.l_2;
import j.b0.d.y;
import j.u;

import java.util.List;

import app.pos.core.data.remote.api.MzkAPI;

import m.c0;

import o.c.c.e.d_2;
import o.c.c.g.e_2;

/**
 * Declares MzkAPI and the c0 client as Singletons, both built through NetworkModule.
 */
final class NetworkModuleDefinition extends l_2 implements j.b0.c.l_2 {
    public static final NetworkModuleDefinition instance = new NetworkModuleDefinition();

    NetworkModuleDefinition() {
        super(1);
    }

    public final void declareDefinitions(o.c.c.i.a module) {
        ApiServiceDefinition factory = ApiServiceDefinition.instance;
        o.c.c.k.c scopeQualifier = o.c.c.l.c.e.a();
        d_2 kind = d_2.Singleton;
        List list = j.w.l_2.f();
        // ApiServiceDefinition needs Context and f_2 from the scope; both must be resolvable when
        // MzkAPI is first requested.
        o.c.c.e.a definition = new o.c.c.e.a<>(scopeQualifier, y.b(MzkAPI.class), null, factory, kind, list);
        e_2 holder = new e_2<>(definition);
        module.f(holder);
        if (module.e()) {
            module.h(holder);
        }
        new o.c.c.e.e_2<>(module, holder);
        HttpClientDefinition provider = HttpClientDefinition.instance;
        o.c.c.k.c scopeQualifier2 = o.c.c.l.c.e.a();
        d_2 kind3 = d_2.Singleton;
        List list2 = j.w.l_2.f();
        // This c0 is not the client inside MzkAPI; buildApi creates its own.
        o.c.c.e.a definition2 = new o.c.c.e.a<>(scopeQualifier2, y.b(c0.class), null, provider, kind3, list2);
        e_2 holder2 = new e_2<>(definition2);
        module.f(holder2);
        if (module.e()) {
            module.h(holder2);
        }
        new o.c.c.e.e_2<>(module, holder2);
    }

    @Override
    public Object j(Object obj) {
        declareDefinitions((o.c.c.i.a) obj);
        return u.a;
    }
}
