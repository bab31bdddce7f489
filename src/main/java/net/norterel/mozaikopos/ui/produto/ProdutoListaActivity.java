/*
 * Opens the product catalogue inside the drawer layout. The constructor fixes the drawer entry
 * reported by getSelectedItemId, and onCreate places a browse-only product list fragment in
 * main_container. Views looked up by id are cached in a map for the activity's lifetime.
 */
package net.norterel.mozaikopos.ui.produto;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import java.util.LinkedHashMap;
import java.util.Map;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.ui.comun.BaseDrawerActivity;
import net.norterel.mozaikopos.ui.comun.MenuOption;
import net.norterel.mozaikopos.ui.produto.ProdutoListaFragment;
import net.norterel.mozaikopos.util.extensions.ContextExtensionsKt;

/**
 * Main screen: the drawer selection is fixed to the products entry, and the product list is shown
 * on creation.
 */
public final class ProdutoListaActivity extends BaseDrawerActivity {
  /**
   * Keyed by view id. Entries are never removed, so a view replaced in the layout is still
   * returned from the cache.
   */
  public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

  private final long sectionId;

  /**
   * Views are cached by id. An id that findViewById also cannot resolve is not cached, so each
   * later call looks it up again.
   */
  @Override
  public View _$_findCachedViewById(int viewId) {
    Map<Integer, View> viewCache = _$_findViewCache;
    View view = viewCache.get(Integer.valueOf(viewId));
    if (view == null) {
      view = findViewById(viewId);
      if (view != null) {
        viewCache.put(Integer.valueOf(viewId), view);
      } else {
        view = null;
      }
    }
    return view;
  }

  public ProdutoListaActivity() {
    super();
    // getSelectedItemId returns this value, so the products entry is the one marked in the drawer.
    this.sectionId = MenuOption.PRODUTOS.getId();
  }

  @Override
  public long getSelectedItemId() {
    return this.sectionId;
  }

  @Override
  protected int getLayoutResId() {
    // This layout must contain main_container, which onCreate fills.
    return R.layout.activity_main;
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Browse mode: products are only listed, a tap adds nothing.
    ProdutoListaFragment produtoListaFragment = ProdutoListaFragment.Companion.create(
      ContentOrigemProduto.PRODUTO);
    // Runs on every creation, so after a recreation a fresh list fragment replaces the one the
    // fragment manager restored.
    FragmentManager fragmentManager = getSupportFragmentManager();
    // Mask 8 is 1 << 3, so the fourth value (false) is replaced by that parameter's default; the
    // container id is kept.
    ContextExtensionsKt.replaceFragment$default(this, produtoListaFragment, fragmentManager, R.id.main_container, false, 8, null);
    init();
  }

  private void init() {
  }
}
