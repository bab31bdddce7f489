package net.norterel.mozaikopos.app.di.modules;

public final class AppModulesKt {
    // Koin module holding the view model factories
    private static org.koin.core.module.Module module = org.koin.dsl.ModuleDSLKt.module(false, ModuleConfigurator.INSTANCE);

    /**
     * Same module instance on every call; it is built once when this class loads.
     */
    public static final org.koin.core.module.Module getModule() {
        return module;
    }
}
