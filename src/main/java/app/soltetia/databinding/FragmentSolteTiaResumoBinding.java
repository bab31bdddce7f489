/*
 * Typed view holder for R.layout.fragment_produto_montagem_resumo, exposing addButton,
 * recyclerView, productNameLabel and subTotalLabel; bind() wraps a root view that was already
 * inflated, using either the default or a given binding component.
 */
package app.soltetia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.norterel.mozaikopos.R;

public abstract class FragmentSolteTiaResumoBinding extends ViewDataBinding {
  public final Button addButton;

  public final RecyclerView recyclerView;

  public final TextView productNameLabel;

  public final TextView subTotalLabel;

  /**
   * viewHorizontalTop and viewHorizontalBottom stay parameters only; the other four views become
   * public fields.
   */
  protected FragmentSolteTiaResumoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addButton, RecyclerView recyclerView,
      TextView productNameLabel, TextView subTotalLabel, View viewHorizontalBottom,
      View viewHorizontalTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.recyclerView = recyclerView;
    this.productNameLabel = productNameLabel;
    this.subTotalLabel = subTotalLabel;
  }

  public static FragmentSolteTiaResumoBinding bind(View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSolteTiaResumoBinding bind(View root, Object component) {
    // The cast relies on the library returning the binding class registered for this layout id.
    return (FragmentSolteTiaResumoBinding)ViewDataBinding.bind(component, root, R.layout.fragment_produto_montagem_resumo);
  }
}
