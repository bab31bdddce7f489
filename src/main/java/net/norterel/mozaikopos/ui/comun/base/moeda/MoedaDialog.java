/*
 * Ties BaseListFragment to MoedaR rows and the MoedaViewModel class. Views are looked up by id
 * through findViewCached, which keeps each hit in cachedViews. onDestroyView drops them through
 * clearViews so the next view starts with an empty cache.
 */
package net.norterel.mozaikopos.ui.comun.base.moeda;

import android.view.View;

import kotlin.jvm.internal.Reflection;

import java.util.LinkedHashMap;
import java.util.Map;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.adm.MoedaR;
import net.norterel.mozaikopos.ui.comun.base.BaseListFragment;

/**
 * List fragment for MoedaR items, using the MoedaViewModel class and the dialog_moeda layout.
 */
public final class MoedaDialog extends BaseListFragment<MoedaR, MoedaViewModel> {

    public Map<Integer, View> cachedViews;

    public MoedaDialog() {
        // The view-model type reaches the base class as a Kotlin KClass, not as a Java Class.
        super(Reflection.getOrCreateKotlinClass(MoedaViewModel.class));
        this.cachedViews = new LinkedHashMap();
    }

    @Override // net.norterel.mozaikopos.ui.comun.base.BaseListFragment
    public int getLayoutResId() {
        return R.layout.dialog_moeda;
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing follows super.onDestroyView(), so views found earlier are not reused afterwards.
        clearViews();
    }

    @Override // net.norterel.mozaikopos.ui.comun.base.BaseListFragment
    public void clearViews() {
        this.cachedViews.clear();
    }

    @Override // net.norterel.mozaikopos.ui.comun.base.BaseListFragment
    public View findViewCached(int id) {
        Map<Integer, View> map = this.cachedViews;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            // No root yet, or no view with that id, gives null. Misses are never stored, so the
            // same id is searched again on the next call.
            if (root == null || (view = root.findViewById(id)) == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
