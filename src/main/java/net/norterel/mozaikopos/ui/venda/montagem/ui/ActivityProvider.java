/*
 * Function0 that returns the host activity of the given fragment; ViewModelFactory calls it to use
 * that activity as the ViewModel store owner. requireActivity throws when the fragment is not
 * attached, so invoke must run only after attachment.
 */
package net.norterel.mozaikopos.ui.venda.montagem.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityProvider extends Lambda<FragmentActivity> implements Function0<FragmentActivity> {

    final Fragment fragment;

    public ActivityProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final FragmentActivity invoke() {
        FragmentActivity requireActivity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        return requireActivity;
    }
}
