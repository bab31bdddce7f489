/*
 * Carries what the summary header binder needs for one row: the fragment manager for dialogs, the
 * refresh and mode-recording callbacks, the item listener, the sale item, the current action mode,
 * the swipe helper, the expanded flag and the expand click listener. ResumoSanfonadoAdapter builds
 * a fresh instance in getHeaderData and reads it back in its header binder and in applyParameters.
 * equals, hashCode and toString cover all nine fields in constructor order.
 */
package net.norterel.mozaikopos.ui.venda.resumo;

import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentManager;

import com.chauthai.swipereveallayout.ViewBinderHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItem;

public final class ResumoSanfonadoAdapterParameters {
    private final FragmentManager fragmentManager;
    private final Function0<Unit> notifyDataSetChanged;
    /**
     * The listener, item, mode and update callback are not final, but no code here changes them
     * after construction.
     */
    private ResumoItemListener resumoItemListener;
    private PedidoVendaItem pedidoVendaItem;
    /**
     * Mode current when the parameters were built; null before any mode has been started.
     */
    private ActionMode actionMode;
    private Function1<? super ActionMode, Unit> updateActionMode;
    private final ViewBinderHelper viewBinderHelper;
    /**
     * Expanded state at build time; the header binder turns it into the icon's rotation.
     */
    private final boolean expanded;
    private final View.OnClickListener onClickToExpand;


    public ResumoSanfonadoAdapterParameters(FragmentManager fragmentManagerParams,
                                            Function0<Unit> notifyDataSetChangedParams,
                                            ResumoItemListener resumoItemListenerParams,
                                            PedidoVendaItem pedidoVendaItemsParams,
                                            ActionMode actionModeParams,
                                            Function1<? super ActionMode, Unit> updateActionModeParams,
                                            ViewBinderHelper viewBinderHelperParams,
                                            boolean expandedParams,
                                            View.OnClickListener onClickToExpandParams) {
        this.fragmentManager = fragmentManagerParams;
        this.notifyDataSetChanged = notifyDataSetChangedParams;
        this.resumoItemListener = resumoItemListenerParams;
        this.pedidoVendaItem = pedidoVendaItemsParams;
        this.actionMode = actionModeParams;
        this.updateActionMode = updateActionModeParams;
        this.viewBinderHelper = viewBinderHelperParams;
        this.expanded = expandedParams;
        this.onClickToExpand = onClickToExpandParams;
    }

    public final ActionMode getActionMode() {
        return actionMode;
    }

    public final boolean isExpanded() {
        return expanded;
    }

    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public final Function0<Unit> getNotifyDataSetChanged() {
        return notifyDataSetChanged;
    }

    public final View.OnClickListener getOnClickToExpand() {
        return onClickToExpand;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is also false for null, so equals(null) returns false.
        if (!(o instanceof ResumoSanfonadoAdapterParameters)) {
            return false;
        }
        ResumoSanfonadoAdapterParameters resumoSanfonadoAdapterParameters = (ResumoSanfonadoAdapterParameters) o;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a null
        // field compares without throwing.
        if (!Intrinsics.areEqual(this.fragmentManager, resumoSanfonadoAdapterParameters.fragmentManager)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notifyDataSetChanged, resumoSanfonadoAdapterParameters.notifyDataSetChanged)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resumoItemListener, resumoSanfonadoAdapterParameters.resumoItemListener)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pedidoVendaItem, resumoSanfonadoAdapterParameters.pedidoVendaItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.actionMode, resumoSanfonadoAdapterParameters.actionMode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateActionMode, resumoSanfonadoAdapterParameters.updateActionMode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.viewBinderHelper, resumoSanfonadoAdapterParameters.viewBinderHelper)) {
            return false;
        }
        // The flag is a primitive, so plain inequality is used.
        if (this.expanded != resumoSanfonadoAdapterParameters.expanded) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onClickToExpand, resumoSanfonadoAdapterParameters.onClickToExpand)) {
            return false;
        }
        return true;
    }

    public final PedidoVendaItem getPedidoVendaItem() {
        return pedidoVendaItem;
    }

    public final ResumoItemListener getItemListener() {
        return resumoItemListener;
    }

    /**
     * The unchecked cast only narrows the wildcard, since a function accepting any supertype of
     * ActionMode also accepts an ActionMode.
     */
    public final Function1<ActionMode, Unit> getUpdateActionMode() {
        return (Function1<ActionMode, Unit>) updateActionMode;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running total by 31 and adds the next field's hash, in
        // constructor order. fragmentManager, notifyDataSetChanged, pedidoVendaItem,
        // updateActionMode, viewBinderHelper and onClickToExpand are dereferenced without null
        // checks, so a null in any of them throws NullPointerException; only the listener and the
        // mode fall back to 0.
        int hashCode = ((this.fragmentManager.hashCode() * 31) + this.notifyDataSetChanged.hashCode()) * 31;
        ResumoItemListener resumoItemListener2 = this.resumoItemListener;
        int result = (((hashCode + (resumoItemListener2 == null ? 0 : resumoItemListener2.hashCode())) * 31) + this.pedidoVendaItem.hashCode()) * 31;
        ActionMode mode = this.actionMode;
        // expanded adds 1 when true and 0 when false.
        int result2 = ((((((result + (mode != null ? mode.hashCode() : 0)) * 31) + this.updateActionMode.hashCode()) * 31) + this.viewBinderHelper.hashCode()) * 31) + (this.expanded ? 1 : 0);
        return (result2 * 31) + this.onClickToExpand.hashCode();
    }

    public final ViewBinderHelper getViewBinderHelper() {
        return viewBinderHelper;
    }

    @Override
    public String toString() {
        // The labels use the constructor parameter names, not the field names.
        return "ResumoSanfonadoAdapterParameters(fragmentManagerParams=" + this.fragmentManager + ", notifyDataSetChangedParams=" + this.notifyDataSetChanged + ", resumoItemListenerParams=" + this.resumoItemListener + ", pedidoVendaItemsParams=" + this.pedidoVendaItem + ", actionModeParams=" + this.actionMode + ", updateActionModeParams=" + this.updateActionMode + ", viewBinderHelperParams=" + this.viewBinderHelper + ", expandedParams=" + this.expanded + ", onClickToExpandParams=" + this.onClickToExpand + ")";
    }
}
