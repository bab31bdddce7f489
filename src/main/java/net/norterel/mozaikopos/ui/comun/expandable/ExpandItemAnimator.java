package net.norterel.mozaikopos.ui.comun.expandable;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import j.b0.d.k_2;

import java.util.List;

/**
 * Para utilizar esse Animator, o ExpandableAdapter exige que a implementação do ExpandableHolder.HeaderHolder tenha o icone de expandir e/ou retrair.
 *
 * Quando utilizar em uma RecyclerView, se seta este animador como o animador de itens.
 */
public final class ExpandItemAnimator extends androidx.recyclerview.widget.e_2 {

    @Override
    public boolean b(RecyclerView.e0 oldHolder, RecyclerView.e0 holder, RecyclerView.m_2.c preInfo, RecyclerView.m_2.c postInfo) {
        k_2.f(oldHolder, "oldHolder");
        k_2.f(holder, "holder");
        k_2.f(preInfo, "preInfo");
        k_2.f(postInfo, "postInfo");
        // Only a HeaderHolder with RotationInfo on both sides rotates its icon, from the old
        // recorded rotation to the new one. super.b still runs for every holder.
        if ((preInfo instanceof RotationInfo) && (postInfo instanceof RotationInfo) && (holder instanceof ExpandableAdapter.ExpandableHolder.HeaderHolder)) {
            ObjectAnimator rotation = ObjectAnimator.ofFloat(
                    ((ExpandableAdapter.ExpandableHolder.HeaderHolder) holder).getExpandIcon(),
                    View.ROTATION,
                    ((RotationInfo) preInfo).getRotation(),
                    ((RotationInfo) postInfo).getRotation()
            );
            rotation.addListener(new ExpandAnimatorListener(holder, postInfo, this));
            rotation.start();
        }
        return super.b(oldHolder, holder, preInfo, postInfo);
    }

    @Override
    public boolean f(RecyclerView.e0 viewHolder) {
        k_2.f(viewHolder, "viewHolder");
        // Always true, for every holder.
        return true;
    }

    @Override
    public RecyclerView.m_2.c s(RecyclerView.b0 state, RecyclerView.e0 viewHolder) {
        k_2.f(state, "state");
        k_2.f(viewHolder, "viewHolder");
        // Header holders get a RotationInfo so b can compare rotations; other holders get the
        // default info.
        return (viewHolder instanceof ExpandableAdapter.ExpandableHolder.HeaderHolder) ? new RotationInfo().a(viewHolder) : super.s(state, viewHolder);
    }

    @Override
    public RecyclerView.m_2.c t(RecyclerView.b0 state, RecyclerView.e0 viewHolder, int changeFlags, List<Object> payloads) {
        k_2.f(state, "state");
        k_2.f(viewHolder, "viewHolder");
        k_2.f(payloads, "payloads");
        // Same rule as s: HeaderHolder gets a RotationInfo, and the rest defer to super.
        return (viewHolder instanceof ExpandableAdapter.ExpandableHolder.HeaderHolder) ? new RotationInfo().a(viewHolder) : super.t(state, viewHolder, changeFlags, payloads);
    }

}
