/*
 * Builds the body of the app-level Koin module. It registers no definitions and only reads the
 * application instance, which throws if MzkApp.onCreate has not yet stored it.
 */
package net.norterel.mozaikopos.app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.module.Module;

final class AppModuleConfigurator extends Lambda implements Function1 {
    public static final AppModuleConfigurator INSTANCE = new AppModuleConfigurator();

    AppModuleConfigurator() {
        super(1);
    }

    public final void configure(Module $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        AppModulesKt.getApp();
    }

    @Override
    public Object invoke(Object receiver) {
        configure((Module) receiver);
        return Unit.INSTANCE;
    }
}
