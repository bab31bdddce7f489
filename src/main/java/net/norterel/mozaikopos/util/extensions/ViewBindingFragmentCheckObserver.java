package net.norterel.mozaikopos.util.extensions;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Added to the fragment's lifecycle in the ViewBindingProperty constructor. The g callback throws
 * IllegalStateException when t0() is null, naming the fragment's class so the misconfigured screen
 * is easy to find.
 */
public final class ViewBindingFragmentCheckObserver implements androidx.lifecycle.d_2  {
    final Fragment fragment;

    public ViewBindingFragmentCheckObserver(Fragment fragment) {
        this.fragment = fragment;
    }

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
