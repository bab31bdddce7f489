/*
 * Final payment step that closes the atendimento instead of leaving it open. It shows the payment
 * summary, validates the payments, and asks the view model to close the atendimento. The advance
 * button drives the flow: onAdvanceClick disables it, and submitVenda validates and calls
 * encerrarAtendimento. The view model's LiveData result comes back through handleCloseResult to
 * OnSuccess, which moves to the confirmation screen, or to OnError, which shows a toast; both
 * re-enable the button. Views are looked up through viewCache, which onDestroyView empties.
 */
package net.norterel.mozaikopos.ui.venda.pagamento2;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.LinkedHashMap;
import java.util.Map;

import app.callback.SwipeRefreshCallbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.app.PerfilConfigHolder;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda;
import net.norterel.mozaikopos.ui.comun.Resource;
import net.norterel.mozaikopos.ui.comun.IntentKey;
import net.norterel.mozaikopos.ui.venda.ConfirmacaoFragment;
import net.norterel.mozaikopos.ui.venda.TipoConfirmacao;
import net.norterel.mozaikopos.ui.venda.VendaActivity;
import net.norterel.mozaikopos.util.extensions.ContextExtensionsKt;
import net.norterel.mozaikopos.util.extensions.FragmentExtensionsKt;

public final class SaleClosingFragment extends SalePaymentFragment {

    /**
     * newInstance on this shared factory is the way to get an instance with its arguments set.
     */
    public static final SaleClosingFragment.Factory FACTORY = new SaleClosingFragment.Factory(null);
    /**
     * Maps a view id to its found View; it is filled lazily by findViewCached and emptied in
     * onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();


    /**
     * The checks run in order and the first failure decides: there must be at least one payment,
     * no card payment still pending, and a received amount that validateValorRecebido accepts.
     */
    @Override
    protected boolean validate() {

        if(!this.getHasPayments()) {
            return false;
        } else if(this.getHasPendingCardPayment()) {
            return false;
        } else if(!this.validateValorRecebido()) {
            return false;
        } else {
            return true;
        }
    }

    private static final void handleCloseResult(final SaleClosingFragment fragment, Resource resource) {
        // Both handlers hold the fragment and this same resource, and they read the sale or the
        // message from the resource rather than from the argument they are given.
        ContextExtensionsKt.handleResult$default(fragment.requireContext(), resource, new SwipeRefreshCallbacks(new OnSuccess(resource, fragment), new OnError(fragment, resource), null, 4, null), null, 4, null);
    }

    /**
     * The button is disabled before anything else so a second tap cannot submit twice. A shown
     * spinner means a request is running and nothing more is sent.
     */
    private static final void onAdvanceClick(SaleClosingFragment fragment, View view) {
        Button button = (Button)fragment.findViewCached(R.id.btnAvancar);
        button.setEnabled(false);
        // In this case the button is left disabled and nothing more is sent.
        if (((ProgressBar)fragment.findViewCached(R.id.loading)).getVisibility() == View.VISIBLE) {
            return;
        }

        fragment.submitVenda();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing removes every item already placed in the menu, so this screen shows no options.
        menu.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, and keeping them would hand later
        // lookups views that are no longer on screen.
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void setupViews() {
        // Removing earlier observers first keeps repeated setupViews calls from stacking observers
        // that would each handle the same result.
        this.getViewModel().getLiveData().removeObservers(this);
        LiveData liveData = this.getViewModel().getLiveData();
        Observer<Resource> observer = new Observer<Resource>() {

            public final void onChanged(Resource it) {
                handleCloseResult(SaleClosingFragment.this, it);
            }
        };
        liveData.observe(this, observer);
    }

    /**
     * Returns null when the fragment has no view yet or the id is not in it; misses are not
     * cached, so a later call looks again.
     */
    public View findViewCached(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            if (view == null) {
                return null;
            }

            cache.put(id, view);
        }

        return view;
    }

    @Override
    protected void submitVenda() {
        if(!this.validate()) {
            Button button = ((Button)this.findViewCached(R.id.btnAvancar));
            // Re-enables the button that onAdvanceClick disabled, so the user can try again after
            // correcting the payments.
            button.setEnabled(true);
        } else {
            Number atendimentoId = this.getAtendimentoId();
            // With no atendimento id, no close request is sent.
            if(atendimentoId != null) {
                long atendimentoIdValue = atendimentoId.longValue();
                // Both run before the close request is sent.
                this.addContaCorrentePerfil();
                this.addSessaoCaixa();
                this.getViewModel().encerrarAtendimento(this.getVenda(), atendimentoIdValue, PerfilConfigHolder.Companion.getConfig());
            }

        }
    }

    @Override
    public void setupStep() {
        Button button = (Button)this.findViewCached(R.id.btnAvancar);
        // The base class's updateButton is applied first, and the click handler is set afterwards.
        super.updateButton(button);
        ((Button)this.findViewCached(R.id.btnAvancar)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onAdvanceClick(SaleClosingFragment.this, it);
            }
        });
    }

    @Override
    public void setupResumo() {
        this.setupStep();
        // After refreshing the received amount, btnDeixarAberto is hidden because this screen only
        // closes the atendimento and does not offer leaving it open.
        this.refreshValorRecebido();
        ((Button)this.findViewCached(R.id.btnDeixarAberto)).setVisibility(View.GONE);
        this.refreshPagamentosList();
    }

    private static final class OnError extends Lambda implements Function1 {
        final SaleClosingFragment fragment;
        final Resource resource;

        public OnError(SaleClosingFragment fragment, Resource resource) {
            super(1);
            this.fragment = fragment;
            this.resource = resource;
        }

        /**
         * The string argument is not used: the message comes from the captured resource and falls
         * back to msg_erro_encerrar_atendimento when that message is null.
         */
        public final void invoke(String it) {
            Button button = (Button)this.fragment.findViewCached(R.id.btnAvancar);
            button.setEnabled(true);
            String message = this.resource.getMessage();
            if(message == null) {
                message = this.fragment.getString(R.string.msg_erro_encerrar_atendimento);
            }

            FragmentExtensionsKt.showLongToast(this.fragment, message);
        }

        @Override
        public Object invoke(Object o) {
            invoke((String) o);
            return Unit.INSTANCE;
        }
    }

    private static final class OnSuccess extends Lambda implements Function1 {
        final Resource resource;
        final SaleClosingFragment fragment;

        public OnSuccess(Resource resource, SaleClosingFragment fragment) {
            super(1);
            this.resource = resource;
            this.fragment = fragment;
        }

        public final void invoke(PedidoVenda it) {
            Button button = (Button)this.fragment.findViewCached(R.id.btnAvancar);
            button.setEnabled(true);
            // The sale is read from the captured resource; when it is null, the button is
            // re-enabled and the screen stays where it is.
            PedidoVenda pedidoVenda = (PedidoVenda)this.resource.getData();
            if(pedidoVenda != null) {
                SaleClosingFragment target = this.fragment;
                // The closed sale is stored in the view model before the activity switches to
                // ConfirmacaoFragment with TipoConfirmacao.ENCERRADO.
                target.getViewModel().setVenda(pedidoVenda);
                VendaActivity vendaActivity = target.getVendaActivity();
                if(vendaActivity != null) {
                    vendaActivity.trocarFragmento(ConfirmacaoFragment.Companion.newInstance(TipoConfirmacao.ENCERRADO, true));
                }
            }

        }

        @Override
        public Object invoke(Object o) {
            invoke((PedidoVenda) o);
            return Unit.INSTANCE;
        }
    }

    public static final class Factory {
        /**
         * Both arguments are keyed by enum name: ATENDIMENTO_ID holds the id and
         * ENCERRAR_ATENDIMENTO is always true.
         */
        public final SaleClosingFragment newInstance(long atendimentoId) {
            SaleClosingFragment fragment = new SaleClosingFragment();
            Bundle args = new Bundle();
            args.putLong(IntentKey.ATENDIMENTO_ID.name(), atendimentoId);
            args.putBoolean(IntentKey.ENCERRAR_ATENDIMENTO.name(), true);
            fragment.setArguments(args);
            return fragment;
        }

        private Factory() {
        }

        /**
         * The argument is ignored; FACTORY is built by passing null.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
