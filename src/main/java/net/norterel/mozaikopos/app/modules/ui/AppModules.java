package net.norterel.mozaikopos.app.modules.ui;

import kotlin.collections.CollectionsKt;

import org.koin.core.module.Module;

import java.util.List;

public final class AppModules {
    public static final List<Module> getModules() {
        // Omits NetworkModule and DatabaseModule; PosApi must come from a module loaded
        // separately.
        return CollectionsKt.listOf(new Module[]{RepositoryModule.getModule(), ViewModelModule.getModule(), ServiceModuleKt.getServiceModule()});
    }
}
