/*
 * Holds the Koin module of database definitions, built once at class load and returned unchanged
 * by getModule.
 */
package net.norterel.mozaikopos.app.modules.data;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class DatabaseModule {
    private static Module module = ModuleDSLKt.module(false, DatabaseModuleDefinition.instance);

    public static final Module getModule() {
        return module;
    }
}
