/*
 * Models a sales order and derives its subtotal, discount, total, amount paid and change from its
 * item and payment lists. Subtotal and quantity read only items that pass filterActive, and the
 * subtotal also drops cancelled items. calcularTotal subtracts calcularDesconto from that
 * subtotal. atualizarTroco compares calcularTotalPago with calcularTotal and rewrites one
 * payment's valor and valorTroco together with the order's troco. A companion helper takes the
 * first order of an Atendimento's ocupacao and sets both of its values to the attendance total.
 */
package net.norterel.mozaikopos.domain.modelo.venda

import java.math.BigDecimal
import java.math.MathContext
import java.util.Calendar
import net.norterel.mozaikopos.data.datasource.db.entidade.EstabelecimentoR
import net.norterel.mozaikopos.domain.modelo.adm.DepositoR
import net.norterel.mozaikopos.domain.modelo.adm.MoedaR
import net.norterel.mozaikopos.domain.modelo.adm.OperacaoR
import net.norterel.mozaikopos.domain.modelo.adm.PessoaR
import net.norterel.mozaikopos.domain.modelo.adm.TabelaPrecoR
import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBase
import net.norterel.mozaikopos.domain.modelo.comun.SituacaoEnum
import net.norterel.mozaikopos.domain.modelo.financeiro.ContaR
import net.norterel.mozaikopos.domain.modelo.pos.Atendimento
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao
import net.norterel.mozaikopos.domain.modelo.pos.ImpressoraR
import net.norterel.mozaikopos.domain.modelo.pos.Ocupacao
import net.norterel.mozaikopos.util.extensions.filterActive
import net.norterel.mozaikopos.util.extensions.isGreaterThan
import net.norterel.mozaikopos.util.extensions.isPositive
import net.norterel.mozaikopos.util.extensions.roundToScaleOrDefault
import net.norterel.mozaikopos.util.extensions.roundToValueScale
import net.norterel.mozaikopos.util.extensions.sum

class PedidoVenda(
        var codigo: String = "",

        var pedidoVendaItens: MutableList<PedidoVendaItem> = mutableListOf(),
        var pedidoVendaPagamentos: MutableList<PedidoVendaPagamento> = mutableListOf(),
        var inclusao: Calendar = Calendar.getInstance(),

        var desconto: BigDecimal = BigDecimal.ZERO,
        var troco: BigDecimal = BigDecimal.ZERO,

        var valorBruto: BigDecimal = BigDecimal.ZERO,
        var valorLiquido: BigDecimal = BigDecimal.ZERO,
        var acrescimo: BigDecimal = BigDecimal.ZERO,

        var ocupacao: Ocupacao? = null,
        var estabelecimento: EstabelecimentoR? = null,
        var moeda: MoedaR? = null,
        var vendedor: VendedorR? = null,
        var tabelaPreco: TabelaPrecoR? = null,
        var deposito: DepositoR? = null,
        var operacao: OperacaoR? = null,
        var pessoa: PessoaR? = null,

        var situacao: Int = 100,
        var emissao: Calendar = Calendar.getInstance(),
        var previsao: Calendar = Calendar.getInstance(),
        var modalidade: ModalidadeR? = null,

        var impressora: ImpressoraR? = null,
        var impressoraProd: ImpressoraR? = null,

        var sessao: SessaoR? = null,
        var observacao: String? = null
) : EntidadeBase() {

    /**
     * Returns the first payment in the list, or null when there are none; later payments are
     * ignored.
     */
    fun getPedidoVendaPagamento(): PedidoVendaPagamento? {
        return if (!pedidoVendaPagamentos.isEmpty()) {
            pedidoVendaPagamentos[0]
        } else
            null
    }

    /**
     * Assigns the same account to every payment; a null conta leaves all payments unchanged.
     */
    fun adicionarContaCorrentePerfil(conta: ContaR?) {
        if (conta != null) {
            for (pedidoVendaPagamento in pedidoVendaPagamentos) {
                pedidoVendaPagamento.conta = conta
            }
        }
    }

    /**
     * Keeps only the session id, wrapped in a new SessaoR; a null session leaves the current
     * sessao as it is.
     */
    fun adicionarSessaoCaixa(sessao: CaixaSessao?) {
        if (sessao != null) {
            this.sessao = SessaoR(sessao.id)
        }
    }

    /**
     * Treats the payment with change as tendering valor plus valorTroco. Example with one payment,
     * valor 50, valorTroco 10 and a total of 45: tendered 60 exceeds 45, so valorTroco becomes 15,
     * troco becomes 15 and valor becomes 45.
     */
    fun atualizarTroco() {
        // Reset first so troco stays zero when no payment has positive change.
        troco = BigDecimal.ZERO
        val pagamentoTroco = temPagamentoComTroco()
        if (pagamentoTroco != null) {
            val valorAtual = pagamentoTroco.valor.add(pagamentoTroco.valorTroco)
            val totalPagoSemTroco = calcularTotalPago()
            val totalPago = totalPagoSemTroco.add(pagamentoTroco.valorTroco)
            val totalVenda = calcularTotal()

            if (totalPago.isGreaterThan(totalVenda)) {
                pagamentoTroco.valorTroco = totalPago - totalVenda
                troco = pagamentoTroco.valorTroco!!

                // with several payments, this one only covers what the others leave open
                var novoValor = totalVenda
                // Example: payment A has valor 30, payment B has valor 40 and valorTroco 10, and
                // the total is 70. The amount paid is 80, so B gets valorTroco 10 and valor 70 -
                // (70 - 40) = 40.
                if (pedidoVendaPagamentos.size > 1) {
                    // totalPagoSemTroco minus this payment's valor is the sum of the other
                    // payments' valor; this one takes what they leave of the total.
                    novoValor = totalVenda - (totalPagoSemTroco - pagamentoTroco.valor)
                }
                pagamentoTroco.valor  = novoValor
            } else {
                // When the payments no longer exceed the total, change is cleared and the whole
                // tendered amount moves back into valor.
                pagamentoTroco.valorTroco =  BigDecimal.ZERO
                pagamentoTroco.valor = valorAtual
            }
        }
    }

    /**
     * Item discounts take priority; the order-level desconto is used only when the item sum is not
     * positive.
     */
    fun calcularDesconto(): BigDecimal {
        val descontoItens = calcularDescontoItens()
        return if (!descontoItens.isPositive()) desconto else descontoItens
    }

    fun calcularDescontoItens(): BigDecimal {
        // A null item discount counts as zero.
        val descontoItens = filterActive(pedidoVendaItens)
            .map { it.desconto ?: BigDecimal.ZERO }
            .toMutableList()
        return descontoItens.sum()
    }

    /**
     * Example: a discount of 5 on a subtotal of 50 gives 0.1 times 100, which is 10. A zero total
     * makes BigDecimal.divide throw ArithmeticException.
     */
    fun calcularDescontoPercentual(desconto: BigDecimal = calcularDesconto(), total: BigDecimal = calcularSubtotal()): BigDecimal {
        val descontoPercentual = desconto.divide(total, MathContext.DECIMAL128)
                .multiply(100.toBigDecimal().roundToScaleOrDefault())
        return descontoPercentual.roundToValueScale()
    }

    fun calcularSubtotal(): BigDecimal {
        return valorTotalItens().roundToScaleOrDefault()
    }

    fun calcularTotal(): BigDecimal {
        return (calcularSubtotal() - calcularDesconto()).roundToScaleOrDefault()
    }

    /**
     * Sums each payment's valor only, so change that was already split out is not included.
     */
    fun calcularTotalPago(): BigDecimal {
        val itens = mutableListOf<BigDecimal>()
        for (pedidoVendaPagamento in pedidoVendaPagamentos) {
            itens.add(pedidoVendaPagamento.valor)
        }
        return itens.sum()
    }

    fun calcularTotalPagoEmMaos(): BigDecimal {
        val itens = mutableListOf<BigDecimal>()
        for (pedidoVendaPagamento in pedidoVendaPagamentos) {
            itens.add(pedidoVendaPagamento.valor)
        }

        // Adds the order-level troco, so the result depends on atualizarTroco having run first.
        return itens.sum().add(troco)
    }

    fun quantidadeTotalItens(): BigDecimal {
        val totalItens = filterActive(pedidoVendaItens)
            .map { it.quantidade }
            .toMutableList()
        return totalItens.sum()
    }

    /**
     * Removes only the first item with a matching uuid and reports whether one was found.
     */
    fun removerItemByUUID(pedidoVendaItemUUID: String): Boolean {
        val porUUID = pedidoVendaItens.find { pedidoVendaItemUUID == it.uuid }
        porUUID?.let { pedidoVendaItens.remove(it) }
        return porUUID != null
    }

    fun temPagamentoComTroco(): PedidoVendaPagamento? {
        for (pedidoVendaPagamento in pedidoVendaPagamentos) {
            // List order decides which payment is picked when several have positive change.
            if (pedidoVendaPagamento.valorTroco != null && pedidoVendaPagamento.valorTroco?.isGreaterThan(BigDecimal.ZERO)!!) {
                return pedidoVendaPagamento
            }
        }
        return null
    }

    /**
     * Null when no payment has positive change.
     */
    fun temPagamentoGerandoTroco(): BigDecimal? {
        return temPagamentoComTroco()?.valorTroco
    }

    private fun removeItensCancelados(itens: MutableList<PedidoVendaItem>) = itens
            .filterNot { SituacaoEnum.CANCELADO.isSame(it.situacao) }.toMutableList()

    private fun valorTotalItens(): BigDecimal {
        // Items must pass filterActive and must not be cancelled before their valorTotal is
        // summed.
        val listBigDecimal = removeItensCancelados(filterActive(pedidoVendaItens))
                .map { it.valorTotal() }
                .toMutableList()

        return listBigDecimal.sum()
    }

    companion object {

        /**
         * Returns null when the ocupacao or its order list is missing or empty. A null attendance
         * total counts as zero. The returned order is the same instance that was changed.
         */
        fun converteAtendimentoParaEncerramento(atendimento: Atendimento): PedidoVenda? {
            val pedidoVenda = atendimento.ocupacao?.pedidosDeVenda?.firstOrNull()
            val total = atendimento.total ?: BigDecimal.ZERO
            pedidoVenda?.valorLiquido = total
            pedidoVenda?.valorBruto = total
            return pedidoVenda
        }

    }
}
