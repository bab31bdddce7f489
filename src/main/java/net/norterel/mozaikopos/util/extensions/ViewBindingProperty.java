/*
 * Read-only property delegate that builds a fragment's binding from its view on first read and
 * caches it until the view lifecycle is destroyed. The constructor adds a
 * ViewBindingUnbindObserver for each view lifecycle and a ViewBindingFragmentCheckObserver for the
 * fragment. The static readValue and writeValue give the unbind observer access to the private
 * cache.
 */
package net.norterel.mozaikopos.util.extensions;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

public final class ViewBindingProperty implements kotlin.properties.ReadOnlyProperty
{
    /**
     * Null means there is no binding yet for the current view; only resolveBinding and writeValue
     * write it.
     */
    private Object binding;
    final kotlin.jvm.functions.Function1 viewBindingFactory;

    public ViewBindingProperty(Fragment fragment, kotlin.jvm.functions.Function1 viewBindingFactory) {
        this.viewBindingFactory = viewBindingFactory;
        // Each new view lifecycle gets an observer that drops the binding when the view is destroyed.
        fragment.getViewLifecycleOwnerLiveData().observe(fragment, new Observer() {
            @Override public void onChanged(Object value) {
                bindLifecycle((androidx.lifecycle.LifecycleOwner)value);
            }
            public final void bindLifecycle(androidx.lifecycle.LifecycleOwner owner) {
                owner.getLifecycle().addObserver(new ViewBindingUnbindObserver(ViewBindingProperty.this));
            }
        });
        fragment.getLifecycle().addObserver(new ViewBindingFragmentCheckObserver(fragment));
    }

    public static final Object readValue(ViewBindingProperty property) {
        return property.binding;
    }

    public static final void writeValue(ViewBindingProperty property, Object value) {
        property.binding = value;
    }

    /**
     * Returns the cached binding when there is one. Otherwise it checks that a view exists and is
     * not destroyed, calls the factory on requireView() and caches the result.
     */
    public Object resolveBinding(Fragment thisRef, kotlin.reflect.KProperty property) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        Object cached = binding;
        if (cached != null) {
            return cached;
        }
        androidx.lifecycle.LifecycleOwner owner;
        try {
            owner = thisRef.getViewLifecycleOwner();
        } catch (IllegalStateException exception) {
            // getViewLifecycleOwner throws IllegalStateException when no view exists, and that
            // exception is replaced here with a message that names the cause.
            throw new IllegalStateException("Should not attempt to get bindings when Fragment views haven't been created yet. The fragment has not called onCreateView() at this point.".toString());
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(owner, "try {\n                th\u2026is point.\")\n            }");
        // Every state except DESTROYED is at least INITIALIZED, so this fails only for a view
        // lifecycle that has already been destroyed.
        if (!owner.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.INITIALIZED)) {
            throw new IllegalStateException("Should not attempt to get bindings when Fragment views are destroyed. The fragment has already called onDestroyView() at this point.".toString());
        }
        kotlin.jvm.functions.Function1 lambda = viewBindingFactory;
        View view = thisRef.requireView();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "thisRef.requireView()");
        Object value = lambda.invoke(view);
        // Giving a data binding the view lifecycle owner lets LiveData in its layout expressions
        // update the views only while that lifecycle is active.
        if (value instanceof ViewDataBinding) {
            ((ViewDataBinding)value).setLifecycleOwner(owner);
        }
        this.binding = value;
        return value;
    }

    @Override
    public Object getValue(Object object, kotlin.reflect.KProperty property) {
        return resolveBinding((Fragment)object, property);
    }
}
