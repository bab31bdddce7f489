/*
 * Callback PaymentsAdapter calls with the payment whose delete icon was tapped.
 */
package net.norterel.mozaikopos.ui.venda.pagamento2;

import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaPagamento;

public interface OnPaymentRemovedListener {
    void onPaymentRemoved(PedidoVendaPagamento pagamento);
}
