/*
 * Cash-register closing screen, shown through the CaixaActivity form in the FECHAR flow. Submit
 * sends the session to the view model as received, with no form check. The closing result is
 * observed in setupObservers. On success, the local session is cleared, the closing is printed and
 * the session is returned to the caller. The nested launcher starts the screen for a result under
 * FECHAR_CAIXA, either from an activity or from a fragment, passing the session and the from-login
 * flag as extras.
 */
package net.norterel.mozaikopos.ui.caixa;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;
import java.util.Map;

import app.callback.SwipeRefreshCallbacks;
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao;
import net.norterel.mozaikopos.domain.modelo.pos.filtro.CaixaFluxo;
import net.norterel.mozaikopos.integration.printer.CashSessionPrinter;
import net.norterel.mozaikopos.ui.comun.IntentKey;
import net.norterel.mozaikopos.ui.comun.RequestCode;
import net.norterel.mozaikopos.ui.comun.Resource;
import net.norterel.mozaikopos.util.extensions.ContextExtensionsKt;

import org.jetbrains.anko.internals.AnkoInternals;

public final class FecharCaixaActivity extends CaixaActivity {
    /**
     * A single launcher instance, built through the marker constructor because the no-argument one
     * is private.
     */
    public static final FecharCaixaActivity.FecharCaixaLauncher Companion = new FecharCaixaActivity.FecharCaixaLauncher(null);
    /**
     * Per-instance cache filled lazily by _$_findCachedViewById, keyed by view id.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    // On success the local session is cleared and the closing is printed before the screen returns it.
    private static final void bindSessionResult(FecharCaixaActivity this$0, Resource result) {
        // Wraps the success handler as a Kotlin Function1 for SwipeRefreshCallbacks; invoke casts
        // to CaixaSessao and returns Unit.
        final class SessionCallback extends Lambda implements Function1 {
            SessionCallback() {
                super(1);
            }

            public final void accept(CaixaSessao caixaSessao) {
                // The stored local session is cleared before printing, so the print and the
                // returned result use the session passed in, not the stored copy.
                caixaSessao.limparCaixaSessaoLocal();
                CashSessionPrinter.Companion.getInstanceRef().printClosing(this$0, caixaSessao);
                Toast.makeText(this$0, "Caixa Fechado", Toast.LENGTH_LONG).show();
                this$0.finishWithResult(caixaSessao);
            }

            @Override
            public Object invoke(Object p1) {
                accept((CaixaSessao) p1);
                return Unit.INSTANCE;
            }
        }
        // Only the success slot is given; masks 6 and 4 leave the remaining SwipeRefreshCallbacks
        // and handleResult arguments at their defaults.
        ContextExtensionsKt.handleResult$default(this$0, result, new SwipeRefreshCallbacks<>(new SessionCallback(), null, null, 6, null), null, 4, null);
    }

    @Override
    protected CaixaFluxo getCaixaFluxo() {
        // Tells the shared base form to show the closing flow.
        return CaixaFluxo.FECHAR;
    }

    @Override
    protected void onSubmit(CaixaSessao caixa) {
        // Unlike the opening, withdrawal, supply and entry screens, this one runs no validation
        // and sets no extra fields; the session goes to fecharCaixa unchanged.
        getViewModel().fecharCaixa(caixa);
    }

    @Override
    protected void setupObservers() {
        super.setupObservers();
        // Earlier observers are removed so a repeated setup does not print the closing twice.
        getViewModel().getFecharCaixaResult().removeObservers(this);
        getViewModel().getFecharCaixaResult().observe(this, result -> bindSessionResult(this, result));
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

    // The forms the Kotlin screens call; with fromLogin the tabs are built from the given
    // session.
    public static void launch(Activity fromActivity, CaixaSessao caixa, boolean fromLogin) {
        Companion.launch(fromActivity, caixa, fromLogin);
    }

    // From a fragment the result goes back to the fragment; not from login.
    public static void launchFromFragment(Fragment from, CaixaSessao caixa) {
        Companion.launchFromFragment(from, caixa, false);
    }

    public static final class FecharCaixaLauncher {
        private FecharCaixaLauncher() {
        }

        public FecharCaixaLauncher(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final void launch(Activity fromActivity, CaixaSessao sessao, boolean fromLogin) {
            // The request code is the FECHAR_CAIXA ordinal, and the extras are keyed by IntentKey
            // constant names.
            AnkoInternals.internalStartActivityForResult(fromActivity, FecharCaixaActivity.class, RequestCode.FECHAR_CAIXA.ordinal(), new Pair[]{TuplesKt.to(IntentKey.CAIXA_SESSION.name(), sessao), TuplesKt.to(IntentKey.FROM_LOGIN.name(), fromLogin)});
        }

        // Default arguments: bit 4 clears fromLogin.
        public static void launch$default(FecharCaixaActivity.FecharCaixaLauncher fecharCaixaLauncher, Activity activity, CaixaSessao caixaSessao, boolean fromLogin, int mask, Object o) {
            if ((mask & 4) != 0) {
                fromLogin = false;
            }

            fecharCaixaLauncher.launch(activity, caixaSessao, fromLogin);
        }

        public final void launchFromFragment(Fragment from, CaixaSessao sessao, boolean fromLogin) {
            // The same code and extras as launch, so callers can match both the activity and the
            // fragment paths with FECHAR_CAIXA.
            int requestCode = RequestCode.FECHAR_CAIXA.ordinal();
            Pair[] extras = new Pair[]{TuplesKt.to(IntentKey.CAIXA_SESSION.name(), sessao), TuplesKt.to(IntentKey.FROM_LOGIN.name(), fromLogin)};
            Context context = from.getContext();
            // Throws if the fragment has no context, that is, if it is not attached when called.
            Intrinsics.checkNotNull(context);
            // Started through the fragment, so the result is delivered to the fragment's
            // onActivityResult.
            from.startActivityForResult(AnkoInternals.createIntent(context, FecharCaixaActivity.class, extras), requestCode);
        }

        // Default arguments: bit 4 clears fromLogin.
        public static void launchFromFragment$default(FecharCaixaActivity.FecharCaixaLauncher fecharCaixaLauncher, Fragment fragment, CaixaSessao caixaSessao, boolean fromLogin, int mask, Object o) {
            if ((mask & 4) != 0) {
                fromLogin = false;
            }

            fecharCaixaLauncher.launchFromFragment(fragment, caixaSessao, fromLogin);
        }
    }
}
