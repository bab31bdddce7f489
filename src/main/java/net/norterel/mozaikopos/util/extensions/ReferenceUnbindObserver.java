/*
 * Lifecycle observer that acts only on destroy, releasing the value cached by the
 * ReferenceDelegate in its delegate field. The other five callbacks forward to
 * DefaultLifecycleObserver's empty defaults.
 */
package net.norterel.mozaikopos.util.extensions;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.databinding.ViewDataBinding;

/**
 * The onDestroy callback releases whatever ReferenceDelegate holds. Only a ViewDataBinding has
 * unbind() called on it; any other value, including null, is just cleared to null.
 */
public final class ReferenceUnbindObserver implements androidx.lifecycle.DefaultLifecycleObserver
{
    ReferenceDelegate delegate;

    @Override
    public void onResume(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onResume(lifecycleOwner);
    }

    // Unbinds the cached binding and clears it.
    @Override
    public void onDestroy(androidx.lifecycle.LifecycleOwner owner) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "owner");
        Object value = ReferenceDelegate.readValue(delegate);
        // The cast runs only after the instanceof test passes, so it cannot throw
        // ClassCastException.
        ViewDataBinding dataBinding = (value instanceof ViewDataBinding) ? (ViewDataBinding)value : null;
        if (dataBinding != null) {
            // unbind removes the listeners the data binding placed on its observed variables, so
            // they no longer refer to the destroyed views.
            dataBinding.unbind();
        }
        // Runs after unbind, so the binding is already unbound when this last reference to it is
        // dropped.
        ReferenceDelegate.writeValue(delegate, null);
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
    public void onStart(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onStart(lifecycleOwner);
    }

    @Override
    public void onStop(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onStop(lifecycleOwner);
    }
}
