package net.norterel.mozaikopos.util.extensions;

import androidx.databinding.ViewDataBinding;

/**
 * The b callback releases whatever ReferenceDelegate holds. Only a ViewDataBinding has B() called
 * on it; any other value, including null, is just cleared to null.
 */
public final class ReferenceUnbindObserver implements androidx.lifecycle.d_2
{
    ReferenceDelegate delegate;

    @Override
    public void a(androidx.lifecycle.o_2 lifecycleOwner) {
        androidx.lifecycle.c.d(this, lifecycleOwner);
    }

    // Unbinds the cached binding and clears it.
    @Override
    public void b(androidx.lifecycle.o_2 owner) {
        j.b0.d.k_2.f(owner, "owner");
        Object value = ReferenceDelegate.readValue(delegate);
        ViewDataBinding dataBinding = (value instanceof ViewDataBinding) ? (ViewDataBinding)value : null;
        if (dataBinding != null) {
            dataBinding.B();
        }
        ReferenceDelegate.writeValue(delegate, null);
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
