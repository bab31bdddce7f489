/*
 * Observable Boolean delegate behind ExpandableAdapter.isExpanded that turns each write into
 * RecyclerView notifications for the item rows below the header.
 */
package net.norterel.mozaikopos.ui.comun.expandable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class ExpandedStateProperty extends ObservableProperty {
    final ExpandableAdapter adapter;

    public ExpandedStateProperty(Object initialValue, ExpandableAdapter expandableAdapter) {
        super(initialValue);
        this.adapter = expandableAdapter;
    }

    @Override
    protected void afterChange(KProperty property, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        // Expanding over n items inserts positions 1 to n, and collapsing removes them; for
        // example, 4 items expand as an insert at 1 with count 4. The count is read at notify
        // time, so getItems must already hold the right list.
        boolean isExpanded = (Boolean) newValue;
        ((Boolean) oldValue).booleanValue();
        if (isExpanded) {
            this.adapter.notifyItemRangeInserted(1, this.adapter.getItems().size());
        } else {
            this.adapter.notifyItemRangeRemoved(1, this.adapter.getItems().size());
        }
        // Header position 0 goes to notifyItemChanged on every toggle, in either direction.
        this.adapter.notifyItemChanged(0);
    }
}
