package net.norterel.mozaikopos.ui.comun.expandable;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Para utilizar esse Animator, o ExpandableAdapter exige que a implementação do ExpandableHolder.HeaderHolder tenha o icone de expandir e/ou retrair.
 *
 * Quando utilizar em uma RecyclerView, se seta este animador como o animador de itens.
 */
public final class ExpandItemAnimator extends androidx.recyclerview.widget.DefaultItemAnimator {

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        Intrinsics.checkNotNullParameter(oldHolder, "oldHolder");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(preInfo, "preInfo");
        Intrinsics.checkNotNullParameter(postInfo, "postInfo");
        // Only a HeaderHolder with RotationInfo on both sides rotates its icon, from the old
        // recorded rotation to the new one. super.animateChange still runs for every holder.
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
        return super.animateChange(oldHolder, holder, preInfo, postInfo);
    }

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Always true, for every holder.
        return true;
    }

    @Override
    public RecyclerView.ItemAnimator.ItemHolderInfo recordPostLayoutInformation(RecyclerView.State state, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Header holders get a RotationInfo so animateChange can compare rotations; other holders get the
        // default info.
        return (viewHolder instanceof ExpandableAdapter.ExpandableHolder.HeaderHolder) ? new RotationInfo().setFrom(viewHolder) : super.recordPostLayoutInformation(state, viewHolder);
    }

    @Override
    public RecyclerView.ItemAnimator.ItemHolderInfo recordPreLayoutInformation(RecyclerView.State state, RecyclerView.ViewHolder viewHolder, int changeFlags, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Same rule as recordPostLayoutInformation: HeaderHolder gets a RotationInfo, and the rest defer to super.
        return (viewHolder instanceof ExpandableAdapter.ExpandableHolder.HeaderHolder) ? new RotationInfo().setFrom(viewHolder) : super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads);
    }

}
