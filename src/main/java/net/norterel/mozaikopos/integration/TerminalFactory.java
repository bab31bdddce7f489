/*
 * Shared singleton that builds the payment Terminal; each create call returns a new
 * CartaoPagamentoHandler wired to the given context and listener.
 */
package net.norterel.mozaikopos.integration;

import android.content.Context;

import net.norterel.mozaikopos.integration.pagamento.CartaoPagamentoHandler;

/**
 * Cria o [Terminal] de pagamento.
 */
public final class TerminalFactory {

    public static final TerminalFactory instance = new TerminalFactory();

    private TerminalFactory() {
    }

    public Terminal create(Context context, PaymentListener listener) {
        return new CartaoPagamentoHandler(context, listener);
    }
}
