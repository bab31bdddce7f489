/*
 * Runs the payment step of a sale. The user picks a payment kind from a grid and a form in a
 * dialog, and each choice is added as a PedidoVendaPagamento to the PedidoVenda that the view
 * model holds. The received-amount field and the change label are kept in step by a text watcher
 * and by refreshValorRecebido. Both detach the watcher while they rewrite the field. validate
 * needs a payment or an attendance id, a large enough received value, and no card payment still
 * waiting. Each waiting card payment is confirmed in a dialog and paid on a Terminal, whose
 * callback moves to the next one and then to submitVenda.
 */
package net.norterel.mozaikopos.ui.venda.pagamento2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.callback.SwipeRefreshCallbacks;
import app.model.FocusWatcher;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.financeiro.Especie;
import net.norterel.mozaikopos.domain.modelo.financeiro.FormaPagamento;
import net.norterel.mozaikopos.domain.modelo.financeiro.PlanoPagamentoR;
import net.norterel.mozaikopos.domain.modelo.venda.FluxoVenda;
import net.norterel.mozaikopos.domain.modelo.venda.ModalidadeR;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaPagamento;
import net.norterel.mozaikopos.domain.modelo.venda.dto.PedidoVendaDTO;
import net.norterel.mozaikopos.domain.modelo.venda.dto.VendaEmAbertoDTO;
import net.norterel.mozaikopos.integration.PaymentListener;
import net.norterel.mozaikopos.integration.Terminal;
import net.norterel.mozaikopos.integration.TerminalFactory;
import net.norterel.mozaikopos.ui.atendimento.lista.AtendimentoListaFragment;
import net.norterel.mozaikopos.ui.comun.FormaPagamentoLayoutManager;
import net.norterel.mozaikopos.ui.comun.MenuFragment;
import net.norterel.mozaikopos.ui.comun.Resource;
import net.norterel.mozaikopos.ui.comun.formapagamento.FormaPagamentoDialog;
import net.norterel.mozaikopos.ui.comun.MenuOption;
import net.norterel.mozaikopos.ui.venda.ConfirmacaoFragment;
import net.norterel.mozaikopos.ui.venda.VendaActivity;
import net.norterel.mozaikopos.ui.venda.VendaBaseFragment;
import net.norterel.mozaikopos.ui.venda.TipoConfirmacao;
import net.norterel.mozaikopos.ui.venda.pagamento.MultiplePaymentFragment;
import net.norterel.mozaikopos.ui.venda.pagamento.PaymentsAdapter;
import net.norterel.mozaikopos.util.extensions.BigDecimalExtensionsKt;
import net.norterel.mozaikopos.util.extensions.ContextExtensionsKt;
import net.norterel.mozaikopos.util.extensions.EditTextExtensionsKt;
import net.norterel.mozaikopos.util.extensions.FragmentExtensionsKt;
import net.norterel.mozaikopos.util.extensions.StringExtensionsKt;
import net.norterel.mozaikopos.util.extensions.ViewExtensionsKt;
import net.norterel.mozaikopos.util.ui.customviews.MzkNumberEditText;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;

/**
 * Listens for three kinds of event: a kind chosen in the EspecieAdapter grid, a form chosen in the
 * FormaPagamentoDialog, and a payment removed from the PaymentsAdapter, which gets this fragment
 * passed to it in refreshPagamentosList.
 */
public class SalePaymentFragment extends VendaBaseFragment implements OnEspecieSelectedListener,
   FormaPagamentoDialog.FormaPagamentoListener, OnPaymentRemovedListener {
   /**
    * Shared creator for new instances of this fragment.
    */
   public static final SalePaymentFragment.Factory factory = new SalePaymentFragment.Factory(null);
   private FocusWatcher mSoftKeyboard;
   /**
    * Created in setupEspecieList. onSaveInstanceState reads its selected position without a null
    * check, so setupEspecieList must have run before the state is saved.
    */
   private EspecieAdapter mEspecieAdapter;
   /**
    * Replaced by a new adapter on each refreshPagamentosList call. It wraps the sale's own payment
    * list, so code that adds to that list only needs notifyDataSetChanged.
    */
   protected PaymentsAdapter mPagamentosAdapter;
   /**
    * Created on the first card payment with cardCallback as its listener, then reused for every
    * later card payment of this fragment.
    */
   private Terminal machineCardPaymentIntegration;
   // The card payment confirmed while the terminal was not ready; onReady makes it.
   private PedidoVendaPagamento pagamentoCartaoPendente;
   /**
    * Maps view ids to the views found under getView(). Only lookups that succeed are stored, and
    * onDestroyView clears the map so views from an old layout are not reused.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();
   private final int SPAN_COUNT_NORMAL = 3;
   private final int SPAN_COUNT_WIDE = 6;
   // Recalculates the change while the received amount is typed; detaches itself to avoid re-entrant updates.
   private final TextWatcher amountWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
         // The try/finally re-attaches the watcher on every exit, including the early return when
         // the sale is already fully paid in hand.
         try {
            ((MzkNumberEditText) _$_findCachedViewById(R.id.edtValorRecebido)).removeTextChangedListener(this);
            BigDecimal totalPagoEmMaos = getTotalPagoEmMaos();
            BigDecimal valorTotal = getValorTotal();
            // When the amount already paid in hand covers the total, the field is locked and shows
            // that amount, and the surplus becomes the change. For example, a total of 100 with
            // 120 in hand shows 120, disables the field and gives change of 20.
            if (BigDecimalExtensionsKt.isGreaterOrEqual(totalPagoEmMaos, getValorTotal())) {
               FragmentExtensionsKt.showLongToast(SalePaymentFragment.this, R.string.msg_venda_totalizada);
               ((MzkNumberEditText) _$_findCachedViewById(R.id.edtValorRecebido))
                     .setText(StringExtensionsKt.toEditable(BigDecimalExtensionsKt.formatCurrency(totalPagoEmMaos)));
               ((MzkNumberEditText) _$_findCachedViewById(R.id.edtValorRecebido)).setEnabled(false);
               BigDecimal valorTroco = totalPagoEmMaos.subtract(valorTotal);
               fillTroco(valorTroco);
               return;
            }
            // Otherwise the change is the typed value plus the amount in hand, minus the total,
            // and never below zero. With a total of 100 and 30 in hand, typing 90 gives 120 and
            // change of 20, while typing 50 gives 80 and change of 0.
            BigDecimal valorRecebidoMaisTotalPagoEmMaos = ((MzkNumberEditText) _$_findCachedViewById(R.id.edtValorRecebido))
                  .getBigDecimal().add(totalPagoEmMaos);
            BigDecimal valorTroco;
            if (BigDecimalExtensionsKt.isGreaterThan(valorRecebidoMaisTotalPagoEmMaos, valorTotal)) {
               valorTroco = valorRecebidoMaisTotalPagoEmMaos.subtract(valorTotal);
            } else {
               valorTroco = BigDecimal.ZERO;
            }

            fillTroco(valorTroco);
            // Puts the cursor back at the end of the field after the change is recalculated.
            EditTextExtensionsKt.moveCursorToEnd((MzkNumberEditText) _$_findCachedViewById(R.id.edtValorRecebido));
         } finally {
            ((MzkNumberEditText) _$_findCachedViewById(R.id.edtValorRecebido)).addTextChangedListener(this);
         }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
   };
   /**
    * Gets the terminal's events. onReady shows a wait dialog and makes the payment that is
    * waiting. onPaid closes the wait dialog and either asks for the next waiting card payment or
    * submits the sale.
    */
   private final PaymentListener cardCallback = new PaymentListener() {
      private ProgressDialog progressDialog;

      // Does nothing when no dialog is showing, and it clears the field, so calling it twice is
      // harmless.
      private void dismissProgress() {
         ProgressDialog dialog = this.progressDialog;
         if (dialog != null) {
            dialog.dismiss();
         }

         this.progressDialog = null;
      }

      @Override
      public void onReady() {
         // Closes any earlier dialog first, so repeated ready events do not stack wait dialogs.
         // The last argument of show makes the dialog non-cancelable, so only dismissProgress ends
         // it.
         dismissProgress();
         this.progressDialog = ProgressDialog.show(getContext(), null, "Aguarde...", true, false);
         // The waiting payment is read and cleared before pay is called, so a later onReady cannot
         // pay the same payment again.
         PedidoVendaPagamento pendente = pagamentoCartaoPendente;
         pagamentoCartaoPendente = null;
         if (pendente != null) {
            machineCardPaymentIntegration.pay(pendente);
         }
      }

      @Override
      public void onPaid(PedidoVendaPagamento pedidoVendaPagamento) {
         // The wait shown since onReady ends with the payment.
         dismissProgress();
         FragmentExtensionsKt.showShortToast(SalePaymentFragment.this, R.string.msg_pagamento_cartao_sucesso);
         // Redraws the list so the paid payment shows its new state.
         getPagamentosAdapter().notifyDataSetChanged();
         // Card payments are handled one at a time: each one that is still waiting gets its own
         // confirmation dialog, and only when none are left is the sale submitted.
         PedidoVendaPagamento proximo = PedidoVendaPagamento.Companion.proximoPagamentoEmCartaoPendente(getVenda().getPedidoVendaPagamentos());
         if (proximo != null) {
            showCardConfirmation(proximo);
            return;
         }
         submitVenda();
      }
   };

   /**
    * Public no-argument constructor, which Android needs to re-create the fragment.
    */
   public SalePaymentFragment() {
   }

   protected final PaymentsAdapter getPagamentosAdapter() {
      return this.mPagamentosAdapter;
   }

   protected final void setPagamentosAdapter(PaymentsAdapter pagamentosAdapter) {
      this.mPagamentosAdapter = pagamentosAdapter;
   }

   private int getSpanCount() {
      // Landscape uses the wide span count of 6, anything else 3.
      return FragmentExtensionsKt.getOrientation(this) == Configuration.ORIENTATION_LANDSCAPE ? this.SPAN_COUNT_WIDE : this.SPAN_COUNT_NORMAL;
   }

   /**
    * Shows a toast as a side effect when the sale has no payments. Callers use only the boolean.
    */
   protected final boolean hasPayments() {
      boolean temPagamentos = !getVenda().getPedidoVendaPagamentos().isEmpty();
      if (!temPagamentos) {
         FragmentExtensionsKt.showShortToast(this, R.string.msg_selecione_forma_pagamento);
      }

      return temPagamentos;
   }

   /** hasPayments under the name SaleClosingFragment calls it by. */
   protected final boolean getHasPayments() {
      return hasPayments();
   }

   /** hasPendingCardPayment under the name SaleClosingFragment calls it by. */
   protected final boolean getHasPendingCardPayment() {
      return hasPendingCardPayment();
   }

   /**
    * As a side effect, opens the confirmation dialog for the first card payment still waiting. The
    * true result tells the caller to stop, because the user now has to act.
    */
   protected final boolean hasPendingCardPayment() {
      PedidoVendaPagamento proximo = PedidoVendaPagamento.Companion.proximoPagamentoEmCartaoPendente(getVenda().getPedidoVendaPagamentos());
      if (proximo != null) {
         showCardConfirmation(proximo);
         return true;
      }

      return false;
   }

   // Creates the card terminal on first use, then pays on it or starts it when it is not ready yet.
   private void runCardTerminal(PedidoVendaPagamento pagamento) {
      // requireContext throws when the fragment is not attached, so this must run while the
      // fragment is on screen.
      if (this.machineCardPaymentIntegration == null) {
         this.machineCardPaymentIntegration = TerminalFactory.instance.create(requireContext(), this.cardCallback);
      }

      Terminal terminal = this.machineCardPaymentIntegration;
      Terminal readyTerminal = null;
      // A terminal that is already ready takes the payment at once, and nothing is kept in
      // pagamentoCartaoPendente.
      if (terminal.isReady()) {
         readyTerminal = terminal;
      }
      if (readyTerminal != null) {
         readyTerminal.pay(pagamento);
         return;
      }
      // A terminal that is not ready is initialised here; the payment is made once it reports ready.
      this.pagamentoCartaoPendente = pagamento;
      terminal.init();
   }

   /**
    * Does nothing when the fragment has no context. "Pay" hands the payment to runCardTerminal.
    * "Cancel" only closes the dialog and leaves the payment unchanged in the sale.
    */
   private void showCardConfirmation(PedidoVendaPagamento pagamento) {
      Context context = getContext();
      if (context != null) {
         AlertBuilder<DialogInterface> alert = AndroidDialogsKt.alert(context, builder -> {
            builder.setTitleResource(R.string.msg_pagamento_em_cartao);
            // The message shows the form's name and the formatted value, and the pay button
            // repeats the value.
            String mensagem = getString(R.string.msg_efetuar_pagamento_cartao,
                  pagamento.getFormaPagamento().getNome(),
                  BigDecimalExtensionsKt.formatCurrency(pagamento.getValor()));
            builder.setMessage(mensagem);
            String labelPagar = getString(R.string.label_pagar_valor,
                  BigDecimalExtensionsKt.formatCurrency(pagamento.getValor()));
            builder.positiveButton(labelPagar, dialog -> {
               runCardTerminal(pagamento);
               return Unit.INSTANCE;
            });
            builder.negativeButton(R.string.label_cancelar, dialog -> Unit.INSTANCE);
            return Unit.INSTANCE;
         });
         if (alert != null) {
            alert.show();
         }
      }
   }

   /**
    * Called from onStop, so the view model's cancelarVenda runs each time this fragment stops.
    */
   private void cancelVenda() {
      getViewModel().cancelarVenda();
   }

   /**
    * A null value means "work it out from the sale": the sale's generated change, or zero, is
    * stored with setTroco and then shown. A non-null value is shown but not stored. The label is
    * enabled only when the change is above zero.
    */
   protected final void fillTroco(BigDecimal value) {
      if (value == null) {
         PedidoVenda venda = getVenda();
         BigDecimal troco = getVenda().temPagamentoGerandoTroco();
         if (troco == null) {
            troco = BigDecimal.ZERO;
         }

         venda.setTroco(troco);
         value = getVenda().getTroco();
      }

      ((TextView) _$_findCachedViewById(R.id.tvTroco))
            .setText(getString(R.string.label_troco_param, BigDecimalExtensionsKt.formatCurrency(value)));
      TextView tvTroco = (TextView) _$_findCachedViewById(R.id.tvTroco);
      tvTroco.setEnabled(BigDecimalExtensionsKt.isGreaterThan(value, BigDecimal.ZERO));
   }

   @Override
   protected boolean validate() {
      boolean temAtendimentoOuPagamento;
      if (getAtendimentoId() != null) {
         temAtendimentoOuPagamento = true;
      } else {
         temAtendimentoOuPagamento = hasPayments();
      }

      if (!temAtendimentoOuPagamento) {
         return false;
      } else if (!validateValorRecebido()) {
         return false;
      } else if (hasPendingCardPayment()) {
         return false;
      } else {
         return super.validate();
      }
   }

   /**
    * The watcher is detached so that setText does not start a new change calculation from the
    * rewritten text. The field shows the amount in hand when there are payments, and the sale
    * total when there are none. For example, with a total of 100 and no payments it shows 100 and
    * stays enabled.
    */
   protected final void refreshValorRecebido() {
      ((MzkNumberEditText) _$_findCachedViewById(R.id.edtValorRecebido)).removeTextChangedListener(this.amountWatcher);
      EditText edtValorRecebido = (MzkNumberEditText) _$_findCachedViewById(R.id.edtValorRecebido);
      boolean temPagamentos = !getVenda().getPedidoVendaPagamentos().isEmpty();
      fillTroco(null);
      edtValorRecebido.setText(BigDecimalExtensionsKt.toEditable(temPagamentos ? getTotalPagoEmMaos() : getValorTotal()));
      ((MzkNumberEditText) _$_findCachedViewById(R.id.edtValorRecebido))
            .setEnabled(!BigDecimalExtensionsKt.isGreaterOrEqual(getTotalPagoEmMaos(), getValorTotal()));
      ((MzkNumberEditText) _$_findCachedViewById(R.id.edtValorRecebido)).addTextChangedListener(this.amountWatcher);
   }

   protected final BigDecimal getValorTotal() {
      // Every total comparison in this fragment uses this rounded net value rather than the sale's
      // raw net value.
      return BigDecimalExtensionsKt.roundToScaleOrDefault(getVenda().getValorLiquido(), 0, 1, null);
   }

   protected final BigDecimal getTotalPagoEmMaos() {
      // Used by the watcher and refreshValorRecebido. Unlike getTotalPago, which validation and
      // onSelected compare against the total, this is the sale's amount paid in hand.
      return getVenda().calcularTotalPagoEmMaos();
   }

   protected final BigDecimal getTotalPago() {
      return getVenda().calcularTotalPago();
   }

   // Adds a payment with the selected form; without a form, only rebuilds the list of existing payments.
   private void atualizarCardFormaPagamento(FormaPagamento formaSelecionada, BigDecimal recebido) {
      if (formaSelecionada != null) {
         List<PedidoVendaPagamento> pedidoVendaPagamentos = getVenda().getPedidoVendaPagamentos();
         BigDecimal valor;
         // A null amount means the value currently typed in the received-amount field is used.
         if (recebido == null) {
            valor = ((MzkNumberEditText) _$_findCachedViewById(R.id.edtValorRecebido)).getBigDecimal();
         } else {
            valor = recebido;
         }

         BigDecimal valorTroco = BigDecimal.ZERO;
         // The form must carry at least one payment plan, because the first one is taken.
         PlanoPagamentoR plano = formaSelecionada.getPlanoPagamento().get(0);
         // The new payment starts with zero change. onSelected may then move a surplus into its
         // change.
         pedidoVendaPagamentos.add(new PedidoVendaPagamento(valor, valorTroco, formaSelecionada, plano, null, null, 48, null));
         RecyclerView rvPagamentos = (RecyclerView) _$_findCachedViewById(R.id.rvPagamentos);
         ViewExtensionsKt.show(rvPagamentos);
         getPagamentosAdapter().notifyDataSetChanged();
      } else if (!getVenda().getPedidoVendaPagamentos().isEmpty()) {
         refreshPagamentosList();
         this.mEspecieAdapter.setSelectedPosition(5);
      }
   }

   /**
    * Binds a new adapter to the sale's own payment list and passes this fragment as the removal
    * listener. The list is then hidden or shown by whether it is empty.
    */
   protected final void refreshPagamentosList() {
      setPagamentosAdapter(new PaymentsAdapter(getVenda().getPedidoVendaPagamentos(), this));
      ((RecyclerView) _$_findCachedViewById(R.id.rvPagamentos)).setAdapter(getPagamentosAdapter());
      RecyclerView rvPagamentos = (RecyclerView) _$_findCachedViewById(R.id.rvPagamentos);
      // The list is hidden while there are no payments.
      rvPagamentos.setVisibility(getVenda().getPedidoVendaPagamentos().isEmpty() ? View.GONE : View.VISIBLE);
   }

   /**
    * Passes when the typed value is at least the total and either an open attendance is not being
    * closed or the total paid reaches the total. For example, with a total of 100, a field of 100
    * and 100 paid it passes, but a field of 80 shows the toast.
    */
   protected final boolean validateValorRecebido() {
      if (!BigDecimalExtensionsKt.isGreaterThan(getValorTotal(),
            ((MzkNumberEditText) _$_findCachedViewById(R.id.edtValorRecebido)).getBigDecimal())
            && (!getEncerrarAtendimento() && getAtendimentoId() != null
            || !BigDecimalExtensionsKt.isLessThan(getTotalPago(), getValorTotal()))) {
         return true;
      }

      String mensagem = getString(R.string.msg_valor_recebido_menor_que_valor_venda);
      FragmentExtensionsKt.showShortToast(this, mensagem);
      return false;
   }

   private void navigateToAtendimento() {
      // Opens the attendance list, passing true to its factory.
      navigateTo(AtendimentoListaFragment.FACTORY.newInstance(true));
   }

   @Override
   public void setupViews() {
      // Each observer is removed before it is added again, so repeated calls on the same view
      // lifecycle do not handle an event twice.
      super.setupViews();
      getViewModel().getDeixarAbertoResult().removeObservers(getViewLifecycleOwner());
      getViewModel().getDeixarAbertoResult().observe(getViewLifecycleOwner(), resource -> showOpenSales(this, resource));
      getViewModel().getFinalizarResult().removeObservers(getViewLifecycleOwner());
      getViewModel().getFinalizarResult().observe(getViewLifecycleOwner(), resource -> showSaleList(this, resource));
      getViewModel().getModalidadeResult().removeObservers(getViewLifecycleOwner());
      getViewModel().getModalidadeResult().observe(getViewLifecycleOwner(), resource -> selectModalidade(this, resource));
      getViewModel().getVendaEmAberto().removeObservers(getViewLifecycleOwner());
      getViewModel().getVendaEmAberto().observe(getViewLifecycleOwner(), vendaEmAbertoDTO -> loadOpenSale(this, vendaEmAbertoDTO));
      // A sale paid in several forms comes back from its step to be submitted here.
      getViewModel().getSalvarPedidoEvents().removeObservers(getViewLifecycleOwner());
      // The event goes through the same path as the advance button, with no view.
      getViewModel().getSalvarPedidoEvents().observe(getViewLifecycleOwner(), pedido -> onAdvanceClick(this, null));
   }

   @Override
   public void _$_clearFindViewByIdCache() {
      this.viewCache.clear();
   }

   @Override
   public int getLayoutResId() {
      return R.layout.fragment_pagamento;
   }

   /**
    * MULTIPLO replaces the sale container with MultiplePaymentFragment on the back stack. Any
    * other kind opens FormaPagamentoDialog, which answers through onSelected, onEmpty or onClose.
    */
   @Override
   public void onEspecieSelected(Especie especie) {
      if (especie == Especie.MULTIPLO) {
         FragmentActivity activity = getVendaActivity();
         if (activity != null) {
            MultiplePaymentFragment fragment = MultiplePaymentFragment.factory.newInstance();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            ContextExtensionsKt.replaceFragmentWithBackStack(activity, fragment, R.id.venda_container, fragmentManager);
         }
         return;
      }

      FormaPagamentoDialog fragment = FormaPagamentoDialog.Factory.newInstance(especie);
      fragment.setListener(this);
      fragment.show(getChildFragmentManager(), "");
   }

   @Override
   public void setupResumo() {
      // Fills the received-amount field and the change before wiring the buttons. The leave-open
      // button is hidden once any payment exists, then the payment list is rebuilt.
      super.setupResumo();
      refreshValorRecebido();
      List<PedidoVendaPagamento> pedidoVendaPagamentos = getVenda().getPedidoVendaPagamentos();
      if (!pedidoVendaPagamentos.isEmpty()) {
         ((Button) _$_findCachedViewById(R.id.btnDeixarAberto)).setVisibility(View.GONE);
      }

      Button btnDeixarAberto = (Button) _$_findCachedViewById(R.id.btnDeixarAberto);
      if (btnDeixarAberto != null) {
         btnDeixarAberto.setOnClickListener(view -> onDeixarAbertoClick(this, view));
      }

      refreshPagamentosList();
   }

   @Override
   public void setupStep() {
      // The base class updates the advance button, and a click leads to onAdvanceClick.
      Button btnAvancar = (Button) _$_findCachedViewById(R.id.btnAvancar);
      super.updateButton(btnAvancar);
      ((Button) _$_findCachedViewById(R.id.btnAvancar)).setOnClickListener(view -> onAdvanceClick(this, view));
   }

   @Override
   public void onViewStateRestored(Bundle savedInstanceState) {
      // Runs after the framework has restored the views' saved state, so the field is rewritten
      // from the sale's current values.
      super.onViewStateRestored(savedInstanceState);
      refreshValorRecebido();
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Saves the selected kind under KEY_POSICAO, which onViewCreated reads back.
      outState.putInt("KEY_POSICAO", this.mEspecieAdapter.getSelectedPosition());
   }

   @Override
   public void onStop() {
      // Each time the fragment stops, the sale is cancelled through the view model.
      FocusWatcher softKeyboard = this.mSoftKeyboard;
      if (softKeyboard != null) {
         softKeyboard.handleFocusChange();
         throw null;
      }
      cancelVenda();
      super.onStop();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      _$_clearFindViewByIdCache();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Empties the payment list of the view model's sale, so the step always starts with no
      // payments. A missing sale or list is skipped.
      super.onCreate(savedInstanceState);
      PedidoVenda venda = getViewModel().getPedidoVenda().getValue();
      if (venda != null) {
         List<PedidoVendaPagamento> pagamentos = venda.getPedidoVendaPagamentos();
         if (pagamentos != null) {
            pagamentos.clear();
         }
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // The flow is set before super.onViewCreated. setVenda must come before setupResumo, which
      // reads getVenda. setupEspecieList must come before the saved position is restored, because
      // it creates the adapter.
      setHasOptionsMenu(true);
      getViewModel().setFluxo(FluxoVenda.PAGAMENTO);
      super.onViewCreated(view, savedInstanceState);
      setVenda(getViewModel().getPedidoVenda().getValue());
      setupResumo();
      setupViews();
      setupEspecieList();
      MenuFragment.setupToolbar(this, MenuOption.VOLTAR, null, 2, null);
      if (savedInstanceState != null) {
         this.mEspecieAdapter.setSelectedPosition(savedInstanceState.getInt("KEY_POSICAO"));
      }
      // With a null form, this only rebuilds the list when the sale already has payments.
      atualizarCardFormaPagamento(null, null);
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      // The seller menu item is made visible, and a click on it opens the seller dialog.
      super.onCreateOptionsMenu(menu, inflater);
      MenuItem vendedorMenuItem = menu.findItem(R.id.action_vendedor);
      if (vendedorMenuItem != null) {
         vendedorMenuItem.setVisible(true);
         vendedorMenuItem.setOnMenuItemClickListener(item -> onVendedorClick(this, item));
      }
   }

   private void setupEspecieList() {
      // Uses 3 columns, or 6 in landscape, for the grid of payment kinds.
      int spanCount = getSpanCount();
      ((RecyclerView) _$_findCachedViewById(R.id.rvFormasPagamento)).setLayoutManager(new FormaPagamentoLayoutManager(getContext(), spanCount));
      this.mEspecieAdapter = new EspecieAdapter(getContext(), EspecieAdapter.COMPANION.getEspecies(), this);
      ((RecyclerView) _$_findCachedViewById(R.id.rvFormasPagamento)).setAdapter(this.mEspecieAdapter);
   }

   @Override
   public void onEmpty() {
      String mensagem = getString(R.string.msg_erro_sem_forma_pagamento_para_a_especie);
      FragmentExtensionsKt.showShortToast(this, mensagem);
      if (this.mEspecieAdapter != null) {
         this.mEspecieAdapter.setSelectedPosition(RecyclerView.NO_POSITION);
         this.mEspecieAdapter.notifyDataSetChanged();
      }
   }

   @Override
   public void onClose() {
   }

   @Override
   public void onSelected(FormaPagamento formaPagamento) {
      BigDecimal valorRecebido = ((MzkNumberEditText) _$_findCachedViewById(R.id.edtValorRecebido)).getBigDecimal();
      // A received value of zero is refused with a toast, and no payment is added.
      if (BigDecimalExtensionsKt.isEqual(BigDecimal.ZERO, valorRecebido)) {
         FragmentExtensionsKt.showLongToast(this, "N\u00e3o permite zero no valor recebido.");
         return;
      }

      BigDecimal totalVenda = getValorTotal();
      BigDecimal totalPago = getTotalPago();
      // A sale whose payments already reach the total takes no more payments.
      if (BigDecimalExtensionsKt.isGreaterOrEqual(totalPago, totalVenda)) {
         FragmentExtensionsKt.showLongToast(this, R.string.msg_venda_totalizada);
         return;
      }

      BigDecimal restante = totalVenda.subtract(totalPago);
      // Only cash may exceed the remaining amount; other forms get the field reset.
      if (BigDecimalExtensionsKt.isGreaterThan(valorRecebido, restante) && !formaPagamento.ehDinheiro()) {
         FragmentExtensionsKt.showLongToast(this, "Forma de pagamento, n\u00e3o permite valor maior que o total da venda.");
         EditText edtValorRecebido = (MzkNumberEditText) _$_findCachedViewById(R.id.edtValorRecebido);
         String value;
         // When nothing has been paid yet, the field is reset to the sale total; otherwise it is
         // reset to the amount already paid.
         if (BigDecimalExtensionsKt.isEqual(BigDecimal.ZERO, totalPago)) {
            value = BigDecimalExtensionsKt.formatCurrency(totalVenda);
         } else {
            value = BigDecimalExtensionsKt.formatCurrency(totalPago);
         }

         edtValorRecebido.setText(StringExtensionsKt.toEditable(value));
         return;
      }

      Button btnDeixarAberto = (Button) _$_findCachedViewById(R.id.btnDeixarAberto);
      // Leaving the sale open is no longer offered once a payment has been added.
      ViewExtensionsKt.hide(btnDeixarAberto);
      atualizarCardFormaPagamento(formaPagamento, valorRecebido);
      EditText edtValorRecebido = (MzkNumberEditText) _$_findCachedViewById(R.id.edtValorRecebido);
      BigDecimal totalPagoComRecebido = totalPago.add(valorRecebido);
      // The field is disabled once the amount paid plus this amount reaches the total.
      edtValorRecebido.setEnabled(!BigDecimalExtensionsKt.isGreaterOrEqual(totalPagoComRecebido, totalVenda));
      if (BigDecimalExtensionsKt.isGreaterThan(valorRecebido, restante)) {
         // The surplus of the payment just added becomes its change.
         PedidoVendaPagamento ultimoPagamento = CollectionsKt.last(getVenda().getPedidoVendaPagamentos());
         // The last payment in the list is the one atualizarCardFormaPagamento just added. With 70
         // remaining and 90 received, its change becomes 20 and its value 70.
         BigDecimal troco = valorRecebido.subtract(restante);
         ultimoPagamento.setValorTroco(troco);
         ultimoPagamento.setValor(restante);
      }

      // The field is refreshed last, so it shows the amounts after the change was split off.
      refreshValorRecebido();
   }

   @Override
   public void onPaymentRemoved(PedidoVendaPagamento pagamento) {
      Context context = getContext();
      if (context != null) {
         Function1<DialogInterface, Unit> onConfirm = it -> {
            getVenda().getPedidoVendaPagamentos().remove(pagamento);
            List<PedidoVendaPagamento> pagamentosJaAdicionados = getVenda().getPedidoVendaPagamentos();
            if (!pagamentosJaAdicionados.isEmpty() || getEncerrarAtendimento()) {
               pagamentosJaAdicionados = null;
            }

            if (pagamentosJaAdicionados != null) {
               Button btnDeixarAberto = (Button) _$_findCachedViewById(R.id.btnDeixarAberto);
               ViewExtensionsKt.show(btnDeixarAberto);
               RecyclerView rvPagamentos = (RecyclerView) _$_findCachedViewById(R.id.rvPagamentos);
               ViewExtensionsKt.hide(rvPagamentos);
            }

            getVenda().atualizarTroco();
            refreshValorRecebido();
            getPagamentosAdapter().setPagamentos(getVenda().getPedidoVendaPagamentos());
            return Unit.INSTANCE;
         };
         ContextExtensionsKt.showOkDialog$default(context, 0, onConfirm, 1, null);
      }
   }

   private static void onDeixarAbertoClick(SalePaymentFragment fragment, View view) {
      // Ignored while the loading indicator is visible, so a pending request is not started
      // twice.
      if (((ProgressBar) fragment._$_findCachedViewById(R.id.loading)).getVisibility() != View.VISIBLE) {
         fragment.navigateToAtendimento();
      }
   }

   /**
    * A null DTO is ignored. Otherwise its sale, modality and attendance id are set on this
    * fragment, and then the sale is submitted.
    */
   private static void loadOpenSale(SalePaymentFragment fragment, VendaEmAbertoDTO vendaEmAbertoDTO) {
      if (vendaEmAbertoDTO != null) {
         fragment.setVenda(vendaEmAbertoDTO.getPedidoVenda());
         fragment.getVenda().setModalidade(vendaEmAbertoDTO.getModalidade());
         fragment.setAtendimentoId(vendaEmAbertoDTO.getAtendimentoId());
         fragment.submitVenda();
      }
   }

   /**
    * Ignored while loading. Clearing the attendance id before submitting means validate then
    * requires at least one payment.
    */
   private static void onAdvanceClick(SalePaymentFragment fragment, View view) {
      if (((ProgressBar) fragment._$_findCachedViewById(R.id.loading)).getVisibility() != View.VISIBLE) {
         fragment.setAtendimentoId(null);
         fragment.submitVenda();
      }
   }

   /**
    * Returning true marks the menu click as handled.
    */
   private static boolean onVendedorClick(SalePaymentFragment fragment, MenuItem item) {
      fragment.showVendedorDialog();
      return true;
   }

   /**
    * When leaving the sale open succeeds, the activity switches to the confirmation screen of type
    * EM_ABERTO.
    */
   private static void showOpenSales(SalePaymentFragment fragment, Resource resource) {
      Context context = fragment.requireContext();
      Function1<PedidoVendaDTO, Unit> onSuccess = it -> {
         VendaActivity activity = fragment.getVendaActivity();
         if (activity != null) {
            activity.trocarFragmento(ConfirmacaoFragment.Companion.newInstance(
                  TipoConfirmacao.EM_ABERTO, false));
         }
         return Unit.INSTANCE;
      };
      ContextExtensionsKt.handleResult$default(context, resource,
            new SwipeRefreshCallbacks<>(onSuccess, null, null, 6, null), null, 4, null);
   }

   /**
    * When finishing the sale succeeds, the activity switches to the confirmation screen of type
    * ENCERRADO.
    */
   private static void showSaleList(SalePaymentFragment fragment, Resource resource) {
      Context context = fragment.requireContext();
      Function1<PedidoVendaDTO, Unit> onSuccess = it -> {
         VendaActivity activity = fragment.getVendaActivity();
         if (activity != null) {
            activity.trocarFragmento(ConfirmacaoFragment.Companion.newInstance(
                  TipoConfirmacao.ENCERRADO, false));
         }
         return Unit.INSTANCE;
      };
      ContextExtensionsKt.handleResult$default(context, resource,
            new SwipeRefreshCallbacks<>(onSuccess, null, null, 6, null), null, 4, null);
   }

   /**
    * When a modality arrives, it is set on the sale, the sale is pushed back to the view model,
    * and the totals are recalculated.
    */
   private static void selectModalidade(SalePaymentFragment fragment, Resource resource) {
      Context context = fragment.requireContext();
      Function1<ModalidadeR, Unit> onSuccess = it -> {
         fragment.getVenda().setModalidade(it);
         fragment.getViewModel().atualizarPedidoVenda(fragment.getVenda());
         fragment.getViewModel().atualizarTotais();
         return Unit.INSTANCE;
      };
      ContextExtensionsKt.handleResult$default(context, resource,
            new SwipeRefreshCallbacks<>(onSuccess, null, null, 6, null), null, 4, null);
   }

   /**
    * A lookup that misses, or that runs when there is no root view, returns null and is not
    * cached, so a later call made after the view exists can still find the view.
    */
   public View _$_findCachedViewById(int id) {
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(id);
      if (view == null) {
         View root = getView();
         if (root != null) {
            view = root.findViewById(id);
            if (view != null) {
               cache.put(id, view);
               return view;
            }
         }
         view = null;
      }

      return view;
   }

   /**
    * Builds fragments with no arguments, and all state comes from the shared view model. create
    * and newInstance return the same kind of instance.
    */
   public static final class Factory {
      private Factory() {
      }

      public Factory(DefaultConstructorMarker marker) {
         this();
      }

      public final SalePaymentFragment newInstance() {
         return new SalePaymentFragment();
      }

      /** newInstance under the name the product list calls it by. */
      public final SalePaymentFragment create() {
         return newInstance();
      }
   }
}
