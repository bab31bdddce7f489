package net.norterel.mozaikopos.ui.comun.expandable;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Guarda a rotação do ícone de expandir do cabeçalho.
 */
public final class RotationInfo extends RecyclerView.ItemAnimator.ItemHolderInfo {

    /**
     * Stays 0 for holders that are not a HeaderHolder.
     */
    private float rotation = 0.0f;

    public final float getRotation() {
        return this.rotation;
    }

    @Override
    public RecyclerView.ItemAnimator.ItemHolderInfo setFrom(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Reads the icon's current rotation before super.setFrom records the rest.
        if (holder instanceof ExpandableAdapter.ExpandableHolder.HeaderHolder) {
            this.rotation = ((ExpandableAdapter.ExpandableHolder.HeaderHolder) holder).getExpandIcon().getRotation();
        }
        super.setFrom(holder);
        Intrinsics.checkNotNullExpressionValue(this, "super.setFrom(holder)");
        return this;
    }

}
