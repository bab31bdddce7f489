package net.norterel.mozaikopos.app.di;

import java.util.ArrayList;
import java.util.List;

import net.norterel.mozaikopos.app.MzkApp;
import net.norterel.mozaikopos.app.di.application.AppModules;
import net.norterel.mozaikopos.app.di.data.DataModules;
import net.norterel.mozaikopos.app.di.domain.DomainModulesKt;
import net.norterel.mozaikopos.app.di.login.LoginModulesKt;
import net.norterel.mozaikopos.app.di.main.MainModulesKt;
import net.norterel.mozaikopos.app.di.network.NetworkModulesKt;
import net.norterel.mozaikopos.app.di.modules.RepositoryModulesKt;
import net.norterel.mozaikopos.app.di.service.ServiceModulesKt;

import o.c.d.b;

public final class AppModulesKt {
    private static final o.c.c.i.a module;

    public static final MzkApp getApp() {
        return getAppInstance();
    }

    /**
     * Builds a new list on every call, so callers can change it freely. module comes first,
     * followed by the groups in this order.
     */
    public static final List<o.c.c.i.a> getModules() {
        final ArrayList<o.c.c.i.a> list = new ArrayList<>();
        list.add(module);
        list.addAll(DataModules.getModules());
        list.addAll(LoginModulesKt.getModules());
        list.addAll(RepositoryModulesKt.getRepositoryModules());
        list.addAll(AppModules.getModules());
        list.addAll(DomainModulesKt.getModules());
        list.addAll(ServiceModulesKt.getModules());
        list.addAll(NetworkModulesKt.getModules());
        list.addAll(MainModulesKt.getModules());
        return list;
    }

    /**
     * Throws through MzkApp.Companion when MzkApp.onCreate has not run yet.
     */
    private static final MzkApp getAppInstance() {
        MzkApp.Companion companion = MzkApp.Companion;
        return companion.getInstance();
    }

    static {
        // Created once, when this class is first loaded.
        module = b.b(false, AppModuleConfigurator.INSTANCE, 1, null);
    }
}
