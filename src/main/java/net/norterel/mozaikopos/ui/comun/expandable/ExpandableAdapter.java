/*
 * RecyclerView adapter for a single collapsible group. Position 0 is the header row, and while the
 * group is expanded, positions 1 to n show the n entries from getItems. A view using
 * getHeaderClickListener flips isExpanded, and its ExpandedStateProperty then tells the adapter
 * which item range was inserted or removed and that the header changed. Subclasses pass layouts to
 * the constructor and supply binder functions, and each new holder first runs getItemInitializer
 * on its view. ExpandItemAnimator rotates the header icon from getExpandIcon between layouts.
 */
package net.norterel.mozaikopos.ui.comun.expandable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import java.util.List;

public abstract class ExpandableAdapter<H, I, P> extends RecyclerView.Adapter<ExpandableAdapter.ExpandableHolder<H, I, P>> {

    /**
     * Single reference for isExpanded, handed to expandedState on every read and write; it only
     * names the property.
     */
    static final KProperty<?>[] properties;

    static {
        KProperty[] props = new KProperty[1];
        MutablePropertyReference1Impl isExpandedProperty = new MutablePropertyReference1Impl(ExpandableAdapter.class, "isExpanded", "isExpanded$app_standaloneRelease()Z", 0);
        Reflection.mutableProperty1(isExpandedProperty);
        props[0] = isExpandedProperty;
        properties = props;
    }

    /**
     * Passed to both the header binder and the item binders, so every row sees the same header
     * value.
     */
    private final H headerData;
    private final int headerLayoutRes;
    private final int itemLayoutRes;

    public ExpandableAdapter(H headerData, int headerLayoutRes, int itemLayoutRes) {
        this.headerData = headerData;
        this.headerLayoutRes = headerLayoutRes;
        this.itemLayoutRes = itemLayoutRes;
        // Starts as false, so a new adapter shows only the header row.
        this.expandedState = new ExpandedStateProperty(false, this);
        // Built once and shared; any view using it toggles this same adapter.
        this.headerClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onHeaderClick(ExpandableAdapter.this, view);
            }
        };
    }

    private static final void onHeaderClick(ExpandableAdapter expandableAdapter, View view) {
        Intrinsics.checkNotNullParameter(expandableAdapter, "this$0");
        // The toggle goes through ExpandedStateProperty.afterChange, which sends the RecyclerView
        // notifications.
        expandableAdapter.setExpanded(!expandableAdapter.isExpanded());
    }

    public abstract ImageView getExpandIcon(View itemView);

    /**
     * EmptyInit by default. Override it to run one-time setup on each inflated row view, header or
     * item.
     */
    public Function1<View, Unit> getItemInitializer() {
        return (Function1) EmptyInit.INSTANCE;
    }

    public abstract P getHeaderData();

    public abstract Function3<H, P, View, Unit> getHeaderBinder();

    public abstract List<I> getItems();

    public abstract Function3<I, View, H, Unit> getItemBinder();

    private final ReadWriteProperty expandedState;
    private final View.OnClickListener headerClickListener;

    public final View.OnClickListener getHeaderClickListener() {
        return this.headerClickListener;
    }

    @Override
    public void onBindViewHolder(ExpandableHolder<H, I, P> expandableHolder, int position) {
        Intrinsics.checkNotNullParameter(expandableHolder, "holder");
        // The header binds headerData together with getHeaderData(). Item rows are shifted by the
        // header, so adapter position 3 binds getItems().get(2).
        if (expandableHolder instanceof ExpandableHolder.HeaderHolder) {
            ((ExpandableHolder.HeaderHolder) expandableHolder).bind(this.headerData, getHeaderData());
        } else if (expandableHolder instanceof ExpandableHolder.ItemHolder) {
            ((ExpandableHolder.ItemHolder) expandableHolder).bind(getItems().get(position - 1), this.headerData);
        }
    }

    @Override
    public ExpandableHolder<H, I, P> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Type 2 comes only from position 0. The header layout is inflated, and its expand icon
        // looked up, once per created holder.
        if (viewType == 2) {
            View headerView = LayoutInflater.from(viewGroup.getContext()).inflate(this.headerLayoutRes, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(headerView, "this");
            ImageView expandIcon = getExpandIcon(headerView);
            Function3<H, P, View, Unit> headerBinder = getHeaderBinder();
            Function1<View, Unit> itemInitializer = getItemInitializer();
            return new ExpandableHolder.HeaderHolder(headerView, expandIcon, itemInitializer, headerBinder);
        }
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(this.itemLayoutRes, viewGroup, false);
        Function3<I, View, H, Unit> itemBinder = getItemBinder();
        Function1<View, Unit> itemInitializer = getItemInitializer();
        Intrinsics.checkNotNullExpressionValue(itemView, "inflate(itemLayoutRes, parent, false)");
        return new ExpandableHolder.ItemHolder(itemView, itemInitializer, itemBinder);
    }

    public final boolean isExpanded() {
        return ((Boolean) this.expandedState.getValue(this, properties[0])).booleanValue();
    }

    /**
     * Every call reaches afterChange and its notifications, even one that writes the current
     * value, because beforeChange is not overridden.
     */
    public final void setExpanded(boolean expanded) {
        this.expandedState.setValue(this, properties[0], expanded);
    }

    @Override
    public int getItemCount() {
        // A collapsed group shows only the header; an expanded group with 4 items gives 5 rows.
        return isExpanded() ? getItems().size() + 1 : 1;
    }

    // Posição 0 é o cabeçalho (tipo 2), as demais são itens (tipo 1)
    @Override
    public int getItemViewType(int position) {
        // Only position 0 is type 2, which is what routes it to HeaderHolder in onCreateViewHolder.
        return position == 0 ? 2 : 1;
    }

    /**
     * The initializer runs on the view once, when the holder is built, before any bind.
     */
    public static abstract class ExpandableHolder<H, I, P> extends RecyclerView.ViewHolder {
        private ExpandableHolder(View view, Function1<? super View, Unit> injectDataBindingMethod) {
            super(view);
            injectDataBindingMethod.invoke(view);
        }

        /**
         * Constructor used by the two subclasses; the marker argument is ignored.
         */
        public ExpandableHolder(View view, Function1 injectDataBindingMethod, DefaultConstructorMarker marker) {
            this(view, injectDataBindingMethod);
        }

        /**
         * Keeps the expand icon so the item animator and RotationInfo can read and rotate it.
         */
        public static final class HeaderHolder<H, I, P> extends ExpandableHolder<H, I, P> {
            private final Function3<H, P, View, Unit> bindHeaderCallback;
            private final ImageView expandIcon;

            /**
             * The icon must not be null. The binder receives the header data, the extra data from
             * getHeaderData and the row view.
             */
            public HeaderHolder(View view, ImageView expandIcon, Function1<? super View, Unit> injectDataBindingMethod, Function3<? super H, ? super P, ? super View, Unit> bindHeaderCallback) {
                super(view, injectDataBindingMethod, null);
                Intrinsics.checkNotNullParameter(view, "itemView");
                Intrinsics.checkNotNullParameter(expandIcon, "icExpanded");
                Intrinsics.checkNotNullParameter(injectDataBindingMethod, "performOperationOnViewHolderInitMethod");
                Intrinsics.checkNotNullParameter(bindHeaderCallback, "bindHeaderCallback");
                this.expandIcon = expandIcon;
                this.bindHeaderCallback = (Function3<H, P, View, Unit>) bindHeaderCallback;
            }

            public final ImageView getExpandIcon() {
                return this.expandIcon;
            }

            public final void bind(H headerData, P headerAdditionalData) {
                this.bindHeaderCallback.invoke(headerData, headerAdditionalData, this.itemView);
            }
        }

        public static final class ItemHolder<H, I, P> extends ExpandableHolder<H, I, P> {
            private final Function3<I, View, H, Unit> bindItemCallback;

            /**
             * The binder receives the item, the row view and the shared header data, in that
             * order.
             */
            public ItemHolder(View view, Function1<? super View, Unit> injectDataBindingMethod, Function3<? super I, ? super View, ? super H, Unit> bindItemCallback) {
                super(view, injectDataBindingMethod, null);
                Intrinsics.checkNotNullParameter(view, "itemView");
                Intrinsics.checkNotNullParameter(injectDataBindingMethod, "performOperationOnViewHolderInitMethod");
                Intrinsics.checkNotNullParameter(bindItemCallback, "bindItemCallback");
                this.bindItemCallback = (Function3<I, View, H, Unit>) bindItemCallback;
            }

            public final void bind(I itemData, H headerData) {
                this.bindItemCallback.invoke(itemData, this.itemView, headerData);
            }
        }
    }
}
