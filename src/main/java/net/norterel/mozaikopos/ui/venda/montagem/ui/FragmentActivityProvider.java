/*
 * Supplies the given fragment's activity through requireActivity, which throws
 * IllegalStateException when the fragment is not attached. The fragment passes it to
 * ViewModelFactory to reach the activity-scoped view model store.
 */
package net.norterel.mozaikopos.ui.venda.montagem.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentActivityProvider extends Lambda<FragmentActivity> implements Function0<FragmentActivity> {

    final Fragment fragment;

    public FragmentActivityProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final FragmentActivity invoke() {
        return fragment.requireActivity();
    }

}
