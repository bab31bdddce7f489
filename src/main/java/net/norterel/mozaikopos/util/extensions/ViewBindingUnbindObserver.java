package net.norterel.mozaikopos.util.extensions;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.databinding.ViewDataBinding;

/**
 * One instance is added per view lifecycle by ViewBindingProperty. Clearing the cache makes the
 * next access bind to the current view instead of a destroyed one. Only a ViewDataBinding has
 * unbind() called.
 */
public final class ViewBindingUnbindObserver implements androidx.lifecycle.DefaultLifecycleObserver
{
    final ViewBindingProperty delegate;

    public ViewBindingUnbindObserver(ViewBindingProperty delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResume(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onResume(lifecycleOwner);
    }

    // Unbinds the cached binding and clears it.
    @Override
    public void onDestroy(androidx.lifecycle.LifecycleOwner owner) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "owner");
        Object value = ViewBindingProperty.readValue(delegate);
        ViewDataBinding dataBinding = (value instanceof ViewDataBinding) ? (ViewDataBinding)value : null;
        if (dataBinding != null) {
            dataBinding.unbind();
        }
        ViewBindingProperty.writeValue(delegate, null);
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
