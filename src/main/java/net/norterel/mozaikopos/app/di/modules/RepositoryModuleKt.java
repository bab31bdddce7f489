package net.norterel.mozaikopos.app.di.modules;

public final class RepositoryModuleKt {

    private static o.c.c.i.a module;

    public static final o.c.c.i.a getModule() {
        return module;
    }

    static {
        // Built once at class load; getModule returns this same object every time.
        module = o.c.d.b.b(false, RepositoryDefinitions.INSTANCE, 1, null);
    }
}
