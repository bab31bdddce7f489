package net.norterel.mozaikopos.app.modules.ui;

public final class RepositoryModule {
    /**
     * Built once when the class loads; getModule always returns this same instance.
     */
    private static o.c.c.i.a module = o.c.d.b.b(false, RepositoryModuleDefinition.instance, 1, null);

    public static final o.c.c.i.a getModule() {
        return module;
    }
}
