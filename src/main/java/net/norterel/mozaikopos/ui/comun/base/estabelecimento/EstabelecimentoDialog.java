/*
 * Fits BaseListFragment to EstabelecimentoR items, passing the Kotlin class of
 * EstabelecimentoViewModel to the base constructor and naming dialog_estabelecimento as the
 * layout. It also supplies the base class's view-cache hooks: findViewCached memoizes lookups by
 * id in cachedViews, and onDestroyView empties the map.
 */
package net.norterel.mozaikopos.ui.comun.base.estabelecimento;

import android.view.View;

import kotlin.jvm.internal.Reflection;

import java.util.LinkedHashMap;
import java.util.Map;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.data.datasource.db.entidade.EstabelecimentoR;
import net.norterel.mozaikopos.ui.comun.base.BaseListFragment;

public final class EstabelecimentoDialog extends BaseListFragment<EstabelecimentoR, EstabelecimentoViewModel> {

    public Map<Integer, View> cachedViews;

    public EstabelecimentoDialog() {
        // The base class receives a KClass, which Reflection.getOrCreateKotlinClass builds from
        // the Java class.
        super(Reflection.getOrCreateKotlinClass(EstabelecimentoViewModel.class));
        this.cachedViews = new LinkedHashMap();
    }

    @Override // net.norterel.mozaikopos.ui.comun.base.BaseListFragment
    public int getLayoutResId() {
        return R.layout.dialog_estabelecimento;
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied after super.onDestroyView(), so no view found earlier is handed out later.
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
            // Returns null while getView() is null or the id is absent, without caching the miss,
            // so a lookup made before the view exists is retried on the next call.
            if (root == null || (view = root.findViewById(id)) == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
