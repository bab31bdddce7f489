package net.norterel.mozaikopos.util.extensions;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import net.norterel.mozaikopos.R;

public final class ViewExtensionsKt {
    
    /**
     * Metodo responsavel por ocultar a view (GONE).
     */
    public static final void hide(@org.jetbrains.annotations.NotNull()
                                  android.view.View $this$hide) {
        // GONE removes the view from layout as well, unlike INVISIBLE, which keeps its space.
        $this$hide.setVisibility(View.GONE);
    }
    
    /**
     * Metodo responsavel por tornar a view visivel.
     */
    public static final void show(@org.jetbrains.annotations.NotNull()
                                  android.view.View $this$show) {
        $this$show.setVisibility(View.VISIBLE);
    }
    
    /**
     * Metodo responsavel por exibir ou ocultar a view conforme o parametro.
     *
     * @param [visible]: true para exibir, false para ocultar.
     */
    public static final void setVisible(@org.jetbrains.annotations.NotNull()
                                        android.view.View $this$setVisible, boolean visible) {
        if (visible) {
            show($this$setVisible);
        } else {
            hide($this$setVisible);
        }
    }
    
    /**
     * Metodo responsavel por definir o icone do botao.
     *
     * @param [drawable]: Identificador do icone.
     */
    public static final void setButtonIcon(@org.jetbrains.annotations.NotNull()
                                           android.widget.Button $this$setButtonIcon, @androidx.annotation.DrawableRes()
                                                                                      int drawable) {
        // The icon goes in the right-hand slot and the left, top and bottom drawables are cleared.
        $this$setButtonIcon.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable($this$setButtonIcon.getContext(), drawable), null);
    }
    
    /**
     * Metodo responsavel por aplicar a cor de tint no ProgressBar com uma cor customizavel.
     */
    public static final void tintProgressBar(@org.jetbrains.annotations.NotNull()
                                             android.widget.ProgressBar $this$tintProgressBar) {
        // setProgressTintList exists only from API 21. Older versions tint the drawable directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            $this$tintProgressBar.setProgressTintList(
                    ColorStateList.valueOf(ContextCompat.getColor($this$tintProgressBar.getContext(), R.color.primary)));
        } else {
            // mutate() keeps the color filter from spreading to other bars that share this
            // drawable's state.
            Drawable drawable = $this$tintProgressBar.getProgressDrawable().mutate();
            drawable.setColorFilter(ContextCompat.getColor($this$tintProgressBar.getContext(), R.color.primary),
                    PorterDuff.Mode.SRC_IN);
            $this$tintProgressBar.setProgressDrawable(drawable);
        }
    }
}
