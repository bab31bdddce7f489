/*
 * Binds the fragment_produto_montagem_resumo layout, which has no expressions: mapBindings fills
 * seven slots, with slot 0 the root ConstraintLayout and slots 1 to 6 as numbered in viewsWithIds,
 * and the constructor casts them into the base fields. Its dirty flag only records that a rebind
 * is pending, and executeBindings just resets it.
 */
package app.soltetia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.norterel.mozaikopos.R;

public class FragmentSolteTiaResumoBindingImpl extends FragmentSolteTiaResumoBinding {
  private static final IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  private long dirtyFlags = -1L;

  private final ConstraintLayout rootLayout;

  static {
    includedLayouts = null;
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.textViewProductName, 1);
    viewsWithIds.put(R.id.viewHorizontalTop, 2);
    viewsWithIds.put(R.id.recyclerViewResumo, 3);
    viewsWithIds.put(R.id.viewHorizontalBottom, 4);
    viewsWithIds.put(R.id.textViewSubTotal, 5);
    viewsWithIds.put(R.id.buttonAdicionar, 6);
  }

  public FragmentSolteTiaResumoBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
  }

  private FragmentSolteTiaResumoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example: addButton comes from slot 6 (R.id.buttonAdicionar) and productNameLabel from slot 1
    // (R.id.textViewProductName); swapping numbers in the static block would bind the wrong view
    // or fail the cast.
    super(bindingComponent, root, 0, (Button) bindings[6], (RecyclerView) bindings[3], (TextView) bindings[1], (TextView) bindings[5], (View) bindings[4], (View) bindings[2]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves dirtyFlags at 1 and schedules a rebind, which only clears it.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field count is 0, so nothing is observed and false is the only answer.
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
