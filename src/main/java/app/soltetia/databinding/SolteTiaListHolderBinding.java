/*
 * Typed view holder for a list row of R.layout.produto_montagem_list_holder, exposing the add and
 * remove buttons, the MzkNumberEditText quantity field and two labels. Rows are created through
 * inflate(), which uses the default binding component unless one is given, and the subclass
 * constructor fills the public fields.
 */
package app.soltetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.util.ui.customviews.MzkNumberEditText;

public abstract class SolteTiaListHolderBinding extends ViewDataBinding {
  public final ImageButton addButton;

  public final ImageButton removeButton;

  public final MzkNumberEditText quantityEditText;

  public final TextView labelTitle;

  public final TextView priceLabel;

  /**
   * linearLayoutSolteTiaList is taken as a parameter but no field keeps it.
   */
  protected SolteTiaListHolderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton addButton, ImageButton removeButton,
      MzkNumberEditText quantityEditText, TextView labelTitle, TextView priceLabel,
      LinearLayout linearLayoutSolteTiaList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.removeButton = removeButton;
    this.quantityEditText = quantityEditText;
    this.labelTitle = labelTitle;
    this.priceLabel = priceLabel;
  }

  public static SolteTiaListHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Pass attachToParent false when a RecyclerView adapter creates the row, since the
    // RecyclerView attaches rows itself.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SolteTiaListHolderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // LayoutInflater uses the parent for layout params even when attachToRoot is false.
    return (SolteTiaListHolderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.produto_montagem_list_holder, root, attachToRoot, component);
  }
}
