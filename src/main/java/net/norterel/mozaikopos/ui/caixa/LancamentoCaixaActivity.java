/*
 * Cash-entry screen in the LANCAMENTO flow of the shared CaixaActivity form. A valid submit sets
 * the origin account from the app session, clears the destination and asks the view model to post
 * the entry. The observed result prints the entry on success and returns the session through
 * finishWithResult. The launcher starts the screen with only the session extra and no request
 * code.
 */
package net.norterel.mozaikopos.ui.caixa;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;
import java.util.Map;

import app.callback.SwipeRefreshCallbacks;
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao;
import net.norterel.mozaikopos.domain.modelo.pos.filtro.CaixaFluxo;
import net.norterel.mozaikopos.integration.printer.CashSessionPrinter;
import net.norterel.mozaikopos.ui.comun.IntentKey;
import net.norterel.mozaikopos.ui.comun.Resource;
import net.norterel.mozaikopos.util.extensions.ContextExtensionsKt;

import org.jetbrains.anko.internals.AnkoInternals;

public final class LancamentoCaixaActivity extends CaixaActivity {
    /**
     * Built directly because the enclosing class may call the nested private constructor.
     */
    public static final LancamentoCaixaActivity.LancamentoCaixaLauncher Companion = new LancamentoCaixaActivity.LancamentoCaixaLauncher();
    /**
     * Per-instance cache filled lazily by _$_findCachedViewById, keyed by view id.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    /** Bind do resultado. */
    private static final void bindSessionResult(LancamentoCaixaActivity this$0, Resource result) {
        // Wraps the success handler as a Kotlin Function1 for SwipeRefreshCallbacks; invoke casts
        // to CaixaSessao and returns Unit.
        final class SessionCallback extends Lambda implements Function1 {
            SessionCallback() {
                super(1);
            }

            public final void accept(CaixaSessao caixaSessao) {
                CashSessionPrinter.Companion.getInstanceRef().printLancamento(this$0, caixaSessao);
                Toast.makeText(this$0, "Lançamento efetuado.", Toast.LENGTH_LONG).show();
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
        return CaixaFluxo.LANCAMENTO;
    }

    @Override
    protected void onSubmit(CaixaSessao caixa) {
        // An invalid form shows its errors and stops before any account is set.
        if (!getForm().isValid()) {
            getForm().showErrors();
            return;
        }
        caixa.setContaOrigem(getAppSession().getConta());
        // The destination is always cleared here, so an entry carries only the origin account
        // taken from the app session.
        caixa.setContaDestino(null);
        getViewModel().efetuarLancamento(caixa);
    }

    @Override
    protected void setupObservers() {
        super.setupObservers();
        // Earlier observers are removed so a repeated setup binds the result only once.
        getViewModel().getLancamentoResult().removeObservers(this);
        getViewModel().getLancamentoResult().observe(this, result -> bindSessionResult(this, result));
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

    public static final class LancamentoCaixaLauncher {
        private LancamentoCaixaLauncher() {
        }

        public final void launch(Activity fromActivity, CaixaSessao sessao) {
            // As sangria and suprimento: only the session extra. No request code is kept for an
            // entry, and nothing reads its result.
            AnkoInternals.internalStartActivity(fromActivity, LancamentoCaixaActivity.class, new Pair[]{TuplesKt.to(IntentKey.CAIXA_SESSION.name(), sessao)});
        }
    }
}
