package net.norterel.mozaikopos.integration;

import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaPagamento;

/**
 * Terminal é a interface padrão para a integração com o terminal de pagamento.
 */
public interface Terminal {

    void init();
    /**
     * Returns nothing, so outcomes must reach the caller through channels such as the listener
     * given to TerminalFactory.create.
     */
    void pay(PedidoVendaPagamento payment);
    boolean isReady();
}
