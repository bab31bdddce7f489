package net.norterel.mozaikopos.ui.comun.base.impressora;

import android.view.View;

import kotlin.jvm.internal.Reflection;

import java.util.LinkedHashMap;
import java.util.Map;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.pos.ImpressoraR;
import net.norterel.mozaikopos.ui.comun.base.BaseListFragment;

/**
 * List fragment for ImpressoraR items, built on the ImpressoraViewModel class and the
 * dialog_impressora layout.
 */
public final class ImpressoraDialog extends BaseListFragment<ImpressoraR, ImpressoraViewModel> {

    public Map<Integer, View> cachedViews;

    public ImpressoraDialog() {
        super(Reflection.getOrCreateKotlinClass(ImpressoraViewModel.class));
        this.cachedViews = new LinkedHashMap();
    }

    @Override // net.norterel.mozaikopos.ui.comun.base.BaseListFragment
    public int getLayoutResId() {
        return R.layout.dialog_impressora;
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared only after super.onDestroyView() has run, so no earlier view is returned
        // afterwards.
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
        // A null result is not stored, so an id missing now is searched again later.
        if (view == null) {
            View root = getView();
            if (root == null || (view = root.findViewById(id)) == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
