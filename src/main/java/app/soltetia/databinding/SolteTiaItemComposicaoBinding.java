/*
 * Base holder for an item layout; it keeps no view fields, so the two text views its subclass
 * passes in are reachable only through the root view.
 */
package app.soltetia.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SolteTiaItemComposicaoBinding extends ViewDataBinding {
  protected SolteTiaItemComposicaoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView textViewNomeItemComposicao,
      TextView textViewQtdItemComposicao) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
