/*
 * Binds the fragment layout, which has no expressions: mapBindings fills a seven-slot array, with
 * slot 0 the root RelativeLayout and slots 1 to 6 the views listed in viewsWithIds, and the
 * constructor casts each slot to the type the base class expects. The dirty flag only tracks
 * whether a rebind is pending, and executeBindings sets nothing on the views.
 */
package app.soltetia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.norterel.mozaikopos.R;

public class FragmentSolteTiaBindingImpl extends FragmentSolteTiaBinding {
  private static final IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  private long dirtyFlags = -1L;

  private final RelativeLayout rootLayout;

  static {
    includedLayouts = null;
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.titleContainer, 1);
    viewsWithIds.put(R.id.labelTitle, 2);
    viewsWithIds.put(R.id.tvEtapaMontagemLegendaItemObrigatorio, 3);
    viewsWithIds.put(R.id.divider, 4);
    viewsWithIds.put(R.id.list, 5);
    viewsWithIds.put(R.id.btnNextStep, 6);
  }

  public FragmentSolteTiaBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Example: 7 is the root plus the six ids in viewsWithIds; includedLayouts is null because
    // this layout includes none.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
  }

  private FragmentSolteTiaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from parameter order: btnNextStep comes from slot 6 and labelTitle from
    // slot 2, so the numbers in the static block must match these casts.
    super(bindingComponent, root, 0, (Button) bindings[6], (View) bindings[4], (TextView) bindings[2], (RecyclerView) bindings[5], (LinearLayout) bindings[1], (TextView) bindings[3]);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With local field count 0 nothing is observed, so no change can mark this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1;
    }
    requestRebind();
  }
}
