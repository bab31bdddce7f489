/*
 * Binds the list row layout, which has no expressions: mapBindings fills seven slots, with slot 0
 * the root CardView and slots 1 to 6 the ids in viewsWithIds, and the constructor casts them into
 * the base fields. A single dirty flag marks a pending rebind, which executeBindings only clears.
 */
package app.soltetia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.util.ui.customviews.MzkNumberEditText;

public class SolteTiaListHolderBindingImpl extends SolteTiaListHolderBinding {
  private static final IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  private long dirtyFlags = -1L;

  private final CardView rootCardView;

  static {
    includedLayouts = null;
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.label, 1);
    viewsWithIds.put(R.id.labelPrice, 2);
    viewsWithIds.put(R.id.linearLayoutSolteTiaList, 3);
    viewsWithIds.put(R.id.btnMenos, 4);
    viewsWithIds.put(R.id.edtQuantidade, 5);
    viewsWithIds.put(R.id.btnMais, 6);
  }

  public SolteTiaListHolderBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
  }

  private SolteTiaListHolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example: btnMais is slot 6 and becomes addButton, btnMenos is slot 4 and becomes
    // removeButton, and edtQuantidade is slot 5 and becomes quantityEditText.
    super(bindingComponent, root, 0, (ImageButton) bindings[6], (ImageButton) bindings[4], (MzkNumberEditText) bindings[5], (TextView) bindings[1], (TextView) bindings[2], (LinearLayout) bindings[3]);
    this.rootCardView = (CardView) bindings[0];
    // Clears the tag after mapBindings and stores this binding with setRootTag, so the row's
    // binding can later be found from its root view.
    this.rootCardView.setTag(null);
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
    // Schedules the rebind; with nothing to bind, the pass only resets the flag to 0.
    requestRebind();
  }
}
