/*
 * Binds the activity layout: mapBindings fills four slots (0 the root LinearLayout, 1 the included
 * toolbar, 2 the progress bar, 3 the fragment container), and the constructor hands them to the
 * base class. Dirty bits in a long mark pending work. invalidateAll and onFieldChange set those
 * bits and schedule a rebind, and executeBindings clears them and also runs the toolbar's binding.
 */
package app.soltetia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import net.norterel.mozaikopos.BR;
import net.norterel.mozaikopos.R;

public class ActivitySolteTiaBindingImpl extends ActivitySolteTiaBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewsWithIds;

  private long dirtyFlags = -1L;

  private final LinearLayout rootLayout;

  static {
    includedLayouts = new ViewDataBinding.IncludedLayouts(4);
    // the toolbar layout is included into the root view at binding index 1
    includedLayouts.setIncludes(0, new String[] {"include_toolbar"}, new int[] {1}, new int[] {R.layout.include_toolbar});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.progressbarMontagemProduto, 2);
    viewsWithIds.put(R.id.nav_host_fragment, 3);
  }

  public ActivitySolteTiaBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
  }

  private ActivitySolteTiaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 matches onFieldChange, which reacts only to field id 0.
    super(bindingComponent, root, 1, (IncludeToolbarBinding) bindings[1], (FragmentContainerView) bindings[3], (ProgressBar) bindings[2]);
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the tag that mapBindings used, then setRootTag stores this binding on the root view.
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
    // Field 0 is the included toolbar; its change sets dirty bit 1.
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized (this) {
        // Example: once executeBindings has reset the flags to 0, a toolbar change makes them 1,
        // so hasPendingBindings returns true until the next pass.
        dirtyFlags |= 1;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(includeToolbar);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // A pending toolbar bind counts as pending here even when this binding's own flags are 0.
    if (includeToolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 2;
    }
    includeToolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner down so the included toolbar binding observes with the same lifecycle.
    includeToolbar.setLifecycleOwner(lifecycleOwner);
  }
}
