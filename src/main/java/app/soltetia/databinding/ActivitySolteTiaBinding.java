/*
 * Typed view holder for an activity layout with an included toolbar, a fragment container and a
 * progress bar; inflate() builds it from R.layout.activity_produto_montagem, and the subclass
 * constructor fills the public fields.
 */
package app.soltetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import net.norterel.mozaikopos.R;

public abstract class ActivitySolteTiaBinding extends ViewDataBinding {
  public final IncludeToolbarBinding includeToolbar;

  public final FragmentContainerView navHostFragment;

  public final ProgressBar progressBar;

  protected ActivitySolteTiaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeToolbarBinding includeToolbar, FragmentContainerView navHostFragment,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    // Marks the toolbar binding as contained by this one, so the toolbar's rebind requests are
    // forwarded to this parent.
    setContainedBinding(this.includeToolbar);
    this.navHostFragment = navHostFragment;
    this.progressBar = progressBar;
  }

  public static ActivitySolteTiaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySolteTiaBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent and false leave the inflated view unattached, so the caller must place the
    // root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_produto_montagem, null, false, component);
  }
}
