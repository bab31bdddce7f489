/*
 * Typed view holder for a row of R.layout.produto_montagem_resumo_list_holder, exposing
 * observationIcon and productNameLabel; inflate() builds the row under an optional parent with the
 * default or a given binding component and casts the result.
 */
package app.soltetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.norterel.mozaikopos.R;

public abstract class SolteTiaResumoListHolderBinding extends ViewDataBinding {
  public final ImageView observationIcon;

  public final TextView productNameLabel;

  protected SolteTiaResumoListHolderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView observationIcon, TextView productNameLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.observationIcon = observationIcon;
    this.productNameLabel = productNameLabel;
  }

  public static SolteTiaResumoListHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Delegates with DataBindingUtil's default component, so callers supply only the inflater, the
    // parent and the attach choice.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SolteTiaResumoListHolderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (SolteTiaResumoListHolderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.produto_montagem_resumo_list_holder, root, attachToRoot, component);
  }
}
