package net.norterel.mozaikopos.app.di.modules;

import j.w.l_2;

import java.util.List;

public final class RepositoryModulesKt {

    /**
     * Repository definitions first, then data sources; callers receive them in this order.
     */
    public static final List<o.c.c.i.a> getRepositoryModules() {
        return l_2.h(new o.c.c.i.a[]{
                RepositoryModuleKt.getModule(),
                DataSourceModuleKt.getModule()
        });
    }
}
