package net.norterel.mozaikopos.app.modules.data;

public final class DatabaseModule {
    /**
     * Built once when the class loads; getModule always returns this same instance.
     */
    private static o.c.c.i.a module = o.c.d.b.b(false, DatabaseModuleDefinition.instance, 1, null);

    public static final o.c.c.i.a getModule() {
        return module;
    }
}
