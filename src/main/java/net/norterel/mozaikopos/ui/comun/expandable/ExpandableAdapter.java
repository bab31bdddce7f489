package net.norterel.mozaikopos.ui.comun.expandable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import j.b0.c.l_2;
import j.b0.c.q;
import j.b0.d.g_2;
import j.b0.d.k_2;
import j.b0.d.n_2;
import j.b0.d.y;
import j.f0.h_2;
import j.u;

import java.util.List;

public abstract class ExpandableAdapter<H, I, P> extends RecyclerView.h_2<ExpandableAdapter.ExpandableHolder<H, I, P>> {

    /**
     * Property key for isExpanded; both accessors pass properties[0] to expandedState.
     */
    static final h_2<Object>[] properties;

    static {
        h_2[] props = new h_2[1];
        n_2 isExpandedProperty = new n_2(ExpandableAdapter.class, "isExpanded", "isExpanded$app_standaloneRelease()Z", 0);
        y.d(isExpandedProperty);
        props[0] = isExpandedProperty;
        properties = props;
    }

    private final H headerData;
    private final int headerLayoutRes;
    private final int itemLayoutRes;

    public ExpandableAdapter(H headerData, int headerLayoutRes, int itemLayoutRes) {
        this.headerData = headerData;
        this.headerLayoutRes = headerLayoutRes;
        this.itemLayoutRes = itemLayoutRes;
        // Starts collapsed, so only the header row counts until the first toggle.
        this.expandedState = new ExpandedStateProperty(false, this);
        // Subclasses attach this to the header view; each click flips the expanded state.
        this.headerClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onHeaderClick(ExpandableAdapter.this, view);
            }
        };
    }

    private static final void onHeaderClick(ExpandableAdapter expandableAdapter, View view) {
        k_2.f(expandableAdapter, "this$0");
        expandableAdapter.setExpanded(!expandableAdapter.isExpanded());
    }

    public abstract ImageView getExpandIcon(View itemView);

    /**
     * Runs once per holder, on its view at construction time. The default does nothing.
     */
    public l_2<View, u> getItemInitializer() {
        return EmptyInit.INSTANCE;
    }

    public abstract P getHeaderData();

    public abstract q<H, P, View, u> getHeaderBinder();

    /**
     * Read for every count and bind, and by ExpandedStateProperty on each toggle. Its size must
     * stay the same between expanding and collapsing, or the ranges passed on toggle won't match
     * the rows.
     */
    public abstract List<I> getItems();

    public abstract q<I, View, H, u> getItemBinder();

    private final j.c0.d_2 expandedState;
    private final View.OnClickListener headerClickListener;

    public final View.OnClickListener getHeaderClickListener() {
        return this.headerClickListener;
    }

    @Override
    public void v(ExpandableHolder<H, I, P> expandableHolder, int i) {
        k_2.f(expandableHolder, "holder");
        // Item rows are offset by the header. For example, position 2 binds getItems().get(1).
        if (expandableHolder instanceof ExpandableHolder.HeaderHolder) {
            ((ExpandableHolder.HeaderHolder) expandableHolder).bind(this.headerData, getHeaderData());
        } else if (expandableHolder instanceof ExpandableHolder.ItemHolder) {
            ((ExpandableHolder.ItemHolder) expandableHolder).bind(getItems().get(i - 1), this.headerData);
        }
    }

    @Override
    public ExpandableHolder<H, I, P> x(ViewGroup viewGroup, int i) {
        k_2.f(viewGroup, "parent");
        // View type 2 gets the header layout; any other type gets the item layout.
        if (i == 2) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(this.headerLayoutRes, viewGroup, false);
            k_2.e(inflate, "this");
            ImageView expandIcon = getExpandIcon(inflate);
            q<H, P, View, u> headerBinder = getHeaderBinder();
            l_2<View, u> itemInitializer = getItemInitializer();
            return new ExpandableHolder.HeaderHolder(inflate, expandIcon, itemInitializer, headerBinder);
        }
        View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(this.itemLayoutRes, viewGroup, false);
        q<I, View, H, u> itemBinder = getItemBinder();
        l_2<View, u> itemInitializer2 = getItemInitializer();
        k_2.e(inflate2, "inflate(itemLayoutRes, parent, false)");
        return new ExpandableHolder.ItemHolder(inflate2, itemInitializer2, itemBinder);
    }

    public final boolean isExpanded() {
        return ((Boolean) this.expandedState.a(this, properties[0])).booleanValue();
    }

    public final void setExpanded(boolean z) {
        this.expandedState.b(this, properties[0], z);
    }

    @Override
    public int i() {
        // For example, 3 items give 4 rows when expanded and 1 when collapsed.
        return isExpanded() ? getItems().size() + 1 : 1;
    }

    // Posição 0 é o cabeçalho (tipo 2), as demais são itens (tipo 1)
    @Override
    public int k(int i) {
        // Only position 0 is type 2, which is what routes it to HeaderHolder in x.
        return i == 0 ? 2 : 1;
    }

    public static abstract class ExpandableHolder<H, I, P> extends RecyclerView.e0 {
        private ExpandableHolder(View view, l_2<? super View, u> injectDataBindingMethod) {
            super(view);
            // The initializer runs on the view before any bind.
            injectDataBindingMethod.j(view);
        }

        public ExpandableHolder(View view, l_2 injectDataBindingMethod, g_2 marker) {
            this(view, injectDataBindingMethod);
        }

        public static final class HeaderHolder<H, I, P> extends ExpandableHolder<H, I, P> {
            private final q<H, P, View, u> bindHeaderCallback;
            private final ImageView expandIcon;

            public HeaderHolder(View view, ImageView expandIcon, l_2<? super View, u> injectDataBindingMethod, q<? super H, ? super P, ? super View, u> bindHeaderCallback) {
                super(view, injectDataBindingMethod, null);
                k_2.f(view, "itemView");
                k_2.f(expandIcon, "icExpanded");
                k_2.f(injectDataBindingMethod, "performOperationOnViewHolderInitMethod");
                k_2.f(bindHeaderCallback, "bindHeaderCallback");
                this.expandIcon = expandIcon;
                this.bindHeaderCallback = (q<H, P, View, u>) bindHeaderCallback;
            }

            public final ImageView getExpandIcon() {
                return this.expandIcon;
            }

            public final void bind(H headerData, P headerAdditionalData) {
                this.bindHeaderCallback.e(headerData, headerAdditionalData, this.e_3);
            }
        }

        public static final class ItemHolder<H, I, P> extends ExpandableHolder<H, I, P> {
            private final q<I, View, H, u> bindItemCallback;

            public ItemHolder(View view, l_2<? super View, u> injectDataBindingMethod, q<? super I, ? super View, ? super H, u> bindItemCallback) {
                super(view, injectDataBindingMethod, null);
                k_2.f(view, "itemView");
                k_2.f(injectDataBindingMethod, "performOperationOnViewHolderInitMethod");
                k_2.f(bindItemCallback, "bindItemCallback");
                this.bindItemCallback = (q<I, View, H, u>) bindItemCallback;
            }

            public final void bind(I itemData, H headerData) {
                this.bindItemCallback.e(itemData, this.e_3, headerData);
            }
        }
    }
}
