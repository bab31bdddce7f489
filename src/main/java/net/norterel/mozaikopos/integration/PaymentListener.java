/*
 * Callback contract for a payment terminal: readiness, then a completed payment.
 */
package net.norterel.mozaikopos.integration;

import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaPagamento;

public interface PaymentListener {
    void onReady();
    void onPaid(PedidoVendaPagamento payment);
}
