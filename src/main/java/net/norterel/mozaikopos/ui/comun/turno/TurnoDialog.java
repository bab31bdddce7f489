/*
 * Shows a list of Turno records in the dialog_turno layout, leaving loading and display to
 * BaseListFragment and TurnoViewModel. This subclass names the view-model class and the layout,
 * and caches views by id until the view is destroyed.
 */
package net.norterel.mozaikopos.ui.comun.turno;

import android.view.View;

import kotlin.jvm.internal.Reflection;

import java.util.LinkedHashMap;
import java.util.Map;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.adm.Turno;
import net.norterel.mozaikopos.ui.comun.base.BaseListFragment;

public final class TurnoDialog extends BaseListFragment<Turno, TurnoViewModel> {
    /**
     * Cache of views by id, valid for one view lifetime; onDestroyView empties it so stale views
     * are not returned.
     */
    public Map<Integer, View> viewsById;

    public TurnoDialog()
    {
        super(Reflection.getOrCreateKotlinClass(TurnoViewModel.class));
        this.viewsById = new LinkedHashMap<>();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_turno;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }
    
    @Override
    public void clearViews() {
        this.viewsById.clear();
    }
    
    @Override
    public View findViewCached(final int id) {
        final Map<Integer, View> viewsById = this.viewsById;
        View view;
        if ((view = viewsById.get(id)) == null) {
            final View root = this.getView();
            if (root != null) {
                if ((view = root.findViewById(id)) == null) {
                    view = null;
                }
                else {
                    viewsById.put(id, view);
                }
            }
        }
        return view;
    }
}
