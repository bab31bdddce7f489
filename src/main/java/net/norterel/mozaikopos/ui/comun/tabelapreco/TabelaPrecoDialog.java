/*
 * Shows a list of TabelaPrecoR records in the dialog_tabela_preco layout, with loading and display
 * left to BaseListFragment and TabelaPrecoViewModel. This subclass supplies the view-model class
 * and the layout, and keeps a cache of views looked up by id that is emptied when the view is
 * destroyed.
 */
package net.norterel.mozaikopos.ui.comun.tabelapreco;

import android.view.View;

import kotlin.jvm.internal.Reflection;

import java.util.LinkedHashMap;
import java.util.Map;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.adm.TabelaPrecoR;
import net.norterel.mozaikopos.ui.comun.base.BaseListFragment;

public final class TabelaPrecoDialog extends BaseListFragment<TabelaPrecoR, TabelaPrecoViewModel> {
    /**
     * Holds views found by id for the current view only; clearing it in onDestroyView keeps a
     * recreated view from getting views of the old one.
     */
    public Map<Integer, View> viewsById;

    public TabelaPrecoDialog()
    {
        super(Reflection.getOrCreateKotlinClass(TabelaPrecoViewModel.class));
        this.viewsById = new LinkedHashMap<>();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_tabela_preco;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }
    
    @Override
    public void clearViews() {
        this.viewsById.clear();
    }
    
    @Override
    public View findViewCached(final int id) {
        final Map<Integer, View> viewsById = this.viewsById;
        View view;
        if ((view = viewsById.get(id)) == null) {
            final View root = this.getView();
            if (root != null) {
                if ((view = root.findViewById(id)) == null) {
                    view = null;
                }
                else {
                    viewsById.put(id, view);
                }
            }
        }
        return view;
    }
}
