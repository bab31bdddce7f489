/*
 * Fail-fast lifecycle observer tied to one fragment through its constructor. Only onStart does any
 * work, and the remaining callbacks forward to DefaultLifecycleObserver's empty defaults.
 */
package net.norterel.mozaikopos.util.extensions;

import androidx.lifecycle.DefaultLifecycleObserver;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Added to the fragment's lifecycle in the ViewBindingProperty constructor. The onStart callback
 * throws IllegalStateException when getView() is null, naming the fragment's class so the
 * misconfigured screen is easy to find.
 */
public final class ViewBindingFragmentCheckObserver implements androidx.lifecycle.DefaultLifecycleObserver  {
    /**
     * Final and set in the constructor, so the fragment is present whenever onStart runs.
     */
    final Fragment fragment;

    public ViewBindingFragmentCheckObserver(Fragment fragment) {
        this.fragment = fragment;
    }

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
        // This observer watches the fragment's own lifecycle, not the view lifecycle, so it runs
        // each time the fragment starts, after onCreateView has already returned.
        View view = fragment.getView();
        if (view == null) {
            // The message names the two ways a fragment can supply a view: a layout ID passed to
            // its constructor or an onCreateView that inflates one.
            throw new IllegalStateException(("You must either pass in the layout ID into " + fragment.getClass().getSimpleName() + "'s constructor or inflate a view in onCreateView()").toString());
        }
    }

    @Override
    public void onStop(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onStop(lifecycleOwner);
    }
}
