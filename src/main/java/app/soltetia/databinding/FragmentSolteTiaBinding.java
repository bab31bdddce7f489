/*
 * Typed view holder for the R.layout.fragment_produto_montagem layout, exposing btnNextStep,
 * labelTitle, list and requiredLabel; bind() wraps a root view that was already inflated, using
 * either the default or a given binding component.
 */
package app.soltetia.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.norterel.mozaikopos.R;

public abstract class FragmentSolteTiaBinding extends ViewDataBinding {
  public final Button btnNextStep;

  public final TextView labelTitle;

  public final RecyclerView list;

  public final TextView requiredLabel;

  /**
   * Of the six views passed in, divider and titleContainer stay parameters only; the other four
   * become public fields.
   */
  protected FragmentSolteTiaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNextStep, View divider, TextView labelTitle,
      RecyclerView list, LinearLayout titleContainer, TextView requiredLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextStep = btnNextStep;
    this.labelTitle = labelTitle;
    this.list = list;
    this.requiredLabel = requiredLabel;
  }

  public static FragmentSolteTiaBinding bind(View root) {
    // Uses the component registered as default on DataBindingUtil, which is null unless the app
    // sets one.
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSolteTiaBinding bind(View root, Object component) {
    return (FragmentSolteTiaBinding)ViewDataBinding.bind(component, root, R.layout.fragment_produto_montagem);
  }
}
