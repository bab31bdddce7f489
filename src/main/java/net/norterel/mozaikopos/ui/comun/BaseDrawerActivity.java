package net.norterel.mozaikopos.ui.comun;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import g.e.c.b;

import j.m_2;
import j.u;

import java.util.LinkedHashMap;
import java.util.Map;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.app.PerfilConfigHolder;
import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig;
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao;
import net.norterel.mozaikopos.ui.c.RequestCode;
import net.norterel.mozaikopos.ui.atendimento.lista.AtendimentoListaActivity;
import net.norterel.mozaikopos.ui.caixa.AbrirCaixaActivity;
import net.norterel.mozaikopos.ui.caixa.FecharCaixaActivity;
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

/**
 * Subclasses only supply getSelectedItemId; onCreate builds the drawer and marks that item, and an
 * open or close of the cash session rebuilds it.
 */
public abstract class BaseDrawerActivity
/**
 * Activity base que monta o menu lateral (nav drawer) e
 * configura componentes comuns àquelas activitys que
 * mostram o menu lateral.
 */
extends net.norterel.mozaikopos.ui.comun.ToolbarActivity {
   private ActionBarDrawerToggle drawerToggle;

    private b mNavDrawer;

    private DrawerLayout drawerLayout;

    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    /**
     * Only non-null results are cached, so an id that is missing from the layout is looked up
     * again on every call instead of staying null forever.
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

    protected final   void
            setupNavDrawer() {
        Toolbar mzkToolbar = (Toolbar)this.findCachedView(R.id.toolbar);
        View drawerHeaderView = this.getLayoutInflater().inflate(R.layout.drawer_header, null);
        ((TextView)drawerHeaderView.findViewById(R.id.tvVersionName)).setText(ContextExtensionsKt.getAppVersion(this));
        mNavDrawer = f.a.a.b.c.a(this, builderArg -> {
            f.a.a.b.b drawer = (f.a.a.b.b) builderArg;
            drawer.d(drawerHeaderView);
            drawer.e(mzkToolbar);
            drawer.f(false);
            f.a.a.c.c.c.d(drawer, getString(R.string.menu_produtos), null, itemArg -> {
                f.a.a.c.c.b item = (f.a.a.c.c.b) itemArg;
                item.e(MenuOption.PRODUTOS.getId());
                item.d((view, position, drawerItem) -> {
                    o.b.a.h.a.c(this, ProdutoListaActivity.class, new m_2[0]);
                    V();
                    return Boolean.FALSE;
                });
                return u.a;
            }, 2, null);
            f.a.a.c.c.c.d(drawer, getString(R.string.menu_clientes), null, itemArg -> {
                f.a.a.c.c.b item = (f.a.a.c.c.b) itemArg;
                item.e(MenuOption.CLIENTES.getId());
                item.d((view, position, drawerItem) -> {
                    o.b.a.h.a.c(this, ClienteListaActivity.class, new m_2[0]);
                    V();
                    return Boolean.FALSE;
                });
                return u.a;
            }, 2, null);
            f.a.a.c.c.c.d(drawer, getString(R.string.menu_venda), null, itemArg -> {
                f.a.a.c.c.b item = (f.a.a.c.c.b) itemArg;
                item.f(false);
                item.e(MenuOption.VENDA.getId());
                item.d((view, position, drawerItem) -> {
                    // Session and profile config are read at click time, not at build time. A
                    // missing session counts as closed, and a missing config skips the check and
                    // opens the sale screen directly.
                    CaixaSessao sessaoLocal = CaixaSessao.Companion.getSessaoLocal();
                    boolean fechado = sessaoLocal != null ? sessaoLocal.estaFechado() : true;
                    PerfilConfig config = PerfilConfigHolder.getConfig();
                    if ((config != null ? config.getCaixa() : false) && fechado) {
                        // sem sessao aberta, oferece abrir o caixa antes de vender
                        o.b.a.c.a(this, alertArg -> {
                            o.b.a.a<?> alert = (o.b.a.a<?>) alertArg;
                            alert.g(R.string.dialog_titulo_padrao);
                            alert.b("Para efetuar uma venda, inicie uma sess\u00e3o do caixa.");
                            alert.h(R.string.label_fechar, dialog -> u.a);
                            alert.f(R.string.label_abrir_sessao_caixa, dialog -> {
                                // sessaoLocal may be null here, when no local session exists.
                                AbrirCaixaActivity.Companion.start$default(AbrirCaixaActivity.Companion, this, sessaoLocal, false, 4, null);
                                return u.a;
                            });
                            return u.a;
                        }).a();
                    } else {
                        o.b.a.h.a.c(this, VendaActivity.class, new m_2[0]);
                    }
                    return Boolean.FALSE;
                });
                return u.a;
            }, 2, null);
            f.a.a.c.c.c.d(drawer, getString(R.string.menu_atendimentos), null, itemArg -> {
                f.a.a.c.c.b item = (f.a.a.c.c.b) itemArg;
                item.e(MenuOption.ATENDIMENTOS.getId());
                item.d((view, position, drawerItem) -> {
                    o.b.a.h.a.c(this, AtendimentoListaActivity.class, new m_2[0]);
                    V();
                    return Boolean.FALSE;
                });
                return u.a;
            }, 2, null);
            f.a.a.c.c.c.d(drawer, getString(R.string.menu_configuracao), null, itemArg -> {
                f.a.a.c.c.b item = (f.a.a.c.c.b) itemArg;
                item.e(MenuOption.CONFIGURACAO.getId());
                item.d((view, position, drawerItem) -> {
                    o.b.a.h.a.c(this, ConfiguracaoActivity.class, new m_2[0]);
                    V();
                    return Boolean.FALSE;
                });
                return u.a;
            }, 2, null);
            addCaixaItems(drawer);
            f.a.a.b.e_2.a(drawer, footerArg -> {
                f.a.a.b.d_2 footer = (f.a.a.b.d_2) footerArg;
                f.a.a.c.c.c.d(footer, getString(R.string.menu_sair), null, itemArg -> {
                    f.a.a.c.c.b item = (f.a.a.c.c.b) itemArg;
                    item.d((view, position, drawerItem) -> {
                        // Puts the mark back on this screen's own item, so only that item stays
                        // marked while the logout confirmation is shown.
                        selectDrawerItem(getSelectedItemId());
                        ContextExtensionsKt.showLogoutConfirmation$default(this, 0, dialog -> {
                            // Both keys are removed before the login screen starts, so it opens
                            // with no stored user or token.
                            g.f.a.g_2.c("KEY_USUARIO");
                            g.f.a.g_2.c("KEY_TOKEN");
                            Intent intent = new Intent(this, LoginActivity.class);
                            // nova tarefa, limpando a pilha de activities
                            intent.setFlags(268468224);
                            startActivity(intent);
                            V();
                            return u.a;
                        }, 1, null);
                        return Boolean.FALSE;
                    });
                    return u.a;
                }, 2, null);
                return u.a;
            });
            return u.a;
        });

        // The toggle is created only after the drawer exists, since it needs the DrawerLayout it
        // returns.
        drawerLayout = mNavDrawer.d();
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, (Toolbar)this.findCachedView(R.id.toolbar), R.string.abrir, R.string.fechar);
        DrawerLayout layout = drawerLayout;
        if (layout != null) {
            layout.a(drawerToggle);
        }

        ActionBarDrawerToggle toggle = drawerToggle;
        if (toggle != null) {
            toggle.l();
        }

        // Runs last because it needs drawerToggle and drawerLayout. Before they exist, its
        // null-guarded steps are skipped and only the action bar is changed.
        this.configurarBotaoMenu(ButtonType.HAMBURGUER, (Integer)null);
    }

    public abstract  long
            getSelectedItemId();

    /**
     * Clears the mark on every item, then marks the one whose identifier matches itemId. At most
     * the given item ends up marked.
     */
    private   void
            selectDrawerItem(final long itemId) {
        Iterable items = mNavDrawer.c();
        for (g.e.c.r.i.a item : (Iterable<g.e.c.r.i.a>) items) {
            item.c(false);
        }

        mNavDrawer.b(itemId).c(true);
    }

    /**
     * Adiciona ao menu os itens do caixa, de acordo com a configuracao
     * do perfil e com o estado da sessao do caixa.
     * @param drawer builder do menu lateral.
     */
    private void addCaixaItems(f.a.a.b.b drawer) {
        // With no profile config, or with the cash option off, no cash section is added at all.
        PerfilConfig config = PerfilConfigHolder.getConfig();
        if (config != null && config.getCaixa()) {
            CaixaSessao sessao = CaixaSessao.Companion.getSessaoLocal();
            // A missing session is treated as closed. In that case only the open-session item is
            // shown, and it receives a null session.
            boolean fechado = sessao != null ? sessao.estaFechado() : true;
            int label = fechado ? R.string.label_abrir_sessao_caixa : R.string.label_fechar_sessao_caixa;
            f.a.a.c.b.b(drawer, "Caixa", null, 2, null);
            // Session, cash withdrawal and cash supply items exist only while a session is open.
            // They act on the session captured when the menu was built.
            if (!fechado) {
                f.a.a.c.c.c.c(drawer, R.string.label_sessao_do_caixa, null, itemArg -> {
                    f.a.a.c.c.b item = (f.a.a.c.c.b) itemArg;
                    item.f(false);
                    item.e(MenuOption.CAIXA_SESSAO.getId());
                    item.d((view, position, drawerItem) -> {
                        PerfilConfig perfilConfig = PerfilConfigHolder.getConfig();
                        new CaixaSessaoDialog(perfilConfig).u2(L(), "CaixaSessaoDialog");
                        return Boolean.FALSE;
                    });
                    return u.a;
                }, 2, null);
                f.a.a.c.c.c.c(drawer, R.string.menu_sangria, null, itemArg -> {
                    f.a.a.c.c.b item = (f.a.a.c.c.b) itemArg;
                    item.f(false);
                    item.e(MenuOption.CAIXA_SESSAO.getId());
                    item.d((view, position, drawerItem) -> {
                        SangriaCaixaActivity.Companion.start(this, sessao);
                        return Boolean.FALSE;
                    });
                    return u.a;
                }, 2, null);
                f.a.a.c.c.c.c(drawer, R.string.menu_suprimento, null, itemArg -> {
                    f.a.a.c.c.b item = (f.a.a.c.c.b) itemArg;
                    item.f(false);
                    item.e(MenuOption.CAIXA_SESSAO.getId());
                    item.d((view, position, drawerItem) -> {
                        SuprimentoCaixaActivity.Companion.start(this, sessao);
                        return Boolean.FALSE;
                    });
                    return u.a;
                }, 2, null);
            }
            f.a.a.c.c.c.c(drawer, label, null, itemArg -> {
                f.a.a.c.c.b item = (f.a.a.c.c.b) itemArg;
                item.f(false);
                item.e(MenuOption.ABRIR_FECHAR_CAIXA.getId());
                item.d((view, position, drawerItem) -> {
                    // fechado is fixed when the menu is built. After opening or closing the
                    // session, the menu must be rebuilt for this item to switch action.
                    if (fechado) {
                        AbrirCaixaActivity.Companion.start$default(AbrirCaixaActivity.Companion, this, sessao, false, 4, null);
                    } else {
                        FecharCaixaActivity.Companion.start$default(FecharCaixaActivity.Companion, this, sessao, false, 4, null);
                    }
                    return Boolean.FALSE;
                });
                return u.a;
            }, 2, null);
        }
    }

    @Override
    protected void
    onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity.RESULT_OK is -1. Request codes are compared by enum ordinal, so reordering
        // RequestCode changes which codes trigger the rebuild.
        if (-1 == resultCode && (requestCode == RequestCode.ABRIR_CAIXA.ordinal() || requestCode == RequestCode.FECHAR_CAIXA.ordinal())) {
            // The cash items read the session state once, when the menu is built, and their click
            // handlers keep that value. Without a full rebuild they would keep offering the old
            // open or close action.
            this.setupNavDrawer();
        }

    }

    @Override
    protected void
    onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar)this.findCachedView(R.id.toolbar);
        String title = this.getString(R.string.app_name);
        this.setToolbarTitle(toolbar, title);
        this.setupNavDrawer();
        // Must come after setupNavDrawer, because mNavDrawer is only assigned there and
        // selectDrawerItem dereferences it.
        this.selectDrawerItem(this.getSelectedItemId());
    }

    /**
     * HAMBURGUER leaves the drawer unlocked. VOLTAR and any other type lock it closed. VOLTAR also
     * makes the navigation button call onBackPressed.
     */
    public final   void
            configurarBotaoMenu(ButtonType btnMenuNavigation, Integer iconRes) {
        // 0 libera o menu lateral, 1 o mantém fechado
        int lockMode = 0;
        switch(btnMenuNavigation) {
            case HAMBURGUER: {
                androidx.appcompat.app.b actionBar = this.X();
                if (actionBar != null) {
                    actionBar.s(false);
                }

                ActionBarDrawerToggle toggle = drawerToggle;
                if (toggle != null) {
                    toggle.i(true);
                }

                toggle = drawerToggle;
                if (toggle != null) {
                    // Replaces any back listener left by a previous VOLTAR call with one that does
                    // nothing.
                    toggle.setToolbarNavigationClickListener(view -> { });
                }
                break;
            }
            case VOLTAR: {
                ActionBarDrawerToggle toggle = drawerToggle;
                if (toggle != null) {
                    toggle.i(false);
                }

                androidx.appcompat.app.b actionBar = this.X();
                if (actionBar != null) {
                    actionBar.s(true);
                }

                toggle = drawerToggle;
                if (toggle != null) {
                    toggle.setToolbarNavigationClickListener(view -> onBackPressed());
                }

                // A null iconRes keeps the current navigation icon. Context.getDrawable(int)
                // exists only from API 21, so older devices keep it too.
                if (iconRes != null) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        ((Toolbar)this.findCachedView(R.id.toolbar)).setNavigationIcon(this.getDrawable(iconRes));
                    }
                }
                lockMode = 1;
                break;
            }
            default: {
                ActionBarDrawerToggle toggle = drawerToggle;
                if (toggle != null) {
                    toggle.i(true);
                }

                androidx.appcompat.app.b actionBar = this.X();
                if (actionBar != null) {
                    actionBar.s(false);
                }

                toggle = drawerToggle;
                if (toggle != null) {
                    toggle.setToolbarNavigationClickListener(view -> { });
                }
                lockMode = 1;
                break;
            }
        }

        // Applied once after the switch, so the lock mode always follows the last button type set.
        DrawerLayout layout = drawerLayout;
        if (layout != null) {
            layout.setDrawerLockMode(lockMode);
        }

    }

}
