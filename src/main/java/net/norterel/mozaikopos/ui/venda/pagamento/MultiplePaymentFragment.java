/*
 * Runs the multi-payment step of a sale. Picking a species opens PagamentoValorDialog with the
 * remaining amount. The dialog's callbacks either add a payment to a PagamentoVendaViewModel or
 * clear the species highlight. That view model belongs to this fragment and is built lazily with
 * the sale's own view model as its parameter. updateRestante and setFormasVisibility redraw the
 * remaining and change texts and hide the species list once payment is complete. Advancing saves
 * the order, and the observed pedido result then moves the activity to an ENCERRADO confirmation.
 */
package net.norterel.mozaikopos.ui.venda.pagamento;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import app.callback.SwipeRefreshCallbacks;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.financeiro.Especie;
import net.norterel.mozaikopos.domain.modelo.financeiro.FormaPagamento;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaPagamento;
import net.norterel.mozaikopos.domain.modelo.venda.dto.PedidoVendaDTO;
import net.norterel.mozaikopos.ui.comun.FormaPagamentoLayoutManager;
import net.norterel.mozaikopos.ui.comun.MenuFragment;
import net.norterel.mozaikopos.ui.comun.Resource;
import net.norterel.mozaikopos.ui.comun.base.PagamentoValorDialog;
import net.norterel.mozaikopos.ui.comun.mensagem.MessageArgs;
import net.norterel.mozaikopos.ui.comun.tipo.ButtonType;
import net.norterel.mozaikopos.ui.comun.tipo.ResultStatus;
import net.norterel.mozaikopos.ui.venda.ConfirmacaoFragment;
import net.norterel.mozaikopos.ui.venda.TipoConfirmacao;
import net.norterel.mozaikopos.ui.venda.VendaActivity;
import net.norterel.mozaikopos.ui.venda.VendaBaseFragment;
import net.norterel.mozaikopos.ui.venda.pagamento2.EspecieAdapter;
import net.norterel.mozaikopos.ui.venda.pagamento2.OnEspecieSelectedListener;
import net.norterel.mozaikopos.ui.venda.pagamento2.OnPaymentRemovedListener;
import net.norterel.mozaikopos.ui.venda.pagamento.resultado.ResultadoPagamento;
import net.norterel.mozaikopos.util.extensions.BigDecimalExtensionsKt;
import net.norterel.mozaikopos.util.extensions.ContextExtensionsKt;
import net.norterel.mozaikopos.util.extensions.FragmentExtensionsKt;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

/**
 * Etapa de pagamento da venda que permite utilizar várias formas de pagamento ao mesmo tempo.
 * Para registrar um pagamento deve ser selecionada primeiro a espécie e, com base na espécie escolhida,
 * são informados a forma de pagamento e o valor.
 */
public final class MultiplePaymentFragment extends VendaBaseFragment implements OnPaymentRemovedListener, OnEspecieSelectedListener, PagamentoValorDialog.Listener {
    /**
     * Built in setupAdapters; onEmpty, onCancel and onConfirm all use it, so they must only run
     * after setupResumo has created it.
     */
    private EspecieAdapter especieAdapter;
    private PaymentsAdapter paymentAdapter;
    /**
     * Resolved on the first getPagamentoViewModel call with LazyThreadSafetyMode.NONE, so there is
     * no locking and it must be read from one thread only.
     */
    private final Lazy viewModel;
    /**
     * Views keyed by resource id, filled only with views found in the current hierarchy.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public MultiplePaymentFragment() {
        super();
        // Parâmetros usados na criação do ViewModel de pagamento
        final class ParametrosProvider extends Lambda<ParametersHolder> implements Function0<ParametersHolder> {
            ParametrosProvider() {
                super(0);
            }

            @Override
            public final ParametersHolder invoke() {
                // Evaluated only when the payment view model is first resolved, passing the sale
                // view model from getViewModel() as its single parameter.
                return ParametersHolderKt.parametersOf(MultiplePaymentFragment.this.getViewModel());
            }
        }
        // FragmentProvider makes this fragment the ViewModelStoreOwner, so the payment view model
        // is scoped to this fragment; the null qualifier and null extras producer mean no
        // qualifier and the fragment's default creation extras.
        viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE,
                new PagamentoViewModelProvider(this, null, new FragmentProvider(this), null, new ParametrosProvider()));
    }

    private final PagamentoVendaViewModel getPagamentoViewModel() {
        return (PagamentoVendaViewModel) viewModel.getValue();
    }

    /**
     * Advancing is refused while the payments do not cover the sale total. The saved order arrives
     * later through the payment step, which salvarPedido hands the sale to.
     */
    private final void onAvancarClick(View view) {
        if (!getPagamentoViewModel().isPagamentoCompleto()) {
            Context context = getContext();
            if (context != null) {
                String message = getString(net.norterel.mozaikopos.R.string.msg_valor_recebido_menor_que_valor_venda);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // A visible loading bar stops the click here, so repeated taps cannot start another
        // salvarPedido while it shows.
        if (((ProgressBar) findViewCached(R.id.loading)).getVisibility() == View.VISIBLE) {
            return;
        }
        setAtendimentoId(null);
        getViewModel().salvarPedido(getVenda());
        FragmentActivity activity = getVendaActivity();
        if (activity != null) {
            FragmentManager manager = activity.getSupportFragmentManager();
            if (manager != null) {
                manager.popBackStack();
            }
        }
    }

    /**
     * The flag is stored on the sale view model, not only used here; true sets rvFormasPagamento
     * to GONE so no further species can be picked.
     */
    private final void setFormasVisibility(boolean areFormasHidden) {
        getViewModel().setPagamentoCompleto(areFormasHidden);
        ((RecyclerView) findViewCached(R.id.rvFormasPagamento)).setVisibility(areFormasHidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Observer for the sale view model's pedido result. handleResult is given only a success
     * callback, which asks VendaActivity to show an ENCERRADO ConfirmacaoFragment. Nothing happens
     * while the fragment has no context.
     */
    private final void showPedidoVendaDialog(Resource<PedidoVendaDTO> resource) {
        Context context = getContext();
        if (context != null) {
            // Ao concluir o pedido, segue para a confirmação da venda
            final class OnPedidoSalvo extends Lambda<Unit> implements Function1<PedidoVendaDTO, Unit> {
                OnPedidoSalvo() {
                    super(1);
                }

                @Override
                public Unit invoke(PedidoVendaDTO pedidoDTO) {
                    VendaActivity activity = getVendaActivity();
                    if (activity != null) {
                        activity.trocarFragmento(ConfirmacaoFragment.Companion.newInstance(
                                TipoConfirmacao.ENCERRADO, false));
                    }
                    return Unit.INSTANCE;
                }
            }
            ContextExtensionsKt.handleResult$default(context, resource,
                    new SwipeRefreshCallbacks<>(new OnPedidoSalvo(), null, null, 6, null), null, 4, null);
        }
    }

    private final void setupAdapters() {
        // The adapter gets the view model's payment list itself, which is why onConfirm refreshes
        // it with notifyDataSetChanged alone.
        this.paymentAdapter = new PaymentsAdapter(getPagamentoViewModel().getPagamentos(), this);
        ((RecyclerView) findViewCached(R.id.rvPagamentos)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findViewCached(R.id.rvPagamentos)).setAdapter(paymentAdapter);
        // orientation holds the preferred span count used for the species grid.
        int orientation = FragmentExtensionsKt.getPreferredSpanCount(this);
        ((RecyclerView) findViewCached(R.id.rvFormasPagamento)).setLayoutManager(new FormaPagamentoLayoutManager(getContext(), orientation));
        this.especieAdapter = new EspecieAdapter(getContext(), EspecieAdapter.Companion.defaultEspecies(), this);
        ((RecyclerView) findViewCached(R.id.rvFormasPagamento)).setAdapter(especieAdapter);
    }

    /**
     * If isSemTroco is true, tvRestante shows formatCurrency of zero and tvTroco shows the change
     * message. Otherwise tvRestante gets the view model's remaining message and tvTroco is hidden.
     */
    private final void updateRestante() {
        String restanteString;
        int trocoVisibility = View.VISIBLE;
        if (getPagamentoViewModel().isSemTroco()) {
            Object[] formatArgs = new Object[1];
            formatArgs[0] = BigDecimalExtensionsKt.formatCurrency(BigDecimal.ZERO);
            restanteString = getString(net.norterel.mozaikopos.R.string.label_restante_param, formatArgs);
            MessageArgs messageTroco = getPagamentoViewModel().getMensagemTroco();
            TextView textView = (TextView) findViewCached(R.id.tvTroco);
            int code = messageTroco.getCode();
            // MessageArgs pairs a string resource code with format params; the params become the
            // varargs that getString puts into the resource's placeholders.
            Object[] array = messageTroco.getParams().toArray(new Object[0]);
            textView.setText(getString(code, Arrays.copyOf(array, array.length)));
        } else {
            MessageArgs restanteMessage = getPagamentoViewModel().getMensagemRestante();
            int code = restanteMessage.getCode();
            Object[] array = restanteMessage.getParams().toArray(new Object[0]);
            restanteString = getString(code, Arrays.copyOf(array, array.length));
            trocoVisibility = View.GONE;
        }
        ((TextView) findViewCached(R.id.tvRestante)).setText(restanteString);
        ((TextView) findViewCached(R.id.tvTroco)).setVisibility(trocoVisibility);
    }

    /**
     * Nothing is removed until the user confirms. Then the payment is dropped and the sale's
     * change is recomputed. The adapter is reloaded from the sale's pedidoVendaPagamentos rather
     * than the view model list, and the species list reappears once isPagamentoCompleto turns
     * false.
     */
    @Override
    public void onPaymentRemoved(final PedidoVendaPagamento pagamento) {
        Context context = getContext();
        if (context != null) {
            // Remove o pagamento após a confirmação do usuário
            final class OnRemocaoConfirmada extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
                OnRemocaoConfirmada() {
                    super(1);
                }

                @Override
                public Unit invoke(DialogInterface i) {
                    getPagamentoViewModel().removerPagamento(pagamento);
                    getVenda().atualizarTroco();
                    paymentAdapter.setPagamentos(getVenda().getPedidoVendaPagamentos());
                    MultiplePaymentFragment.this.updateRestante();
                    setFormasVisibility(getPagamentoViewModel().isPagamentoCompleto());
                    return Unit.INSTANCE;
                }
            }
            ContextExtensionsKt.showOkDialog$default(context, 0, new OnRemocaoConfirmada(), 1, null);
        }
    }

    /**
     * Cached views belong to the destroyed hierarchy. Without this, a cache hit in findViewCached
     * would skip findViewById and return them after the view is rebuilt.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Shows the no-payment-method message and clears the highlight so a species can be picked
     * again.
     */
    @Override
    public void onEmpty() {
        String semformaPagamento = getString(net.norterel.mozaikopos.R.string.msg_erro_sem_forma_pagamento_para_a_especie);
        FragmentExtensionsKt.showShortToast(this, semformaPagamento);
        especieAdapter.setSelectedPosition(RecyclerView.NO_POSITION);
        especieAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {
        especieAdapter.setSelectedPosition(RecyclerView.NO_POSITION);
        especieAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public int getLayoutResId() {
        return net.norterel.mozaikopos.R.layout.fragment_pagamento_multiplo;
    }

    /**
     * The highlight is cleared before the outcome is known, so it is gone on success and on
     * failure alike. On SUCESSO the list and remaining text are refreshed, and isValido decides
     * whether the species list hides. On any other status the result message is toasted, or
     * nothing happens if it is null.
     */
    @Override
    public void onConfirm(FormaPagamento formaPagamento, BigDecimal valor) {
        especieAdapter.setSelectedPosition(RecyclerView.NO_POSITION);
        especieAdapter.notifyDataSetChanged();
        ResultadoPagamento resultado = getPagamentoViewModel().adicionarPagamento(formaPagamento, valor);
        if (resultado.getStatus() == ResultStatus.SUCESSO) {
            paymentAdapter.notifyDataSetChanged();
            updateRestante();
            setFormasVisibility(resultado.isValido());
            return;
        }
        final MessageArgs messagem = resultado.getMensagem();
        if (messagem == null) {
            return;
        }
        Context context = getContext();
        if (context != null) {
            int code = messagem.getCode();
            Object[] array = messagem.getParams().toArray(new Object[0]);
            String erroString = getString(code, Arrays.copyOf(array, array.length));
            Toast.makeText(context, erroString, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // The observer is tied to the fragment's lifecycle, not the view's, so it survives a view
        // rebuild; removing it first keeps a repeated setupViews from adding a duplicate observer.
        getViewModel().getPedidoResult().removeObservers(this);
        getViewModel().getPedidoResult().observe(this, this::showPedidoVendaDialog);
    }

    /**
     * Returns null before the view exists, after it is destroyed, or for an id not in the layout.
     * Nulls are not cached, so a later call retries: before onViewCreated, getView() is null and
     * the map is left untouched.
     */
    public View findViewCached(int i) {
        Map<Integer, View> map = viewCache;
        Integer valueOf = Integer.valueOf(i);
        View view = map.get(valueOf);
        if (view == null) {
            View rootView = getView();
            view = rootView == null ? null : rootView.findViewById(i);
            if (view != null) {
                map.put(valueOf, view);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupResumo runs first so the adapters exist and the totals are shown before the
        // observer is attached and the species list visibility is set.
        setupResumo();
        setupViews();
        setFormasVisibility(getPagamentoViewModel().isPagamentoCompleto());
        MenuFragment.setMenuOption$default(this, ButtonType.VOLTAR, null, 2, null);
    }

    @Override
    public void setupStep() {
        // updateButton from the base class gets btnAvancar before its click handler is attached.
        super.updateButton((Button) findViewCached(R.id.btnAvancar));
        ((Button) findViewCached(R.id.btnAvancar)).setOnClickListener((view) -> {
            onAvancarClick(view);
        });
    }

    /**
     * The remaining amount is passed as already formatted text under KEY_RESTANTE and the species
     * under KEY_ESPECIE. The dialog reports back through the Listener methods implemented here. It
     * is shown on the child fragment manager with an empty tag.
     */
    @Override
    public void onEspecieSelected(Especie especie) {
        PagamentoValorDialog dialogPagamento = new PagamentoValorDialog();
        MessageArgs restanteMessage = getPagamentoViewModel().getMensagemRestante();
        int code = restanteMessage.getCode();
        Object[] array = restanteMessage.getParams().toArray(new Object[0]);
        String restante = getString(code, Arrays.copyOf(array, array.length));
        Bundle argumentos = new Bundle();
        argumentos.putString("KEY_RESTANTE", restante);
        argumentos.putSerializable("KEY_ESPECIE", especie);
        dialogPagamento.setArguments(argumentos);
        dialogPagamento.setListener(this);
        dialogPagamento.show(getChildFragmentManager(), "");
    }

    @Override
    public void setupResumo() {
        super.setupResumo();
        setupAdapters();
        ((TextView) findViewCached(R.id.tvTotal)).setText(BigDecimalExtensionsKt.formatCurrency(getPagamentoViewModel().getValorTotal()));
        updateRestante();
    }

    /**
     * Exposes only newInstance; the marker argument is ignored and the constructor just delegates
     * to the private one.
     */
    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final MultiplePaymentFragment newInstance() {
            return new MultiplePaymentFragment();
        }
    }

    public static final Factory factory = new Factory(null);
}
