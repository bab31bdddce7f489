/*
 * Works on the sale held by VendaViewModel and reads it anew from its LiveData on every call,
 * keeping no state of its own. adicionarPagamento checks the amount against the total and what is
 * already paid. It then appends a PedidoVendaPagamento with the form's first plan and may set the
 * sale's change. The getters turn total, paid amount, rest and change into values and messages for
 * the screen.
 */
package net.norterel.mozaikopos.ui.venda.pagamento;

import androidx.lifecycle.ViewModel;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.financeiro.FormaPagamento;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaPagamento;
import net.norterel.mozaikopos.ui.comun.mensagem.MessageArgs;
import net.norterel.mozaikopos.ui.venda.VendaViewModel;
import net.norterel.mozaikopos.ui.venda.pagamento.resultado.ResultadoPagamento;
import net.norterel.mozaikopos.util.extensions.BigDecimalExtensionsKt;

/**
 * Several payments for one sale (MultiplePaymentFragment): the payments go on the sale the
 * VendaViewModel holds, each up to what is still to pay; only cash may go past it, the surplus
 * being its change.
 */
public final class PagamentoVendaViewModel extends ViewModel {

    private final VendaViewModel vendaViewModel;

    public PagamentoVendaViewModel(VendaViewModel vendaViewModel) {
        super();
        this.vendaViewModel = vendaViewModel;
    }

    private PedidoVenda getVenda() {
        // Null until the LiveData holds a sale. Every caller then falls back to zero, an empty
        // list or doing nothing.
        return vendaViewModel.getVendaLiveData().getValue();
    }

    public BigDecimal getValorTotal() {
        PedidoVenda venda = getVenda();
        return venda != null ? venda.calcularTotal() : BigDecimal.ZERO;
    }

    public List<PedidoVendaPagamento> getPagamentos() {
        PedidoVenda venda = getVenda();
        // The fallback is Collections.emptyList(), which cannot be modified.
        return venda != null ? venda.getPedidoVendaPagamentos() : Collections.emptyList();
    }

    private BigDecimal getTotalPago() {
        PedidoVenda venda = getVenda();
        return venda != null ? venda.calcularTotalPago() : BigDecimal.ZERO;
    }

    /**
     * What is still to pay; zero (never below) once the payments cover the total.
     */
    private BigDecimal getRestante() {
        BigDecimal restante = getValorTotal().subtract(getTotalPago());
        // For example, total 50 and paid 60 gives -10, which is returned as zero.
        return restante.signum() > 0 ? restante : BigDecimal.ZERO;
    }

    public boolean isPagamentoCompleto() {
        // Also true when the total and the amount paid are both zero.
        return BigDecimalExtensionsKt.isGreaterOrEqual(getTotalPago(), getValorTotal());
    }

    /**
     * True once nothing is left to pay: the screen then shows the change instead of the rest.
     */
    public boolean isSemTroco() {
        return isPagamentoCompleto();
    }

    public MessageArgs getMensagemTroco() {
        PedidoVenda venda = getVenda();
        // Reads the change that adicionarPagamento stored on the sale, or zero when there is no
        // sale.
        BigDecimal troco = venda != null ? venda.getTroco() : BigDecimal.ZERO;
        return new MessageArgs(R.string.label_troco_param,
                Collections.singletonList(BigDecimalExtensionsKt.formatCurrency(troco)));
    }

    public MessageArgs getMensagemRestante() {
        return new MessageArgs(R.string.label_restante_param,
                Collections.singletonList(BigDecimalExtensionsKt.formatCurrency(getRestante())));
    }

    public void removerPagamento(PedidoVendaPagamento pagamento) {
        PedidoVenda venda = getVenda();
        if (venda != null) {
            // Removes the first payment that equals the given one by equals.
            venda.getPedidoVendaPagamentos().remove(pagamento);
        }
    }

    /**
     * Adds valor in formaPagamento with its first payment plan. Refused: no sale or an amount not
     * above zero, a sale already paid, a form without plan, or more than the rest in a form other
     * than cash. Cash past the rest pays the rest and the surplus becomes the sale's change (then
     * the sale is paid, so no other payment carries change).
     */
    public ResultadoPagamento adicionarPagamento(FormaPagamento formaPagamento, BigDecimal valor) {
        PedidoVenda venda = getVenda();
        if (venda == null || valor == null || valor.signum() <= 0) {
            return ResultadoPagamento.erro(new MessageArgs(R.string.msg_valor_obrigatorio));
        }
        // Checked before the amount is compared, so once the sale is paid even cash is refused.
        // Past this check the rest is always above zero.
        if (isPagamentoCompleto()) {
            return ResultadoPagamento.erro(new MessageArgs(R.string.msg_venda_totalizada));
        }
        if (formaPagamento.getPlanoPagamento() == null || formaPagamento.getPlanoPagamento().isEmpty()) {
            return ResultadoPagamento.erro(new MessageArgs(R.string.msg_erro_forma_pagamento_sem_plano_pagamento,
                    Collections.singletonList(formaPagamento.getNome())));
        }
        BigDecimal restante = getRestante();
        BigDecimal valorPago = valor;
        BigDecimal troco = BigDecimal.ZERO;
        // For example, with total 50, paid 30 and rest 20, a card payment of 25 is refused. Cash
        // of 50 records 20 paid and 30 change, sets the sale's change to 30 and returns success
        // with the sale complete.
        if (BigDecimalExtensionsKt.isGreaterThan(valor, restante)) {
            if (!formaPagamento.ehDinheiro()) {
                return ResultadoPagamento.erro(new MessageArgs(R.string.msg_erro_valor_maior_que_restante));
            }
            valorPago = restante;
            troco = valor.subtract(restante);
        }
        venda.getPedidoVendaPagamentos().add(new PedidoVendaPagamento(valorPago, troco, formaPagamento,
                formaPagamento.getPlanoPagamento().get(0), null, null));
        // The sale's change is written only when there is some, so an exact payment leaves the
        // earlier value in place.
        if (troco.signum() > 0) {
            venda.setTroco(troco);
        }
        // Computed after the payment is added, so it is true when this payment finished the sale.
        return ResultadoPagamento.sucesso(isPagamentoCompleto());
    }
}
