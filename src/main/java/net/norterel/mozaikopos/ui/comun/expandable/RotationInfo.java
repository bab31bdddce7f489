package net.norterel.mozaikopos.ui.comun.expandable;

import androidx.recyclerview.widget.RecyclerView;

import j.b0.d.k_2;

/**
 * Guarda a rotação do ícone de expandir do cabeçalho.
 */
public final class RotationInfo extends RecyclerView.m_2.c {

    /**
     * Stays 0 for holders that are not a HeaderHolder.
     */
    private float rotation = 0.0f;

    public final float getRotation() {
        return this.rotation;
    }

    @Override
    public RecyclerView.m_2.c a(RecyclerView.e0 holder) {
        k_2.f(holder, "holder");
        // Reads the icon's current rotation before super.a records the rest.
        if (holder instanceof ExpandableAdapter.ExpandableHolder.HeaderHolder) {
            this.rotation = ((ExpandableAdapter.ExpandableHolder.HeaderHolder) holder).getExpandIcon().getRotation();
        }
        super.a(holder);
        k_2.e(this, "super.setFrom(holder)");
        return this;
    }

}
