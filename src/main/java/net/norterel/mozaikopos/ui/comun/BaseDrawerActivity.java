/*
 * Builds the shared navigation drawer for screens that show a side menu, and manages the toolbar's
 * navigation button and the drawer lock state. onCreate builds the drawer through setupNavDrawer
 * and then marks the item whose identifier the subclass returns from getSelectedItemId. The
 * cash-register section is built from the profile configuration and the local session as they are
 * at build time. So onActivityResult rebuilds the whole drawer after an open or close flow
 * succeeds. configurarBotaoMenu switches the toolbar between the drawer toggle and a back arrow,
 * and relies on the toggle and layout fields that setupNavDrawer fills.
 */
package net.norterel.mozaikopos.ui.comun;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import co.zsmb.materialdrawerkt.builders.Builder;
import co.zsmb.materialdrawerkt.builders.DrawerBuilderKt;
import co.zsmb.materialdrawerkt.builders.DrawerBuilderKtKt;
import co.zsmb.materialdrawerkt.builders.StickyFooterKtKt;
import co.zsmb.materialdrawerkt.draweritems.SectionDrawerItemKtKt;
import co.zsmb.materialdrawerkt.draweritems.badgeable.PrimaryDrawerItemKt;
import co.zsmb.materialdrawerkt.draweritems.badgeable.PrimaryDrawerItemKtKt;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.orhanobut.hawk.Hawk;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.app.PerfilConfigHolder;
import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig;
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao;
import net.norterel.mozaikopos.ui.atendimento.lista.AtendimentoListaActivity;
import net.norterel.mozaikopos.ui.caixa.AbrirCaixaActivity;
import net.norterel.mozaikopos.ui.caixa.FecharCaixaActivity;
import net.norterel.mozaikopos.ui.caixa.LancamentoCaixaActivity;
import net.norterel.mozaikopos.ui.caixa.SangriaCaixaActivity;
import net.norterel.mozaikopos.ui.caixa.SuprimentoCaixaActivity;
import net.norterel.mozaikopos.ui.cliente.ClienteListaActivity;
import net.norterel.mozaikopos.ui.comun.base.caixa.CaixaSessaoDialog;
import net.norterel.mozaikopos.ui.comun.tipo.ButtonType;
import net.norterel.mozaikopos.ui.comun.MenuOption;
import net.norterel.mozaikopos.ui.configuracao.ConfiguracaoActivity;
import net.norterel.mozaikopos.ui.login.LoginActivity;
import net.norterel.mozaikopos.ui.produto.ProdutoListaActivity;
import net.norterel.mozaikopos.ui.venda.VendaActivity;
import net.norterel.mozaikopos.util.extensions.ContextExtensionsKt;

import org.jetbrains.anko.AndroidDialogsKt;
import org.jetbrains.anko.internals.AnkoInternals;

/**
 * Subclasses must implement getSelectedItemId, and the value they return must be the identifier of
 * an item in the drawer, because onCreate and onActivityResult select it right after building.
 */
public abstract class BaseDrawerActivity
/**
 * Activity base que monta o menu lateral (nav drawer) e
 * configura componentes comuns àquelas activitys que
 * mostram o menu lateral.
 */
extends net.norterel.mozaikopos.ui.comun.ToolbarActivity {
   /**
    * Created in setupNavDrawer; stays null until then, which is why every use below checks for
    * null.
    */
   private ActionBarDrawerToggle drawerToggle;

    /**
     * Replaced on every call to setupNavDrawer; selectDrawerItem reads it without a null check, so
     * it must only run after a build.
     */
    private Drawer mNavDrawer;

    /**
     * Taken from the built drawer; configurarBotaoMenu applies its lock mode only once this is
     * set.
     */
    private DrawerLayout drawerLayout;

    /**
     * Keys are view ids; only views that were found are stored, and no entry is ever removed here.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    /**
     * Looks the id up in the cache first and falls back to findViewById, storing only non-null
     * results, so a view missing from the layout is searched for again on every call and returns
     * null.
     */
    public  View
            findCachedView(int id){
        Map<Integer, View> cache = this._$_findViewCache;
        View view = cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }

        return view;
    }

    /**
     * Assembles the header, five fixed menu items, the optional cash-register section and a sticky
     * footer with the exit item, then attaches an action-bar toggle to the resulting layout.
     */
    protected final   void
            setupNavDrawer() {
        Toolbar mzkToolbar = (Toolbar)this.findCachedView(R.id.toolbar);
        // Inflated with no parent and handed to the builder as the header; its version label is
        // filled before the drawer exists.
        View drawerHeaderView = this.getLayoutInflater().inflate(R.layout.drawer_header, null);
        ((TextView)drawerHeaderView.findViewById(R.id.tvVersionName)).setText(ContextExtensionsKt.getAppVersion(this));
        mNavDrawer = DrawerBuilderKtKt.drawer(this, drawer -> {
            drawer.setHeaderView(drawerHeaderView);
            drawer.setToolbar(mzkToolbar);
            drawer.setTranslucentStatusBar(false);
            // The list-type entries (products, clients, services, settings) start their screen and
            // finish the current one, so the back stack does not grow as the user moves between
            // them.
            primaryItem$default(drawer, getString(R.string.menu_produtos), null, item -> {
                item.setIdentifier(MenuOption.PRODUTOS.getId());
                item.onClick((view, position, drawerItem) -> {
                    AnkoInternals.internalStartActivity(this, ProdutoListaActivity.class, new Pair[0]);
                    finish();
                    return Boolean.FALSE;
                });
                return Unit.INSTANCE;
            }, 2, null);
            primaryItem$default(drawer, getString(R.string.menu_clientes), null, item -> {
                item.setIdentifier(MenuOption.CLIENTES.getId());
                item.onClick((view, position, drawerItem) -> {
                    AnkoInternals.internalStartActivity(this, ClienteListaActivity.class, new Pair[0]);
                    finish();
                    return Boolean.FALSE;
                });
                return Unit.INSTANCE;
            }, 2, null);
            // Sale is not selectable and, unlike the list entries, does not call finish(), so the
            // current screen stays below the sale screen.
            primaryItem$default(drawer, getString(R.string.menu_venda), null, item -> {
                item.setSelectable(false);
                item.setIdentifier(MenuOption.VENDA.getId());
                item.onClick((view, position, drawerItem) -> {
                    CaixaSessao sessaoLocal = CaixaSessao.Companion.getSessaoLocal();
                    // A missing local session counts as closed, just like a session that reports
                    // itself closed.
                    boolean fechado = sessaoLocal != null ? sessaoLocal.estaFechado() : true;
                    PerfilConfig config = PerfilConfigHolder.getConfig();
                    // A null profile config counts as cash control being off. Example: config null
                    // gives false, so the sale screen opens at once; caixa on with no session
                    // shows the alert instead.
                    if ((config != null ? config.getCaixa() : false) && fechado) {
                        // sem sessao aberta, oferece abrir o caixa antes de vender
                        AndroidDialogsKt.alert(this, alert -> {
                            alert.setTitleResource(R.string.dialog_titulo_padrao);
                            alert.setMessage("Para efetuar uma venda, inicie uma sess\u00e3o do caixa.");
                            alert.negativeButton(R.string.label_fechar, dialog -> Unit.INSTANCE);
                            alert.positiveButton(R.string.label_abrir_sessao_caixa, dialog -> {
                                // The session passed on may be null when no local session exists.
                                AbrirCaixaActivity.Companion.launch$default(AbrirCaixaActivity.Companion, this, sessaoLocal, false, 4, null);
                                return Unit.INSTANCE;
                            });
                            return Unit.INSTANCE;
                        }).show();
                    } else {
                        AnkoInternals.internalStartActivity(this, VendaActivity.class, new Pair[0]);
                    }
                    return Boolean.FALSE;
                });
                return Unit.INSTANCE;
            }, 2, null);
            primaryItem$default(drawer, getString(R.string.menu_atendimentos), null, item -> {
                item.setIdentifier(MenuOption.ATENDIMENTOS.getId());
                item.onClick((view, position, drawerItem) -> {
                    AnkoInternals.internalStartActivity(this, AtendimentoListaActivity.class, new Pair[0]);
                    finish();
                    return Boolean.FALSE;
                });
                return Unit.INSTANCE;
            }, 2, null);
            primaryItem$default(drawer, getString(R.string.menu_configuracao), null, item -> {
                item.setIdentifier(MenuOption.CONFIGURACAO.getId());
                item.onClick((view, position, drawerItem) -> {
                    AnkoInternals.internalStartActivity(this, ConfiguracaoActivity.class, new Pair[0]);
                    finish();
                    return Boolean.FALSE;
                });
                return Unit.INSTANCE;
            }, 2, null);
            // Must run inside the builder lambda so the cash items land after the fixed entries
            // and before the footer.
            addCaixaItems(drawer);
            // The exit item has no identifier set, unlike the other entries.
            StickyFooterKtKt.footer(drawer, footer -> {
                primaryItem$default(footer, getString(R.string.menu_sair), null, item -> {
                    item.onClick((view, position, drawerItem) -> {
                        // Puts the selection back on this screen's item before the confirmation
                        // dialog is shown.
                        selectDrawerItem(getSelectedItemId());
                        ContextExtensionsKt.showOkDialog$default(this, 0, dialog -> {
                            // Clearing the stored user and token and then clearing the task means
                            // back navigation cannot return to a logged-in screen.
                            Hawk.delete("KEY_USUARIO");
                            Hawk.delete("KEY_TOKEN");
                            Intent intent = new Intent(this, LoginActivity.class);
                            // nova tarefa, limpando a pilha de activities
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            return Unit.INSTANCE;
                        }, 1, null);
                        return Boolean.FALSE;
                    });
                    return Unit.INSTANCE;
                }, 2, null);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });

        // The toggle is built on the drawer's own layout so the toolbar icon follows this drawer's
        // open and closed state.
        drawerLayout = mNavDrawer.getDrawerLayout();
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, (Toolbar)this.findCachedView(R.id.toolbar), R.string.abrir, R.string.fechar);
        DrawerLayout layout = drawerLayout;
        if (layout != null) {
            layout.addDrawerListener(drawerToggle);
        }

        ActionBarDrawerToggle toggle = drawerToggle;
        if (toggle != null) {
            // Called after the listener is added so the hamburger icon starts in step with the
            // drawer's current state.
            toggle.syncState();
        }

        // Every build ends in hamburger mode, with the drawer unlocked and the up arrow hidden.
        this.configurarBotaoMenu(ButtonType.HAMBURGUER, (Integer)null);
    }

    /**
     * Identifier of the menu entry that belongs to the screen; it is compared with the values set
     * through setIdentifier.
     */
    public abstract  long
            getSelectedItemId();

    /**
     * Clears the selected flag on every item and then sets it on one, so at most one item is
     * marked after the call.
     */
    private   void
            selectDrawerItem(final long itemId) {
        for (IDrawerItem item : mNavDrawer.getDrawerItems()) {
            item.withSetSelected(false);
        }

        // The item with this identifier must be present in the current drawer.
        mNavDrawer.getDrawerItem(itemId).withSetSelected(true);
    }

    /**
     * Adiciona ao menu os itens do caixa, de acordo com a configuracao
     * do perfil e com o estado da sessao do caixa.
     * @param drawer builder do menu lateral.
     */
    private void addCaixaItems(DrawerBuilderKt drawer) {
        // Read on each build, so a change in the profile only shows up in the menu after the
        // drawer is rebuilt.
        PerfilConfig config = PerfilConfigHolder.getConfig();
        if (config != null && config.getCaixa()) {
            CaixaSessao sessao = CaixaSessao.Companion.getSessaoLocal();
            // Computed once here and captured by the click handlers below, so they act on the
            // session state from build time, not from click time.
            boolean fechado = sessao != null ? sessao.estaFechado() : true;
            int label = fechado ? R.string.label_abrir_sessao_caixa : R.string.label_fechar_sessao_caixa;
            // The header appears whenever cash control is on, whether the session is open or
            // closed.
            SectionDrawerItemKtKt.sectionHeader(drawer, "Caixa", section -> Unit.INSTANCE);
            // Example: with an open session the section holds session, withdrawal, supply, entry
            // and a close-session item; with a closed or missing session it holds only the
            // open-session item.
            if (!fechado) {
                primaryItem$default(drawer, R.string.label_sessao_do_caixa, null, item -> {
                    item.setSelectable(false);
                    item.setIdentifier(MenuOption.CAIXA_SESSAO.getId());
                    item.onClick((view, position, drawerItem) -> {
                        // The dialog gets the config read at click time, not the one read at build
                        // time.
                        new CaixaSessaoDialog(PerfilConfigHolder.getConfig()).show(getSupportFragmentManager(), "CaixaSessaoDialog");
                        return Boolean.FALSE;
                    });
                    return Unit.INSTANCE;
                }, 2, null);
                primaryItem$default(drawer, R.string.menu_sangria, null, item -> {
                    item.setSelectable(false);
                    item.setIdentifier(MenuOption.CAIXA_SESSAO.getId());
                    item.onClick((view, position, drawerItem) -> {
                        SangriaCaixaActivity.Companion.launch(this, sessao);
                        return Boolean.FALSE;
                    });
                    return Unit.INSTANCE;
                }, 2, null);
                primaryItem$default(drawer, R.string.menu_suprimento, null, item -> {
                    item.setSelectable(false);
                    item.setIdentifier(MenuOption.CAIXA_SESSAO.getId());
                    item.onClick((view, position, drawerItem) -> {
                        SuprimentoCaixaActivity.Companion.launch(this, sessao);
                        return Boolean.FALSE;
                    });
                    return Unit.INSTANCE;
                }, 2, null);
                primaryItem$default(drawer, R.string.menu_lancamento, null, item -> {
                    item.setSelectable(false);
                    item.setIdentifier(MenuOption.CAIXA_SESSAO.getId());
                    item.onClick((view, position, drawerItem) -> {
                        LancamentoCaixaActivity.Companion.launch(this, sessao);
                        return Boolean.FALSE;
                    });
                    return Unit.INSTANCE;
                }, 2, null);
            }
            // The label and the action both come from the same fechado flag, so the text always
            // matches the activity that is launched.
            primaryItem$default(drawer, label, null, item -> {
                item.setSelectable(false);
                item.setIdentifier(MenuOption.ABRIR_FECHAR_CAIXA.getId());
                item.onClick((view, position, drawerItem) -> {
                    // Either activity reports back through onActivityResult, where a RESULT_OK
                    // rebuilds the drawer with the new session state.
                    if (fechado) {
                        AbrirCaixaActivity.Companion.launch$default(AbrirCaixaActivity.Companion, this, sessao, false, 4, null);
                    } else {
                        FecharCaixaActivity.Companion.launch$default(FecharCaixaActivity.Companion, this, sessao, false, 4, null);
                    }
                    return Boolean.FALSE;
                });
                return Unit.INSTANCE;
            }, 2, null);
        }
    }

    @Override
    protected void
    onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are compared by enum ordinal, so reordering
        // RequestCode changes which codes trigger the rebuild.
        if (Activity.RESULT_OK == resultCode && (requestCode == RequestCode.ABRIR_CAIXA.ordinal() || requestCode == RequestCode.FECHAR_CAIXA.ordinal())) {
            // RESULT_OK is required so a cancelled open or close flow keeps the current drawer.
            this.setupNavDrawer();
            // The new drawer marks this screen's item, as onCreate does.
            this.selectDrawerItem(this.getSelectedItemId());
        }

    }

    @Override
    protected void
    onCreate(Bundle savedInstanceState) {
        // The toolbar lookup below goes through findCachedView and the title helper, both after
        // the parent's onCreate has run.
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar)this.findCachedView(R.id.toolbar);
        String title = this.getString(R.string.app_name);
        this.setToolbarTitle(toolbar, title);
        // Builds the drawer before the selection call, which would fail on a null mNavDrawer
        // otherwise.
        this.setupNavDrawer();
        this.selectDrawerItem(this.getSelectedItemId());
    }

    public final   void
            configurarBotaoMenu(ButtonType btnMenuNavigation, Integer iconRes) {
        // Only HAMBURGUER keeps this unlocked value; VOLTAR and any other type lock the drawer
        // closed.
        int lockMode = DrawerLayout.LOCK_MODE_UNLOCKED;
        switch(btnMenuNavigation) {
            case HAMBURGUER: {
                androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(false);
                }

                ActionBarDrawerToggle toggle = drawerToggle;
                if (toggle != null) {
                    toggle.setDrawerIndicatorEnabled(true);
                }

                toggle = drawerToggle;
                if (toggle != null) {
                    // An empty listener replaces any earlier back-navigation listener that VOLTAR
                    // may have set.
                    toggle.setToolbarNavigationClickListener(view -> { });
                }
                break;
            }
            case VOLTAR: {
                ActionBarDrawerToggle toggle = drawerToggle;
                if (toggle != null) {
                    toggle.setDrawerIndicatorEnabled(false);
                }

                androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }

                toggle = drawerToggle;
                if (toggle != null) {
                    // In back mode, tapping the navigation icon behaves like the system back
                    // button instead of opening the drawer.
                    toggle.setToolbarNavigationClickListener(view -> onBackPressed());
                }

                if (iconRes != null) {
                    // getDrawable(int) on Context needs API 21, so older devices keep the default
                    // up arrow even when iconRes is given.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ((Toolbar)this.findCachedView(R.id.toolbar)).setNavigationIcon(this.getDrawable(iconRes));
                    }
                }
                // Locked closed so a swipe cannot open the menu while the toolbar shows a back
                // arrow.
                lockMode = DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
                break;
            }
            default: {
                ActionBarDrawerToggle toggle = drawerToggle;
                if (toggle != null) {
                    toggle.setDrawerIndicatorEnabled(true);
                }

                androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(false);
                }

                toggle = drawerToggle;
                if (toggle != null) {
                    toggle.setToolbarNavigationClickListener(view -> { });
                }
                // Shows the hamburger like HAMBURGUER, but unlike it leaves the drawer locked
                // closed.
                lockMode = DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
                break;
            }
        }

        DrawerLayout layout = drawerLayout;
        if (layout != null) {
            // Skipped when no drawer has been built yet, so only the action bar and the toggle (if
            // any) are changed.
            layout.setDrawerLockMode(lockMode);
        }

    }

    /** Same as configurarBotaoMenu; fragments call it by this name. */
    public final void configureMenuButton(ButtonType btnMenuNavigation, Integer iconRes) {
        // Passes both arguments through unchanged, so the two names always behave the same.
        configurarBotaoMenu(btnMenuNavigation, iconRes);
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // Routes the parent's view lookup through this class's cache.
        return findCachedView(id);
    }

    /**
     * primaryItem with its Kotlin default arguments (mask bit 2: no description), like the
     * library's synthetic primaryItem$default, which javac cannot see.
     */
    private static PrimaryDrawerItem primaryItem$default(Builder builder, String name, String description, Function1<? super PrimaryDrawerItemKt, Unit> setup, int mask, Object marker) {
        // Bit 2 of mask drops the description and passes null; any other mask passes the given
        // description, and marker is ignored.
        return PrimaryDrawerItemKtKt.primaryItem(builder, name, (mask & 2) != 0 ? null : description, setup);
    }

    /**
     * Same masking as the String form, but with string resource ids for the name and the
     * description.
     */
    private static PrimaryDrawerItem primaryItem$default(Builder builder, int nameRes, Integer descriptionRes, Function1<? super PrimaryDrawerItemKt, Unit> setup, int mask, Object marker) {
        return PrimaryDrawerItemKtKt.primaryItem(builder, nameRes, (mask & 2) != 0 ? null : descriptionRes, setup);
    }

}
