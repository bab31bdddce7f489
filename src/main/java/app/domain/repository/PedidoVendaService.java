package app.domain.repository;

import h.a.g_2;

import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda;
import net.norterel.mozaikopos.domain.modelo.venda.dto.PedidoVendaDTO;

public interface PedidoVendaService {
    g_2<PedidoVendaDTO> criarPedido(PedidoVenda pedidoVenda);
    /**
     * Updating needs the order id alongside the order body.
     */
    g_2<PedidoVendaDTO> atualizarPedido(PedidoVenda pedidoVenda, long idPedidoVenda);
}
