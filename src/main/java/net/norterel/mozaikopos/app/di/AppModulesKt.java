/*
 * Gathers the Koin modules the app loads and exposes the running application through getApp. Its
 * own module is built once, in the static initializer, by running AppModuleConfigurator. So the
 * first use of this class must come after MzkApp.onCreate has stored the instance.
 */
package net.norterel.mozaikopos.app.di;

import java.util.ArrayList;
import java.util.List;

import net.norterel.mozaikopos.app.MzkApp;
import net.norterel.mozaikopos.app.modules.data.DatabaseModule;
import net.norterel.mozaikopos.app.di.login.LoginModulesKt;
import net.norterel.mozaikopos.app.di.main.MainModulesKt;
import net.norterel.mozaikopos.app.modules.data.NetworkModule;
import net.norterel.mozaikopos.app.di.modules.RepositoryModulesKt;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public final class AppModulesKt {
    private static final Module module;

    public static final MzkApp getApp() {
        return getAppInstance();
    }

    /**
     * Builds a new ArrayList on each call, so a caller can change it without affecting later
     * calls. NetworkModule is added here and also arrives through getRepositoryModules.
     */
    public static final List<Module> getModules() {
        final ArrayList<Module> list = new ArrayList<>();
        list.add(module);
        list.add(DatabaseModule.getModule());
        list.addAll(LoginModulesKt.getModules());
        list.addAll(RepositoryModulesKt.getRepositoryModules());
        list.addAll(AppModules.getModules());
        list.add(net.norterel.mozaikopos.app.di.modules.AppModulesKt.getModule());
        list.addAll(net.norterel.mozaikopos.app.modules.ui.AppModules.getModules());
        list.add(NetworkModule.getModule());
        list.addAll(MainModulesKt.getModules());
        return list;
    }

    private static final MzkApp getAppInstance() {
        MzkApp.Companion companion = MzkApp.Companion;
        return companion.getInstance();
    }

    static {
        module = ModuleDSLKt.module(false, AppModuleConfigurator.INSTANCE);
    }
}
