/*
 * Builds the Koin module of view-model factories once, at class load; getModule returns it.
 */
package net.norterel.mozaikopos.app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class ViewModelModule {

    private static Module module = ModuleDSLKt.module(false, ViewModelDefinitions.INSTANCE);

    public static Module getModule() {
        return module;
    }
}
