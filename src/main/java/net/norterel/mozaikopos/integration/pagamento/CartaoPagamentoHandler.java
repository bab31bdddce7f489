package net.norterel.mozaikopos.integration.pagamento;

import android.content.Context;

import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaPagamento;
import net.norterel.mozaikopos.domain.modelo.venda.dto.PedidoVendaPagamentoCartaoDTO;
import net.norterel.mozaikopos.integration.PaymentListener;
import net.norterel.mozaikopos.integration.Terminal;

/**
 * Completes every card payment at once: pay attaches default card data and reports the payment as
 * paid, and isReady is always true.
 */
public final class CartaoPagamentoHandler implements Terminal {

    private final PaymentListener callback;

    /**
     * The callback may be null; every notification is then skipped.
     */
    public CartaoPagamentoHandler(Context context, PaymentListener callback) {
        this.callback = callback;
    }

    private void notifyCallback(PedidoVendaPagamento pedidoVendaPagamento) {
        if (callback != null) {
            callback.onPaid(pedidoVendaPagamento);
        }
    }

    private void notifyReady() {
        if (callback != null) {
            callback.onReady();
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void init() {
        // onReady is signalled straight away, because no setup step comes before it.
        notifyReady();
    }

    @Override
    public void pay(PedidoVendaPagamento pedidoVendaPagamento) {

        // Card data with every field left at its default value
        // The card data is set before notifying, so the listener gets the payment with it
        // attached.
        pedidoVendaPagamento.setPedidoVendaPagamentoCartao(new PedidoVendaPagamentoCartaoDTO());

        notifyCallback(pedidoVendaPagamento);
    }
}
