/*
 * Cash-register opening screen. It reuses the CaixaActivity form in the ABRIR flow. On submit, it
 * fills the session with the establishment and profile held in the app session and asks the view
 * model to open it. setupObservers binds the view model's opening result. A success is zeroed,
 * stored locally, printed and handed back through finishWithResult. The nested launcher starts the
 * screen for a result under the ABRIR_CAIXA request code, with the session and the from-login flag
 * as intent extras.
 */
package net.norterel.mozaikopos.ui.caixa;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;
import java.util.Map;

import net.norterel.mozaikopos.data.datasource.db.entidade.EstabelecimentoR;
import app.callback.SwipeRefreshCallbacks;
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao;
import net.norterel.mozaikopos.domain.modelo.pos.dto.PerfilDTO;
import net.norterel.mozaikopos.domain.modelo.pos.filtro.CaixaFluxo;
import net.norterel.mozaikopos.integration.printer.CashSessionPrinter;
import net.norterel.mozaikopos.ui.comun.IntentKey;
import net.norterel.mozaikopos.ui.comun.RequestCode;
import net.norterel.mozaikopos.ui.comun.Resource;
import net.norterel.mozaikopos.util.extensions.ContextExtensionsKt;

import org.jetbrains.anko.internals.AnkoInternals;

public final class AbrirCaixaActivity extends CaixaActivity {
    /**
     * A single launcher instance, built through the marker constructor because the no-argument one
     * is private.
     */
    public static final AbrirCaixaActivity.AbrirCaixaLauncher Companion = new AbrirCaixaActivity.AbrirCaixaLauncher(null);
    /**
     * Per-instance cache filled lazily by _$_findCachedViewById, keyed by view id.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    // On success the opened session is reset, stored locally and printed before the screen returns it.
    private static final void bindSessionResult(AbrirCaixaActivity this$0, Resource result) {
        // Wraps the success handler as a Kotlin Function1 so SwipeRefreshCallbacks can take it;
        // invoke casts its argument to CaixaSessao and returns Unit.
        final class SessionCallback extends Lambda implements Function1 {
            SessionCallback() {
                super(1);
            }

            public final void accept(CaixaSessao caixaSessao) {
                // zerarValores runs before the local save and the print, so both see the session
                // as it is after that call.
                caixaSessao.zerarValores();
                caixaSessao.salvarCaixaSessaoLocal();
                CashSessionPrinter.Companion.getInstanceRef().printOpening(this$0, caixaSessao);
                Toast.makeText(this$0, "Caixa Aberto", Toast.LENGTH_LONG).show();
                this$0.finishWithResult(caixaSessao);
            }

            @Override
            public Object invoke(Object p1) {
                accept((CaixaSessao) p1);
                return Unit.INSTANCE;
            }
        }
        // Only the success slot is given; mask 6 leaves the second and third SwipeRefreshCallbacks
        // arguments at their defaults, and mask 4 does the same for the last handleResult
        // argument.
        ContextExtensionsKt.handleResult$default(this$0, result, new SwipeRefreshCallbacks<>(new SessionCallback(), null, null, 6, null), null, 4, null);
    }

    @Override
    protected CaixaFluxo getCaixaFluxo() {
        // Tells the shared base form which flow it is showing.
        return CaixaFluxo.ABRIR;
    }

    @Override
    protected void onSubmit(CaixaSessao caixa) {
        // An invalid form shows its errors and nothing reaches the view model.
        if (!getForm().isValid()) {
            getForm().showErrors();
            return;
        }
        EstabelecimentoR estabelecimento = getAppSession().getEstabelecimento();
        // checkNotNull throws if the app session holds no establishment, so opening needs one
        // selected first.
        Intrinsics.checkNotNull(estabelecimento);
        caixa.setEstabelecimento(estabelecimento);
        PerfilDTO perfil = getAppSession().getPerfil();
        // The same rule holds for the profile: without one, the call throws before abrirCaixa.
        Intrinsics.checkNotNull(perfil);
        caixa.setPerfil(perfil);
        getViewModel().abrirCaixa(caixa);
    }

    @Override
    protected void setupObservers() {
        super.setupObservers();
        // Observers from an earlier call are dropped first, so calling setupObservers again does
        // not bind a second handler that would print and finish twice.
        getViewModel().getAbrirCaixaResult().removeObservers(this);
        getViewModel().getAbrirCaixaResult().observe(this, result -> bindSessionResult(this, result));
    }

    // Looks a view up once and keeps it in the cache for later calls.
    @Override
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> map = _$_findViewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    // The forms the Kotlin screens call: AbrirCaixaActivity.launch(this) opens with no session and
    // not from login.
    public static void launch(Activity fromActivity) {
        Companion.launch(fromActivity, null, false);
    }

    // With fromLogin the tabs are built from the given session.
    public static void launch(Activity fromActivity, CaixaSessao caixa, boolean fromLogin) {
        Companion.launch(fromActivity, caixa, fromLogin);
    }

    public static final class AbrirCaixaLauncher {
        private AbrirCaixaLauncher() {
        }

        public final void launch(Activity fromActivity, CaixaSessao sessao, boolean fromLogin) {
            // Extras are keyed by the IntentKey constant names, and the request code is the
            // ABRIR_CAIXA ordinal that RequestCode.matches compares against.
            AnkoInternals.internalStartActivityForResult(fromActivity, AbrirCaixaActivity.class, RequestCode.ABRIR_CAIXA.ordinal(), new Pair[]{TuplesKt.to(IntentKey.CAIXA_SESSION.name(), sessao), TuplesKt.to(IntentKey.FROM_LOGIN.name(), fromLogin)});
        }

        // Default arguments: bit 2 clears the session, bit 4 clears fromLogin.
        public static void launch$default(AbrirCaixaLauncher arLauncher, Activity activity, CaixaSessao caixaSessao, boolean fromLogin, int mask, Object o) {
            if ((mask & 2) != 0) {
                caixaSessao = null;
            }

            if ((mask & 4) != 0) {
                fromLogin = false;
            }

            arLauncher.launch(activity, caixaSessao, fromLogin);
        }

        /**
         * Lets the Companion field build the launcher despite the private no-argument constructor;
         * the marker is ignored.
         */
        public AbrirCaixaLauncher(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
