package net.norterel.mozaikopos.app;

import android.app.Application;

import com.facebook.stetho.Stetho;
import com.google.firebase.crashlytics.c;

import g.f.a.g_2;

import j.b0.d.k_2;
import j.b0.d.l_2;
import j.u;

import net.norterel.mozaikopos.app.di.AppModulesKt;
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao;

import o.c.c.b;

/**
 * instance stays null until onCreate runs; getInstance then returns null, while
 * Companion.getInstance throws.
 */
public class MzkApp extends Application {

    private static MzkApp instance;
    public static final Companion Companion = new Companion();

    public static final MzkApp getInstance() {
        return MzkApp.instance;
    }

    private final void initKoin() {
        o.c.c.d.a.a(new KoinConfig());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must precede initKoin: the modules it loads can call AppModulesKt.getApp, which fails
        // while instance is still null.
        instance = this;
        g_2.e(this).a();
        initKoin();
        Stetho.initializeWithDefaults(this);

        // Any stored local caixa session is cleared on every start; with none stored, nothing
        // happens.
        final CaixaSessao sessaoLocal = CaixaSessao.Companion.getSessaoLocal();

        if (sessaoLocal != null) {
            sessaoLocal.limparCaixaSessaoLocal();
        }

        c.a().c("Flavor: standalone");
        c.a().c("Build type: release");


    }

    public final static class Companion {
        private Companion() {
        }

        public final MzkApp getInstance() {
            MzkApp app = MzkApp.getInstance();
            // Fails when the application has not been created yet
            if (app == null) {
                k_2.s("instance");
                // throw null ends with a NullPointerException even if the call above returns.
                throw null;
            }
            return app;
        }
    }

    /**
     * Configuração koin
     */
    final class KoinConfig extends l_2 implements j.b0.c.l_2 {
        KoinConfig() {
            super(1);

        }

        public final void configure(b koin) {
            k_2.f(koin, "$this$startKoin");
            o.c.a.b.b.a.c(koin, null, 1, null);
            o.c.a.b.b.a.a(koin, MzkApp.this);
            koin.d(AppModulesKt.getModules());
        }

        @Override
        public Object j(Object receiver) {
            configure((b) receiver);
            return u.a;
        }
    }
}
