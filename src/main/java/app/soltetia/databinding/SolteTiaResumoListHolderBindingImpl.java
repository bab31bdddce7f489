/*
 * Binds the produto_montagem_resumo_list_holder row, which has no expressions: mapBindings fills
 * three slots (0 the root ConstraintLayout, 1 R.id.textViewProductNameItem, 2
 * R.id.imageViewObservacao), and the constructor hands slots 2 and 1 to the base class as the icon
 * and the label. The dirty flag records only that a rebind is pending.
 */
package app.soltetia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.norterel.mozaikopos.R;

public class SolteTiaResumoListHolderBindingImpl extends SolteTiaResumoListHolderBinding {
  private static final IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  private long dirtyFlags = -1L;

  private final ConstraintLayout rootLayout;

  static {
    includedLayouts = null;
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.textViewProductNameItem, 1);
    viewsWithIds.put(R.id.imageViewObservacao, 2);
  }

  public SolteTiaResumoListHolderBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 3 is the root plus the two ids; includedLayouts is null because the row includes no layouts.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
  }

  private SolteTiaResumoListHolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1]);
    this.rootLayout = (ConstraintLayout) bindings[0];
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
    // Local field count 0 means nothing is observed, so false is always returned.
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
    // The scheduled pass resets the flag to 0 and touches no view.
    requestRebind();
  }
}
