package net.norterel.mozaikopos.util.extensions;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.u;

/**
 * Caches one binding per fragment view. The unbind observer clears the cache when the view goes
 * away, so the next resolveBinding builds a fresh binding from the new view.
 */
public final class ViewBindingProperty implements j.c0.c
{
    private Object binding;
    final j.b0.c.l_2 viewBindingFactory;

    public ViewBindingProperty(Fragment fragment, j.b0.c.l_2 viewBindingFactory) {
        this.viewBindingFactory = viewBindingFactory;
        // Each new view lifecycle gets an observer that drops the binding when the view is destroyed.
        fragment.v0().g(fragment, new u() {
            @Override public void a(Object value) {
                bindLifecycle((androidx.lifecycle.o_2)value);
            }
            public final void bindLifecycle(androidx.lifecycle.o_2 owner) {
                owner.d().a(new ViewBindingUnbindObserver(ViewBindingProperty.this));
            }
        });
        // This observes the fragment's own lifecycle, not the view's, so the layout check runs
        // once per fragment.
        ViewBindingFragmentCheckObserver lambda = new ViewBindingFragmentCheckObserver(fragment);
        fragment.d().a(lambda);
    }

    /**
     * readValue and writeValue give the unbind observer access to the private cache.
     */
    public static final Object readValue(ViewBindingProperty property) {
        return property.binding;
    }

    public static final void writeValue(ViewBindingProperty property, Object value) {
        property.binding = value;
    }

    public Object resolveBinding(Fragment thisRef, j.f0.h_2 property) {
        j.b0.d.k_2.f(thisRef, "thisRef");
        j.b0.d.k_2.f(property, "property");
        // A cached value is returned without re-checking the view state.
        Object cached = binding;
        if (cached != null) {
            return cached;
        }
        androidx.lifecycle.o_2 owner;
        try {
            owner = thisRef.u0();
        } catch (IllegalStateException exception) {
            // The original exception is replaced by this message, which states when bindings are
            // available.
            throw new IllegalStateException("Should not attempt to get bindings when Fragment views haven't been created yet. The fragment has not called onCreateView() at this point.".toString());
        }
        j.b0.d.k_2.e(owner, "try {\n                th\u2026is point.\")\n            }");
        // An owner whose state fails the INITIALIZED check is treated as destroyed, and no binding
        // is built for it.
        if (!owner.d().b().e(androidx.lifecycle.i_2.c.INITIALIZED)) {
            throw new IllegalStateException("Should not attempt to get bindings when Fragment views are destroyed. The fragment has already called onDestroyView() at this point.".toString());
        }
        j.b0.c.l_2 lambda = viewBindingFactory;
        View view = thisRef.P1();
        j.b0.d.k_2.e(view, "thisRef.requireView()");
        Object value = lambda.j(view);
        // Only a ViewDataBinding receives the view's owner; a plain binding is cached as the
        // factory returned it.
        if (value instanceof ViewDataBinding) {
            ((ViewDataBinding)value).z(owner);
        }
        this.binding = value;
        return value;
    }

    @Override
    public Object a(Object object, j.f0.h_2 property) {
        return resolveBinding((Fragment)object, property);
    }
}
