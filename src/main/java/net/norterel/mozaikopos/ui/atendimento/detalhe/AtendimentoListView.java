/*
 * Three display callbacks for sales orders: the full list, a filtered list, or an empty state.
 */
package net.norterel.mozaikopos.ui.atendimento.detalhe;

import java.util.List;

import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda;

public interface AtendimentoListView {
    void showFilteredVendas(List<PedidoVenda> list);
    void showEmptyState();
    void showVendas(List<PedidoVenda> list);
}
