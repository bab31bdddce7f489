package net.norterel.mozaikopos.ui.comun.dialog.operacao;

import android.view.View;

import kotlin.jvm.internal.Reflection;

import java.util.LinkedHashMap;
import java.util.Map;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.adm.OperacaoR;
import net.norterel.mozaikopos.ui.comun.base.BaseListFragment;

/**
 * Escolha de um OperacaoR (layout dialog_operacao, view model OperacaoViewModel): busca, paginação e fechar vêm de
 * BaseListFragment.
 */
public final class OperacaoDialog extends BaseListFragment<OperacaoR, OperacaoViewModel> {

    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

    public OperacaoDialog() {
        super(Reflection.getOrCreateKotlinClass(OperacaoViewModel.class));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_operacao;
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
