/*
 * Receives the order item whose header's remove button was tapped.
 */
package net.norterel.mozaikopos.ui.atendimento.detalhe;

import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItem;

public interface ItemHeaderListener {
    public void removeItem(PedidoVendaItem item);
}
