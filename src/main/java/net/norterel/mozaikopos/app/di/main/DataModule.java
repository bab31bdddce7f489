package net.norterel.mozaikopos.app.di.main;

import org.koin.core.module.Module;

public final class DataModule {
    // Koin module built through the default-arguments bridge (createdAtStart = false)
    private static Module module = o.c.d.b.b(false, DataDefinition.instance, 1, null);
    /**
     * Every call returns the same module, because the field is set once when the class loads.
     */
    public static final Module getModule() {
        return module;
    }
}
