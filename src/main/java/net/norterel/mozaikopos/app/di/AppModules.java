/*
 * Lists the repository module and then the view-model module so Koin can load them together.
 */
package net.norterel.mozaikopos.app.di;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.koin.core.module.Module;

public final class AppModules {

    public static List<Module> getModules() {
        return CollectionsKt.listOf(RepositoryModule.getModule(),
                ViewModelModule.getModule()
        );
    }
}
