package net.norterel.mozaikopos.ui.comun.dialog.conta;

import android.view.View;

import kotlin.jvm.internal.Reflection;

import java.util.LinkedHashMap;
import java.util.Map;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.financeiro.ContaR;
import net.norterel.mozaikopos.ui.comun.base.BaseListFragment;

/**
 * Escolha de um ContaR (layout dialog_conta, view model ContaViewModel): busca, paginação e fechar vêm de
 * BaseListFragment.
 */
public final class ContaDialog extends BaseListFragment<ContaR, ContaViewModel> {

    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

    public ContaDialog() {
        super(Reflection.getOrCreateKotlinClass(ContaViewModel.class));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_conta;
    }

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
            if (root == null || (view = root.findViewById(id)) == null) {
                return null;
            }
            cachedViews.put(id, view);
        }
        return view;
    }
}
