/*
 * Cash-supply screen in the SUPRIMENTO flow of the shared CaixaActivity form. A valid submit
 * passes the session to the view model's efetuarSuprimento. The observed result prints the supply
 * on success and returns the session through finishWithResult. The launcher starts the screen for
 * a result with only the session extra.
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

public final class SuprimentoCaixaActivity extends CaixaActivity {
    /**
     * A single launcher instance, built through the marker constructor because the no-argument one
     * is private.
     */
    public static final SuprimentoCaixaActivity.SuprimentoCaixaLauncher Companion = new SuprimentoCaixaActivity.SuprimentoCaixaLauncher(null);
    /**
     * Per-instance cache filled lazily by _$_findCachedViewById, keyed by view id.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    // On success the supply is printed before the screen returns the session.
    private static final void bindSessionResult(SuprimentoCaixaActivity this$0, Resource result) {
        // Wraps the success handler as a Kotlin Function1 for SwipeRefreshCallbacks; invoke casts
        // to CaixaSessao and returns Unit.
        final class SessionCallback extends Lambda implements Function1 {
            SessionCallback() {
                super(1);
            }

            public final void accept(CaixaSessao caixaSessao) {
                // The locally stored session is not touched here; the supply is only printed and
                // the session returned.
                CashSessionPrinter.Companion.getInstanceRef().printSuprimento(this$0, caixaSessao);
                Toast.makeText(this$0, "Suprimento efetuado.", Toast.LENGTH_LONG).show();
                this$0.finishWithResult(caixaSessao);
            }

            @Override
            public Object invoke(Object p1) {
                accept((CaixaSessao) p1);
                return Unit.INSTANCE;
            }
        }
        // Only the success slot is given; masks 6 and 4 leave the other arguments at their
        // defaults.
        ContextExtensionsKt.handleResult$default(this$0, result, new SwipeRefreshCallbacks<>(new SessionCallback(), null, null, 6, null), null, 4, null);
    }

    @Override
    protected CaixaFluxo getCaixaFluxo() {
        return CaixaFluxo.SUPRIMENTO;
    }

    @Override
    protected void onSubmit(CaixaSessao caixa) {
        // An invalid form shows its errors and nothing reaches the view model.
        if (!getForm().isValid()) {
            getForm().showErrors();
            return;
        }
        getViewModel().efetuarSuprimento(caixa);
    }

    @Override
    protected void setupObservers() {
        super.setupObservers();
        // Earlier observers are removed so a repeated setup prints the supply only once.
        getViewModel().getSuprimentoResult().removeObservers(this);
        getViewModel().getSuprimentoResult().observe(this, result -> bindSessionResult(this, result));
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

    public static final class SuprimentoCaixaLauncher {
        private SuprimentoCaixaLauncher() {
        }

        public final void launch(Activity fromActivity, CaixaSessao sessao) {
            // The request code is the SANGRIA_CAIXA ordinal, so a caller checking with
            // RequestCode.matches sees this screen's result under SANGRIA_CAIXA; RequestCode has
            // no separate supply constant.
            AnkoInternals.internalStartActivityForResult(fromActivity, SuprimentoCaixaActivity.class, RequestCode.SANGRIA_CAIXA.ordinal(), new Pair[]{TuplesKt.to(IntentKey.CAIXA_SESSION.name(), sessao)});
        }

        public SuprimentoCaixaLauncher(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
