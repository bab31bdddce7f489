package net.norterel.mozaikopos.ui.comun.expandable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Ao fim da animação fixa a rotação final do ícone e finaliza a animação do holder.
 */
public final class ExpandAnimatorListener extends AnimatorListenerAdapter {

    final RecyclerView.ViewHolder holder;
    final RecyclerView.ItemAnimator.ItemHolderInfo postInfo;
    final ExpandItemAnimator itemAnimator;

    ExpandAnimatorListener(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo postInfo, ExpandItemAnimator itemAnimator) {
        this.holder = holder;
        this.postInfo = postInfo;
        this.itemAnimator = itemAnimator;
    }

    /**
     * The casts hold because animateChange attaches this listener only for a HeaderHolder with RotationInfo.
     * The icon is pinned to the final rotation before dispatchAnimationFinished(holder).
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        ((ExpandableAdapter.ExpandableHolder.HeaderHolder) holder).getExpandIcon().setRotation(((RotationInfo) postInfo).getRotation());
        itemAnimator.dispatchAnimationFinished(holder);
    }
}
