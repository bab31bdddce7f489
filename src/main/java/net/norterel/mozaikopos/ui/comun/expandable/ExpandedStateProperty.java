package net.norterel.mozaikopos.ui.comun.expandable;

import j.b0.d.k_2;
import j.c0.b;
import j.f0.h_2;

public final class ExpandedStateProperty extends b {
    final ExpandableAdapter adapter;

    public ExpandedStateProperty(Object obj, ExpandableAdapter expandableAdapter) {
        // The initial value comes from the adapter, which always passes false.
        super(obj);
        this.adapter = expandableAdapter;
    }

    @Override
    protected void c(h_2 property, Object oldValue, Object newValue) {
        k_2.f(property, "property");
        boolean isExpanded = (Boolean) newValue;
        ((Boolean) oldValue).booleanValue();
        // Row 0 is the header, so the range starts at 1 and spans getItems().size() rows. For
        // example, with 3 items it covers rows 1 to 3.
        if (isExpanded) {
            this.adapter.s(1, this.adapter.getItems().size());
        } else {
            this.adapter.t(1, this.adapter.getItems().size());
        }
        // Header position 0 goes to p on every toggle, in either direction.
        this.adapter.p(0);
    }
}
