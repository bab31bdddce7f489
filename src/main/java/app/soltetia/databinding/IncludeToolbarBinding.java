/*
 * Typed holder for the included toolbar layout, whose root view is the Toolbar itself; the parent
 * activity binding reaches it through its includeToolbar field.
 */
package app.soltetia.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class IncludeToolbarBinding extends ViewDataBinding {
  public final Toolbar toolbar;

  protected IncludeToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }
}
