package net.norterel.mozaikopos.util.extensions;

import androidx.databinding.ViewDataBinding;

/**
 * One instance is added per view lifecycle by ViewBindingProperty. Clearing the cache makes the
 * next access bind to the current view instead of a destroyed one. Only a ViewDataBinding has B()
 * called.
 */
public final class ViewBindingUnbindObserver implements androidx.lifecycle.d_2
{
    final ViewBindingProperty delegate;

    public ViewBindingUnbindObserver(ViewBindingProperty delegate) {
        this.delegate = delegate;
    }

    @Override
    public void a(androidx.lifecycle.o_2 lifecycleOwner) {
        androidx.lifecycle.c.d(this, lifecycleOwner);
    }

    // Unbinds the cached binding and clears it.
    @Override
    public void b(androidx.lifecycle.o_2 owner) {
        j.b0.d.k_2.f(owner, "owner");
        Object value = ViewBindingProperty.readValue(delegate);
        ViewDataBinding dataBinding = (value instanceof ViewDataBinding) ? (ViewDataBinding)value : null;
        if (dataBinding != null) {
            dataBinding.B();
        }
        ViewBindingProperty.writeValue(delegate, null);
    }

    @Override
    public void c(androidx.lifecycle.o_2 lifecycleOwner) {
        androidx.lifecycle.c.a(this, lifecycleOwner);
    }

    @Override
    public void e(androidx.lifecycle.o_2 lifecycleOwner) {
        androidx.lifecycle.c.c(this, lifecycleOwner);
    }

    @Override
    public void g(androidx.lifecycle.o_2 lifecycleOwner) {
        androidx.lifecycle.c.e(this, lifecycleOwner);
    }

    @Override
    public void h(androidx.lifecycle.o_2 lifecycleOwner) {
        androidx.lifecycle.c.f(this, lifecycleOwner);
    }
}
