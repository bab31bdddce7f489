/*
 * Binds the toolbar layout as a single-view binding in which the Toolbar is both the root and the
 * only slot. The parent binding drives it through executeBindingsOn, invalidateAll and
 * hasPendingBindings.
 */
package app.soltetia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class IncludeToolbarBindingImpl extends IncludeToolbarBinding {
  private static final IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewsWithIds = null;

  private long dirtyFlags = -1L;

  public IncludeToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
    // With size 1 and both maps null, the array holds only the root in slot 0, which the next
    // constructor casts to Toolbar.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds));
  }

  private IncludeToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Toolbar) bindings[0]);
    // The root is the toolbar, so clearing its tag here clears the tag that mapBindings read.
    this.toolbar.setTag(null);
    setRootTag(root);
    // Starts with flag 1, so a first rebind is pending.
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
    requestRebind();
  }
}
