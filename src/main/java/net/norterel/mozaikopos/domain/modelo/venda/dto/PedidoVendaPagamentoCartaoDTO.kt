/*
 * Holds the data of one card payment on a sales order as a Serializable data class. Every field is
 * nullable and defaults to null, so a caller can set only the values a given terminal or
 * integrator provides.
 */
package net.norterel.mozaikopos.domain.modelo.venda.dto

import java.io.Serializable
import java.math.BigDecimal
import net.norterel.mozaikopos.integration.MachineCardType

data class PedidoVendaPagamentoCartaoDTO(
    val valorPago: BigDecimal? = null,
    val numTerminal: String? = null,
    val codAutorizacaoTrans: String? = null,
    val bandeira: String? = null,
    val maskNumCartao: String? = null,
    val pagamentoTransId: String? = null,
    val codTipoFormaPagamento: String? = null,
    val tipoFormaPagamento: String? = null,
    val formaPagamento: String? = null,
    val codFormaPagamento: String? = null,
    val numParcelas: Long? = null,
    val tipoIntegradora: MachineCardType? = null,
    val integradoraId: String? = null,
    val nsu: String? = null
): Serializable
