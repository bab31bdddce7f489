package net.norterel.mozaikopos.ui.comun.expandable;

import android.view.View;

import j.b0.d.k_2;
import j.b0.d.l_2;
import j.u;

/**
 * Shared initializer that does nothing; j ignores the view and returns u.a.
 */
final class EmptyInit extends l_2 implements j.b0.c.l_2 {
    public static final EmptyInit INSTANCE = new EmptyInit();

    EmptyInit() {
        super(1);
    }

    public final void invoke(View it) {
        k_2.f(it, "it");
    }

    @Override
    public Object j(Object o) {
        invoke((View) o);
        return u.a;
    }

}
