/*
 * Lifecycle observer that verifies on each start that its fragment has a view. onCreate, onResume,
 * onPause, onStop and onDestroy forward to DefaultLifecycleObserver's empty defaults.
 */
package net.norterel.mozaikopos.util.extensions;

import androidx.lifecycle.DefaultLifecycleObserver;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The onStart callback fails fast when getView() is null and names the fragment's class in the
 * message. The fragment field must be assigned before onStart runs, or onStart throws
 * NullPointerException instead.
 */
public final class ValueFragmentCheckObserver implements androidx.lifecycle.DefaultLifecycleObserver
{
    /**
     * Package-private and not final, with no constructor, so code in this package assigns it after
     * construction.
     */
    Fragment fragment;

    @Override
    public void onResume(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onResume(lifecycleOwner);
    }

    @Override
    public void onDestroy(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onDestroy(lifecycleOwner);
    }

    @Override
    public void onCreate(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onCreate(lifecycleOwner);
    }

    @Override
    public void onPause(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onPause(lifecycleOwner);
    }

    @Override
    public void onStart(androidx.lifecycle.LifecycleOwner owner) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "owner");
        // The fragment lifecycle reaches started only after onCreateView, so null here means that
        // method produced no view. onStart can run again after each stop, repeating the check.
        View view = fragment.getView();
        if (view == null) {
            // Only the simple class name is included, without its package.
            throw new IllegalStateException(("You must either pass in the layout ID into " + fragment.getClass().getSimpleName() + "'s constructor or inflate a view in onCreateView()").toString());
        }
    }

    @Override
    public void onStop(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onStop(lifecycleOwner);
    }
}
