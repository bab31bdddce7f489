package app.domain.repository;

import io.reactivex.Single;

import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda;
import net.norterel.mozaikopos.domain.modelo.venda.dto.PedidoVendaDTO;

public interface PedidoVendaService {
    Single<PedidoVendaDTO> criarPedido(PedidoVenda pedidoVenda);
    /**
     * Updating needs the atendimento id alongside the order body.
     */
    Single<PedidoVendaDTO> atualizarPedido(PedidoVenda pedidoVenda, long atendimentoId);
}
