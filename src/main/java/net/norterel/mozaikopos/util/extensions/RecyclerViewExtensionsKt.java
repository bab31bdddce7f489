package net.norterel.mozaikopos.util.extensions;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Extensoes relativas ao RecyclerView
 */
public final class RecyclerViewExtensionsKt {
    
    /**
     * Metodo responsavel por adicionar divisor customizado ao RecyclerView.
     *
     * @param [orientation]: Direcao do divisor.
     */
    private static final void addDivider(androidx.recyclerview.widget.RecyclerView $this$addDivider, @androidx.recyclerview.widget.RecyclerView.Orientation()
                                         int orientation) {
        $this$addDivider.addItemDecoration(new DividerItemDecoration($this$addDivider.getContext(), orientation));
    }
    
    static void addDivider$default(RecyclerView view, int orientation, int mask, Object marker) {
        // If bit 1 of mask is set, orientation is replaced by DividerItemDecoration.VERTICAL.
        addDivider(view, (mask & 1) != 0 ? DividerItemDecoration.VERTICAL : orientation);
    }
    
    /**
     * Metodo responsavel por adicionar um {@link DividerItemDecoration} ao RecyclerView.
     */
    public static final void addDefaultDivider(@org.jetbrains.annotations.NotNull()
                                               androidx.recyclerview.widget.RecyclerView $this$addDefaultDivider) {
        // The 0 passed here is ignored because mask 1 is set, so the default divider is always
        // vertical.
        addDivider$default($this$addDefaultDivider, 0, 1, null);
    }
}
