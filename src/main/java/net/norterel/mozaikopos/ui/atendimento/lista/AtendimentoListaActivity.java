/*
 * Drawer screen for the atendimentos module that hosts its fragments in atendimento_container.
 * First creation installs a list fragment there, and both creation and every back press set the
 * toolbar title. Back is intercepted when the detail fragment reports isEncerrado(): a dialog is
 * shown, and its ExitConfirmHandler later performs the real back navigation through exitAfterBack.
 * Views looked up through findCachedView are kept per id.
 */
package net.norterel.mozaikopos.ui.atendimento.lista;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;
import java.util.Map;


import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.ui.atendimento.detalhe.AtendimentoDetalheFragment;
import net.norterel.mozaikopos.ui.comun.BaseDrawerActivity;
import net.norterel.mozaikopos.ui.comun.MenuOption;
import net.norterel.mozaikopos.util.extensions.ContextExtensionsKt;

public final class AtendimentoListaActivity extends BaseDrawerActivity {

    /**
     * Reported through getSelectedItemId as the drawer entry to mark selected.
     */
    private final long moduleId = MenuOption.ATENDIMENTOS.getId();
    public Map<Integer, View> views = new LinkedHashMap<>();

    private final void exitAfterBack() {
        // Calls the base handler directly, skipping this class's isEncerrado check; calling
        // onBackPressed here would show the dialog again.
        super.onBackPressed();
    }

    @Override
    public long getSelectedItemId() {
        return this.moduleId;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_atendimento_lista;
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.atendimento_container);
        if (fragment instanceof AtendimentoDetalheFragment && ((AtendimentoDetalheFragment) fragment).isEncerrado()) {
            ContextExtensionsKt.showOkDialog$default(this, 0, new ExitConfirmHandler(), 1, null);
        } else {
            super.onBackPressed();
        }
        // Runs in both branches, including while the dialog is still open.
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.menu_atendimentos));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; after recreation the restored fragment stays instead of being
        // replaced.
        if (savedInstanceState == null) {
            AtendimentoListaFragment fragment = AtendimentoListaFragment.FACTORY.newInstance(false);
            FragmentManager fragmentManager = getSupportFragmentManager();
            ContextExtensionsKt.replaceFragment$default(this, fragment, fragmentManager, R.id.atendimento_container, false, 8, null);
        }
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.menu_atendimentos));
        }
    }

    @Override
    public View findCachedView(int id) {
        Map<Integer, View> map = this.views;
        View view = map.get(Integer.valueOf(id));
        // On a miss the view is looked up and stored only if found, so an id absent from the
        // layout is searched again on every call.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(Integer.valueOf(id), view);
            } else {
                return null;
            }
        }
        return view;
    }

    /**
     * Dialog callback whose confirm step leaves the screen through exitAfterBack.
     */
    final class ExitConfirmHandler extends Lambda implements Function1 {
        ExitConfirmHandler() {
            super(1);
        }

        public final void confirm(DialogInterface it) {
            exitAfterBack();
        }

        @Override
        public Object invoke(Object obj) {
            confirm((DialogInterface) obj);
            return Unit.INSTANCE;
        }
    }
}
