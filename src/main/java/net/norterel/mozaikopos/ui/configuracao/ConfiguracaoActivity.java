/*
 * Overrides give the base drawer activity its menu id and its layout. onCreate then sets the
 * toolbar title and, on the first creation only, places the connection list in
 * R.id.configuracao_container.
 */
package net.norterel.mozaikopos.ui.configuracao;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.ui.comun.BaseDrawerActivity;
import net.norterel.mozaikopos.ui.comun.MenuOption;
import net.norterel.mozaikopos.ui.conexao.lista.ConexaoListFragment;
import net.norterel.mozaikopos.util.extensions.ContextExtensionsKt;

/**
 * Drawer screen "Configuração": holds the list of stored connections.
 */
public final class ConfiguracaoActivity extends BaseDrawerActivity {

    @Override
    public long getSelectedItemId() {
        // Id 5, which matches the CONFIGURACAO entry of the drawer.
        return MenuOption.CONFIGURACAO.getId();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_configuracao;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The null check means a layout without R.id.toolbar simply skips the title.
        if (toolbar != null) toolbar.setTitle(getString(R.string.menu_configuracao));

        // On recreation the fragment manager restores the list itself.
        if (savedInstanceState == null) {
            ContextExtensionsKt.replaceFragment(this, new ConexaoListFragment(), getSupportFragmentManager(), R.id.configuracao_container, false);
        }
    }
}
