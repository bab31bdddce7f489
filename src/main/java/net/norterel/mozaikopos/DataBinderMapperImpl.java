/*
 * Maps this package's layouts to their binding classes in two directions: from a layout id and a
 * root view to a new binding, and from a root tag back to a layout id. getDataBinder turns the
 * resource id into a small internal code through INTERNAL_LAYOUT_ID_LOOKUP, checks the root tag
 * for that code and builds the matching BindingImpl. getLayoutId reads InnerLayoutIdLookup. The
 * two tables and the switch must list the same six layouts.
 */
package net.norterel.mozaikopos;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.soltetia.databinding.ActivitySolteTiaBindingImpl;
import app.soltetia.databinding.FragmentSolteTiaBindingImpl;
import app.soltetia.databinding.FragmentSolteTiaResumoBindingImpl;
import app.soltetia.databinding.IncludeToolbarBindingImpl;
import app.soltetia.databinding.SolteTiaListHolderBindingImpl;
import app.soltetia.databinding.SolteTiaResumoListHolderBindingImpl;

/**
 * The app's binding mapper, which the data binding build generates: it gives the binding of a
 * layout's view from the layout id and the tag the layout puts on its root ("layout/NAME_0").
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYPRODUTOMONTAGEM = 1;

  private static final int LAYOUT_FRAGMENTPRODUTOMONTAGEM = 2;

  private static final int LAYOUT_FRAGMENTPRODUTOMONTAGEMRESUMO = 3;

  private static final int LAYOUT_INCLUDETOOLBAR = 4;

  private static final int LAYOUT_PRODUTOMONTAGEMRESUMOLISTHOLDER = 5;

  private static final int LAYOUT_PRODUTOMONTAGEMLISTHOLDER = 6;

  /**
   * Maps resource id to internal code; 6 is only the starting capacity. The table is filled once
   * when the class loads, before any lookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_produto_montagem, LAYOUT_ACTIVITYPRODUTOMONTAGEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_produto_montagem, LAYOUT_FRAGMENTPRODUTOMONTAGEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_produto_montagem_resumo, LAYOUT_FRAGMENTPRODUTOMONTAGEMRESUMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_toolbar, LAYOUT_INCLUDETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.produto_montagem_resumo_list_holder, LAYOUT_PRODUTOMONTAGEMRESUMOLISTHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.produto_montagem_list_holder, LAYOUT_PRODUTOMONTAGEMLISTHOLDER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.include_toolbar gives 4, which leads to the include_toolbar case. A layout
    // from elsewhere gives 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag is checked before the switch, so a view without one fails here whatever its
      // layout.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYPRODUTOMONTAGEM:
          // equals is called on the constant, so a tag that is not a String fails the match and
          // reaches the IllegalArgumentException, which has the tag in its message.
          if ("layout/activity_produto_montagem_0".equals(tag)) {
            return new ActivitySolteTiaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_produto_montagem is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTPRODUTOMONTAGEM:
          if ("layout/fragment_produto_montagem_0".equals(tag)) {
            return new FragmentSolteTiaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_produto_montagem is invalid. Received: " + tag);
        case LAYOUT_FRAGMENTPRODUTOMONTAGEMRESUMO:
          if ("layout/fragment_produto_montagem_resumo_0".equals(tag)) {
            return new FragmentSolteTiaResumoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_produto_montagem_resumo is invalid. Received: " + tag);
        case LAYOUT_INCLUDETOOLBAR:
          if ("layout/include_toolbar_0".equals(tag)) {
            return new IncludeToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_toolbar is invalid. Received: " + tag);
        case LAYOUT_PRODUTOMONTAGEMRESUMOLISTHOLDER:
          if ("layout/produto_montagem_resumo_list_holder_0".equals(tag)) {
            return new SolteTiaResumoListHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for produto_montagem_resumo_list_holder is invalid. Received: " + tag);
        case LAYOUT_PRODUTOMONTAGEMLISTHOLDER:
          if ("layout/produto_montagem_list_holder_0".equals(tag)) {
            return new SolteTiaListHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for produto_montagem_list_holder is invalid. Received: " + tag);
      }
    }
    // Returning null means this mapper has no binding for the layout, which a merged mapper takes
    // as a cue to ask its other mappers.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only layouts with a <merge> root bind several views; the app has none.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/include_toolbar_0" gives R.layout.include_toolbar. Any tag not in the table
    // gives null, and so 0.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 (_all) is present; any other id gives null from the SparseArray.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No library of the app brings bindings of its own.
    return new ArrayList<>(0);
  }

  /**
   * Holder classes: each table is built the first time its class is used, not when the mapper
   * class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<>(1);

    static {
      sKeys.put(BR._all, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Capacity 5 is only the starting size; the map holds six keys and grows if needed.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<>(5);

    static {
      sKeys.put("layout/activity_produto_montagem_0", R.layout.activity_produto_montagem);
      sKeys.put("layout/fragment_produto_montagem_0", R.layout.fragment_produto_montagem);
      sKeys.put("layout/fragment_produto_montagem_resumo_0", R.layout.fragment_produto_montagem_resumo);
      sKeys.put("layout/include_toolbar_0", R.layout.include_toolbar);
      sKeys.put("layout/produto_montagem_resumo_list_holder_0", R.layout.produto_montagem_resumo_list_holder);
      sKeys.put("layout/produto_montagem_list_holder_0", R.layout.produto_montagem_list_holder);
    }
  }
}
