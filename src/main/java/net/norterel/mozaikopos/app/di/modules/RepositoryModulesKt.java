package net.norterel.mozaikopos.app.di.modules;

import kotlin.collections.CollectionsKt;

import net.norterel.mozaikopos.app.modules.data.NetworkModule;

import org.koin.core.module.Module;

import java.util.List;

public final class RepositoryModulesKt {

    /**
     * Repository definitions first, then data sources; callers receive them in this order.
     */
    public static final List<Module> getRepositoryModules() {
        return CollectionsKt.listOf(new Module[]{
                RepositoryModuleKt.getModule(),
                // The data source is PosApi, declared in NetworkModule (the same Module instance
                // listed twice is loaded once).
                NetworkModule.getModule()
        });
    }
}
