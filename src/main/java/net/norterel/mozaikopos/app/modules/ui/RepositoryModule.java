/*
 * Holds the Koin module of service definitions, built once at class load and returned by
 * getModule.
 */
package net.norterel.mozaikopos.app.modules.ui;

public final class RepositoryModule {
    private static org.koin.core.module.Module module = org.koin.dsl.ModuleDSLKt.module(false, RepositoryModuleDefinition.instance);

    public static final org.koin.core.module.Module getModule() {
        return module;
    }
}
