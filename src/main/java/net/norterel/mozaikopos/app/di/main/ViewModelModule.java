/*
 * Holds the Koin module of the four view-model bindings, created once from ViewModelDefinition at
 * class load.
 */
package net.norterel.mozaikopos.app.di.main;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class ViewModelModule {

    // Koin module built with createdAtStart = false
    private static Module module = ModuleDSLKt.module(false, ViewModelDefinition.instance);
    public static final Module getModule() {
        return module;
    }
}
