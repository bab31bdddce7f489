/*
 * Holds the Koin module of view model definitions, created once at class load.
 */
package net.norterel.mozaikopos.app.modules.ui;

public final class ViewModelModule {
    private static org.koin.core.module.Module module = org.koin.dsl.ModuleDSLKt.module(false, ViewModelModuleDefinition.instance);

    public static final org.koin.core.module.Module getModule() {
        return module;
    }
}
