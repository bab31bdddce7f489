/*
 * Holds the repository Koin module, which is built once at class load from RepositoryDefinitions
 * and returned unchanged by getModule.
 */
package net.norterel.mozaikopos.app.di.modules;

public final class RepositoryModuleKt {

    private static org.koin.core.module.Module module;

    public static final org.koin.core.module.Module getModule() {
        return module;
    }

    static {
        module = org.koin.dsl.ModuleDSLKt.module(false, RepositoryDefinitions.INSTANCE);
    }
}
