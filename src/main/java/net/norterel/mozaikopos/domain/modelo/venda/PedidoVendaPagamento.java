/*
 * A single payment on a sale order, holding its amount, change, payment form, payment plan, card
 * transaction data and account, all changeable through setters. ehCartao classifies the payment by
 * the especie of its payment form, treating debit, credit and card-machine as card payments. The
 * companion helpers scan a list of payments and use the card data field as a marker: a card
 * payment without card data is still pending, and one with card data has been received. Setting
 * the card data through its setter therefore moves a payment from one state to the other as far as
 * these helpers can tell.
 */
package net.norterel.mozaikopos.domain.modelo.venda;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBase;
import net.norterel.mozaikopos.domain.modelo.financeiro.ContaR;
import net.norterel.mozaikopos.domain.modelo.financeiro.Especie;
import net.norterel.mozaikopos.domain.modelo.financeiro.FormaPagamento;
import net.norterel.mozaikopos.domain.modelo.financeiro.PlanoPagamentoR;
import net.norterel.mozaikopos.domain.modelo.venda.dto.PedidoVendaPagamentoCartaoDTO;

public final class PedidoVendaPagamento extends EntidadeBase {
    /**
     * Shared list helpers, reachable without an instance.
     */
    public static final Companion Companion = new Companion(null);
    private BigDecimal valor;
    private BigDecimal valorTroco;
    private FormaPagamento formaPagamento;
    private PlanoPagamentoR planoPagamento;
    private PedidoVendaPagamentoCartaoDTO pedidoVendaPagamentoCartao;
    private ContaR conta;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the first pending card payment in list order, meaning one whose card data is
         * still null. It returns null when the list is empty or has no such payment, and a null
         * list fails when iterator is called.
         */
        public final PedidoVendaPagamento proximoPagamentoEmCartaoPendente(List<PedidoVendaPagamento> pedidoVendaPagamentos) {
            Object obj;
            Iterator<PedidoVendaPagamento> it = pedidoVendaPagamentos.iterator();
            while (true) {
                if (it.hasNext()) {
                    obj = it.next();
                    PedidoVendaPagamento pedidoVendaPagamento = (PedidoVendaPagamento) obj;
                    // Payments that are not card payments are skipped whatever their card data
                    // holds.
                    if (pedidoVendaPagamento.ehCartao() && pedidoVendaPagamento.getPedidoVendaPagamentoCartao() == null) {
                        break;
                    }
                } else {
                    obj = null;
                    break;
                }
            }
            return (PedidoVendaPagamento) obj;
        }

        /**
         * True once any card payment carries card data. A list holding only non-card payments
         * returns false even when those payments have card data attached.
         */
        public final boolean temPagamentoRecebido(List<PedidoVendaPagamento> pedidoVendaPagamentos) {
            Object obj;
            Iterator<PedidoVendaPagamento> it = pedidoVendaPagamentos.iterator();
            while (true) {
                if (it.hasNext()) {
                    obj = it.next();
                    PedidoVendaPagamento pedidoVendaPagamento = (PedidoVendaPagamento) obj;
                    if (pedidoVendaPagamento.ehCartao() && pedidoVendaPagamento.getPedidoVendaPagamentoCartao() != null) {
                        break;
                    }
                } else {
                    obj = null;
                    break;
                }
            }
            return obj != null;
        }
    }

    public PedidoVendaPagamento(BigDecimal valor, BigDecimal valorTroco, FormaPagamento formaPagamento, PlanoPagamentoR planoPagamento, PedidoVendaPagamentoCartaoDTO pedidoVendaPagamentoCartao, ContaR conta) {
        this.valor = valor;
        this.valorTroco = valorTroco;
        this.formaPagamento = formaPagamento;
        this.planoPagamento = planoPagamento;
        this.pedidoVendaPagamentoCartao = pedidoVendaPagamentoCartao;
        this.conta = conta;
    }

    // Each bit of mascara selects the default value for the matching parameter
    public PedidoVendaPagamento(BigDecimal valor, BigDecimal valorTroco, FormaPagamento formaPagamento, PlanoPagamentoR planoPagamento, PedidoVendaPagamentoCartaoDTO pedidoVendaPagamentoCartao, ContaR conta, int mascara, DefaultConstructorMarker marker) {
        // Only bits 16 and 32 are tested, which null the card data and the account. The amount,
        // change, payment form and plan are passed through unchanged.
        this(valor, valorTroco, formaPagamento, planoPagamento, (mascara & 16) != 0 ? null : pedidoVendaPagamentoCartao, (mascara & 32) != 0 ? null : conta);
    }

    public final boolean ehCartao() {
        // formaPagamento must be set before this is called, since its especie is read directly.
        int especie = this.formaPagamento.getEspecie();
        return (Especie.CARTAO_DE_DEBITO.getValue() == especie) || (Especie.CARTAO_DE_CREDITO.getValue() == especie) || Especie.CARTAO_MAQUINA.getValue() == especie;
    }

    public final ContaR getConta() {
        return this.conta;
    }

    public final FormaPagamento getFormaPagamento() {
        return this.formaPagamento;
    }

    public final PedidoVendaPagamentoCartaoDTO getPedidoVendaPagamentoCartao() {
        return this.pedidoVendaPagamentoCartao;
    }

    public final PlanoPagamentoR getPlanoPagamento() {
        return this.planoPagamento;
    }

    public final BigDecimal getValor() {
        return this.valor;
    }

    public final BigDecimal getValorTroco() {
        return this.valorTroco;
    }

    public final void setConta(ContaR conta) {
        this.conta = conta;
    }

    public final void setFormaPagamento(FormaPagamento formaPagamento) {
        this.formaPagamento = formaPagamento;
    }

    /**
     * Putting non-null card data here on a card payment is what the companion helpers read as that
     * payment having been received.
     */
    public final void setPedidoVendaPagamentoCartao(PedidoVendaPagamentoCartaoDTO pedidoVendaPagamentoCartao) {
        this.pedidoVendaPagamentoCartao = pedidoVendaPagamentoCartao;
    }

    public final void setPlanoPagamento(PlanoPagamentoR planoPagamento) {
        this.planoPagamento = planoPagamento;
    }

    public final void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public final void setValorTroco(BigDecimal valorTroco) {
        this.valorTroco = valorTroco;
    }
}
