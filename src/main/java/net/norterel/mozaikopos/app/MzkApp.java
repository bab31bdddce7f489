/*
 * Sets up the process when it starts. It stores itself in a static field and prepares Hawk
 * storage. It then starts a global Koin container, whose configuration lambda binds this
 * application as the Android context and loads the list from AppModulesKt. After that it turns on
 * Stetho, clears any stored local CaixaSessao and writes two fixed log lines to Crashlytics. The
 * static field has to be set before Koin starts, because building the app module reads it back
 * through the companion getter.
 */
package net.norterel.mozaikopos.app;

import android.app.Application;

import com.facebook.stetho.Stetho;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.orhanobut.hawk.Hawk;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import net.norterel.mozaikopos.app.di.AppModulesKt;
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.logger.Level;

public class MzkApp extends Application {

    private static MzkApp instance;
    public static final Companion Companion = new Companion();

    public static final MzkApp getInstance() {
        return MzkApp.instance;
    }

    private final void initKoin() {
        DefaultContextExtKt.startKoin(new KoinConfig());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run before initKoin. Loading the modules builds the app module, whose
        // configurator calls Companion.getInstance, and that call would throw while this field is
        // still null.
        instance = this;
        Hawk.init(this).build();
        initKoin();
        Stetho.initializeWithDefaults(this);

        final CaixaSessao sessaoLocal = CaixaSessao.Companion.getSessaoLocal();

        if (sessaoLocal != null) {
            sessaoLocal.limparCaixaSessaoLocal();
        }

        FirebaseCrashlytics.getInstance().log("Flavor: standalone");
        FirebaseCrashlytics.getInstance().log("Build type: release");


    }

    /**
     * Only emulated hosts end the process this way (Robolectric ends every test with it); the Koin
     * graph goes with the application, so the next start can load it again.
     */
    @Override
    public void onTerminate() {
        // startKoin throws when a global context is already running, so without this call the next
        // onCreate in the same process would fail.
        DefaultContextExtKt.stopKoin();
        super.onTerminate();
    }

    public final static class Companion {
        private Companion() {
        }

        public final MzkApp getInstance() {
            MzkApp app = MzkApp.getInstance();
            // Fails when the application has not been created yet
            if (app == null) {
                Intrinsics.throwUninitializedPropertyAccessException("instance");
                // throwUninitializedPropertyAccessException always throws, so this line never
                // runs; it only ends the branch so that no return is needed there.
                throw null;
            }
            return app;
        }
    }

    /**
     * Configuração koin
     */
    final class KoinConfig extends Lambda implements Function1 {
        KoinConfig() {
            super(1);

        }

        public final void configure(KoinApplication koin) {
            Intrinsics.checkNotNullParameter(koin, "$this$startKoin");
            KoinExtKt.androidLogger(koin, Level.INFO);
            KoinExtKt.androidContext(koin, MzkApp.this);
            koin.modules(AppModulesKt.getModules());
        }

        @Override
        public Object invoke(Object receiver) {
            configure((KoinApplication) receiver);
            return Unit.INSTANCE;
        }
    }
}
