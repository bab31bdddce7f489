package net.norterel.mozaikopos.util.extensions;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The g callback throws when t0() is null and names the fragment's class. The fragment field must
 * be assigned before g runs, or g throws NullPointerException instead.
 */
public final class ReferenceFragmentCheckObserver implements androidx.lifecycle.d_2
{
    Fragment fragment;

    @Override
    public void a(androidx.lifecycle.o_2 lifecycleOwner) {
        androidx.lifecycle.c.d(this, lifecycleOwner);
    }

    @Override
    public void b(androidx.lifecycle.o_2 lifecycleOwner) {
        androidx.lifecycle.c.b(this, lifecycleOwner);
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
    public void g(androidx.lifecycle.o_2 owner) {
        j.b0.d.k_2.f(owner, "owner");
        View view = fragment.t0();
        if (view == null) {
            throw new IllegalStateException(("You must either pass in the layout ID into " + fragment.getClass().getSimpleName() + "'s constructor or inflate a view in onCreateView()").toString());
        }
    }

    @Override
    public void h(androidx.lifecycle.o_2 lifecycleOwner) {
        androidx.lifecycle.c.f(this, lifecycleOwner);
    }
}
