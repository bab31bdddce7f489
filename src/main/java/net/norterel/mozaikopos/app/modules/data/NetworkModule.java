package net.norterel.mozaikopos.app.modules.data;

import android.content.Context;

import app.net.interceptor.AuthInterceptor;
import app.net.interceptor.ResponseInterceptor;
import app.pos.core.data.remote.api.MzkAPI;

import g.c.b.f_2;

import j.b0.d.k_2;

import java.util.concurrent.TimeUnit;

import m.c0;

import p.s;
import p.x.a.h_2;

public final class NetworkModule {
    private static o.c.c.i.a module = o.c.d.b.b(false, NetworkModuleDefinition.instance, 1, null);

    /**
     * Each call builds a fresh client; nothing is cached here.
     */
    public static final c0 provideHttpClient(Context context) {
        return buildHttpClient(context);
    }

    public static final MzkAPI provideApi(Context context, f_2 gson) {
        return buildApi(context, gson);
    }

    private static final c0.a newClientBuilder(Context context) {
        // The logging interceptor is configured but never added to the client
        m.l0.a loggingInterceptor = new m.l0.a(null, 1, null);
        loggingInterceptor.c(m.l0.a.a_2.BODY);
        c0.a builder = new c0.a();
        // All three limits are one minute (60 s); a slower exchange is cut off.
        builder.d(1L, TimeUnit.MINUTES);
        builder.I(1L, TimeUnit.MINUTES);
        builder.J(1L, TimeUnit.MINUTES);
        // AuthInterceptor is added before ResponseInterceptor; only ResponseInterceptor needs the
        // Context.
        builder.a(new AuthInterceptor());
        builder.a(new ResponseInterceptor(context));
        return builder;
    }

    private static final c0 buildHttpClient(Context context) {
        c0 client;
        c0.a builder = newClientBuilder(context);
        if (builder != null) {
            client = builder.b();
        } else {
            client = null;
        }
        k_2.c(client);
        return client;
    }

    private static final MzkAPI buildApi(Context context, f_2 gson) {
        s.b builder = new s.b();
        // buildApi makes its own client rather than reusing the c0 singleton, so MzkAPI and c0
        // consumers hold separate clients with identical settings.
        builder.g(buildHttpClient(context));
        builder.c("http://localhost:8080/api/v1/");
        builder.b(p.y.a.a.f(gson));
        builder.a(h_2.d(h.a.v.a.a()));
        Object api = builder.e().b(MzkAPI.class);
        return (MzkAPI) api;
    }

    public static final o.c.c.i.a getModule() {
        return module;
    }
}
