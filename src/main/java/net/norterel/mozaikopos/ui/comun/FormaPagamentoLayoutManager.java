/*
 * Grid layout manager with spanCount columns whose canScrollVertically returns false, so the
 * RecyclerView it drives does not scroll vertically.
 */
package net.norterel.mozaikopos.ui.comun;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Customizado para desabilitar o scroll
 */
public final class FormaPagamentoLayoutManager extends GridLayoutManager {

    public FormaPagamentoLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

}
