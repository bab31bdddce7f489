package net.norterel.mozaikopos.app.di.modules;

public final class AppModulesKt {
    // Koin module holding the view model factories
    private static o.c.c.i.a module = o.c.d.b.b(false, ModuleConfigurator.INSTANCE, 1, null);

    /**
     * Same module instance on every call; it is built once when this class loads.
     */
    public static final o.c.c.i.a getModule() {
        return module;
    }
}
