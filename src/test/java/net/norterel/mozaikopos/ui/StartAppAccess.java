package net.norterel.mozaikopos.ui;

import android.app.Activity;

/** Lets the screen tests of other packages start the app as StartApp does. */
public final class StartAppAccess {
    private StartAppAccess() {
    }

    public static Activity reach(Class<? extends Activity> launcher) throws InterruptedException {
        return StartApp.reach(launcher);
    }
}
