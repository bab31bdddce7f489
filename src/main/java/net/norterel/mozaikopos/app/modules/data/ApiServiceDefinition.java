package net.norterel.mozaikopos.app.modules.data;

import android.content.Context;

import g.c.b.f_2;

import j.b0.c.p_2;
import j.b0.d.l_2;
import j.b0.d.y;

import app.pos.core.data.remote.api.MzkAPI;

final class ApiServiceDefinition extends l_2<MzkAPI> implements p_2<o.c.c.m.a, o.c.c.j.a, MzkAPI> {
    public static final ApiServiceDefinition instance = new ApiServiceDefinition();

    ApiServiceDefinition() {
        super(2);
    }

    @Override
    public final MzkAPI f(o.c.c.m.a scope, o.c.c.j.a it) {
        // Context and f_2 are resolved by class with no qualifier; the client inside the returned
        // MzkAPI is built here, not taken from the scope.
        return NetworkModule.provideApi((Context) scope.f(y.b(Context.class), null, null), (f_2) scope.f(y.b(f_2.class), null, null));
    }
}
