/*
 * Lists the data module before the view-model module so callers can load both main modules
 * together.
 */
package net.norterel.mozaikopos.app.di.main;

import kotlin.collections.CollectionsKt;

import java.util.List;

import org.koin.core.module.Module;

public final class MainModulesKt {

    public static final List<Module> getModules() {

        return CollectionsKt.listOf(DataModule.getModule(), ViewModelModule.getModule());
    }
}
