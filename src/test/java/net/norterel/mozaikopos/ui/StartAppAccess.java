package net.norterel.mozaikopos.ui;

import android.app.Activity;

/** StartApp.reach for tests in other packages. */
public final class StartAppAccess {
    private StartAppAccess() {
    }

    public static Activity reach(Class<? extends Activity> launcher) throws InterruptedException {
        return StartApp.reach(launcher);
    }
}
