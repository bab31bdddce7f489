/*
 * Fragment helpers for device layout, toasts and view binding. Orientation comes from the host
 * activity through ActivityExtensionsKt, with portrait when the fragment is detached, and
 * isLandscapeTablet and getPreferredSpanCount build on it. The toast methods do nothing when the
 * fragment has no context. viewBinding returns a ViewBindingProperty, which builds the binding
 * from the fragment's view on first read and registers the lifecycle observers that clear and
 * check it.
 */
package net.norterel.mozaikopos.util.extensions;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import net.norterel.mozaikopos.R;

public final class FragmentExtensionsKt
{
    public static final boolean isTablet(Fragment fragment) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "<this>");
        // Reads a boolean resource, so the answer depends on which resource qualifier matches the
        // current configuration.
        return fragment.getResources().getBoolean(R.bool.ehTablet);
    }

    public static final boolean isLandscapeTablet(Fragment fragment) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "<this>");
        // isTablet is checked first, so the orientation lookup runs only on tablets.
        return isTablet(fragment) && getOrientation(fragment) == Configuration.ORIENTATION_LANDSCAPE;
    }

    // Falls back to portrait when the fragment has no activity.
    public static final int getOrientation(Fragment fragment) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "<this>");
        androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
        return (activity != null) ? ActivityExtensionsKt.getOrientation(activity) : Configuration.ORIENTATION_PORTRAIT;
    }

    public static final int getPreferredSpanCount(Fragment fragment) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "<this>");
        // Any orientation other than landscape gives 3 columns, including undefined and the
        // portrait fallback for a detached fragment.
        return (getOrientation(fragment) == Configuration.ORIENTATION_LANDSCAPE) ? 6 : 3;
    }

    public static final void showLongToast(Fragment fragment, int messageId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "<this>");
        // getContext is null before attach and after detach, so the toast is skipped silently
        // instead of throwing.
        Context context = fragment.getContext();
        if (context != null) {
            Toast toast = Toast.makeText(context, messageId, Toast.LENGTH_LONG);
            toast.show();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
        }
    }

    public static final void showLongToast(Fragment fragment, String mensagem) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mensagem, "mensagem");
        Context context = fragment.getContext();
        if (context != null) {
            Toast toast = Toast.makeText(context, mensagem, Toast.LENGTH_LONG);
            toast.show();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
        }
    }

    public static final void showShortToast(Fragment fragment, int messageId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "<this>");
        Context context = fragment.getContext();
        if (context != null) {
            Toast toast = Toast.makeText(context, messageId, Toast.LENGTH_SHORT);
            toast.show();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
        }
    }

    public static final void showShortToast(Fragment fragment, String mensagem) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mensagem, "mensagem");
        Context context = fragment.getContext();
        if (context != null) {
            Toast toast = Toast.makeText(context, mensagem, Toast.LENGTH_SHORT);
            toast.show();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
        }
    }

    /**
     * Each call builds a new ViewBindingProperty, which adds observers to the fragment's lifecycle
     * and to its view lifecycle LiveData, so one call per binding property is enough and further
     * calls add further observers. LiveData.observe must run on the main thread.
     */
    public static final <T extends Object> kotlin.properties.ReadOnlyProperty<Fragment, T> viewBinding(Fragment fragment, kotlin.jvm.functions.Function1<? super View, ? extends T> viewBindingFactory) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewBindingFactory, "viewBindingFactory");
        return new ViewBindingProperty(fragment, viewBindingFactory);
    }
}
