/*
 * Shared base of the lookup dialogs. A subclass passes the Kotlin class of its view model, which
 * goes on to BaseListFragment, and its layout, which getLayoutResId returns. Views are looked up
 * by id under the fragment's root view and kept in a map until clearViews empties it.
 */
package net.norterel.mozaikopos.ui.comun.dialog;

import android.view.View;

import androidx.annotation.LayoutRes;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.reflect.KClass;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;
import net.norterel.mozaikopos.ui.comun.base.BaseListFragment;
import net.norterel.mozaikopos.ui.comun.base.ListViewModel;

/**
 * The lookup dialogs of this package: a BaseListFragment on its own layout, whose views are found
 * once and cached. Search, paging and close come from BaseListFragment.
 */
public abstract class ListaDialog<T extends EntidadeBaseR, V extends ListViewModel<T>> extends BaseListFragment<T, V> {
    private final Map<Integer, View> cachedViews = new LinkedHashMap<>();
    private final int layoutResId;

    protected ListaDialog(KClass<V> clazz, @LayoutRes int layoutResId) {
        super(clazz);
        this.layoutResId = layoutResId;
    }

    @Override
    public int getLayoutResId() {
        return layoutResId;
    }

    /**
     * This must run whenever the view is replaced; otherwise findViewCached keeps returning views
     * of the old layout.
     */
    @Override
    public void clearViews() {
        cachedViews.clear();
    }

    @Override
    public View findViewCached(int id) {
        View view = cachedViews.get(id);
        // Lookups that fail are not cached, so a later call tries again.
        if (view == null) {
            View root = getView();
            // This is null while the fragment has no view (before onCreateView or after
            // onDestroyView) or when the id is not in the layout.
            if (root == null || (view = root.findViewById(id)) == null) {
                return null;
            }
            cachedViews.put(id, view);
        }
        return view;
    }
}
