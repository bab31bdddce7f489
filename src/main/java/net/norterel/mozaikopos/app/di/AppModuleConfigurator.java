package net.norterel.mozaikopos.app.di;

import j.b0.d.k_2;
import j.b0.d.l_2;
import j.u;

final class AppModuleConfigurator extends l_2 implements j.b0.c.l_2 {
    public static final AppModuleConfigurator INSTANCE = new AppModuleConfigurator();

    AppModuleConfigurator() {
        super(1);
    }

    /**
     * Adds no definitions; getApp is called only for its check that MzkApp exists, and its result
     * is dropped.
     */
    public final void configure(o.c.c.i.a $this$module) {
        k_2.f($this$module, "$this$module");
        AppModulesKt.getApp();
    }

    @Override
    public Object j(Object receiver) {
        configure((o.c.c.i.a) receiver);
        return u.a;
    }
}
