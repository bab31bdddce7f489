package net.norterel.mozaikopos.app.modules.data;

import android.content.Context;

import j.b0.c.p_2;
import j.b0.d.l_2;
import j.b0.d.y;

import m.c0;

final class HttpClientDefinition extends l_2<c0> implements p_2<o.c.c.m.a, o.c.c.j.a, c0> {
    public static final HttpClientDefinition instance = new HttpClientDefinition();

    HttpClientDefinition() {
        super(2);
    }

    @Override
    public final c0 f(o.c.c.m.a scope, o.c.c.j.a it) {
        // Only Context is resolved; every call yields a new client from provideHttpClient.
        return NetworkModule.provideHttpClient((Context) scope.f(y.b(Context.class), null, null));
    }
}
