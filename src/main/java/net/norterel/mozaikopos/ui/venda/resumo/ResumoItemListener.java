package net.norterel.mozaikopos.ui.venda.resumo;

import java.util.List;

import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItem;

/**
 * Receives the edit, remove, discount and list-update events raised from the order summary rows.
 */
public interface ResumoItemListener {

    void onEditar(PedidoVendaItem itemPedido);

    void onRemover(PedidoVendaItem itemPedido);

    void onItensAtualizados(List<PedidoVendaItem> itens);

    void onDesconto(PedidoVendaItem item);

    /**
     * An item removed through the selection mode of its row; the other items stay in the sale.
     */
    void onItemRemovido(PedidoVendaItem item);
}
