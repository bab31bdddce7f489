/*
 * Hosts the client list screen inside the drawer activity: it reports the clients menu entry as
 * selected, titles the toolbar and places a new ClienteListaFragment in the container on each
 * onCreate, including after recreation.
 */
package net.norterel.mozaikopos.ui.cliente;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import java.util.LinkedHashMap;
import java.util.Map;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.ui.comun.BaseDrawerActivity;
import net.norterel.mozaikopos.ui.comun.MenuOption;
import net.norterel.mozaikopos.util.extensions.ContextExtensionsKt;

public final class ClienteListaActivity extends BaseDrawerActivity {

    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    /**
     * Returned by getSelectedItemId so the base drawer can mark the clients entry.
     */
    private final long clienteMenuId = MenuOption.CLIENTES.getId();

    @Override
    public long getSelectedItemId() {
        return clienteMenuId;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cliente;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Toolbar toolbar = (Toolbar) _$_findCachedViewById(R.id.toolbar);
        if (toolbar != null) toolbar.setTitle(getString(R.string.menu_clientes));

        final ClienteListaFragment fragment = ClienteListaFragment.Companion.newInstance();
        ContextExtensionsKt.replaceFragment(this, fragment, getSupportFragmentManager(), R.id.cliente_container, false);

    }

    // Busca a view pelo id, guardando-a em cache
    @Override
    public View _$_findCachedViewById(int id) {
        // On a miss it calls findViewById and stores only non-null results, so an absent id is
        // searched again on every call.
        final Map<Integer, View> cache = _$_findViewCache;
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
