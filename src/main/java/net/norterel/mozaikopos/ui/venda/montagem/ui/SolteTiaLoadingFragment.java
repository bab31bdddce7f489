/*
 * Fragment built with BaseFragment's default constructor; beyond that it only keeps a view cache,
 * which is emptied when its view is destroyed.
 */
package net.norterel.mozaikopos.ui.venda.montagem.ui;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import net.norterel.mozaikopos.ui.comun.BaseFragment;

public final class SolteTiaLoadingFragment extends BaseFragment {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public SolteTiaLoadingFragment() {
        super();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }
}
