package net.norterel.mozaikopos.app.modules.ui;

import j.w.l_2;

import java.util.List;

public final class AppModules {
    public static final List<o.c.c.i.a> getModules() {
        // Omits NetworkModule and DatabaseModule; MzkAPI must come from a module loaded
        // separately.
        return l_2.h(new o.c.c.i.a[]{RepositoryModule.getModule(), ViewModelModule.getModule()});
    }
}
