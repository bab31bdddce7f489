package app.data.remote.repository;

import h.a.g_2;

import app.data.remote.api.PosApi;
import app.domain.repository.PedidoVendaService;

import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda;
import net.norterel.mozaikopos.domain.modelo.venda.dto.PedidoVendaDTO;

/**
 * Sale orders are created and updated through the API. Only each response's resultado is kept.
 */
public final class RemotePedidoVendaRepository implements PedidoVendaService {
    private final PosApi api;

    public RemotePedidoVendaRepository(PosApi mAPI) {
        this.api = mAPI;
    }

    /**
     * Creating an order goes through concluirVenda. The API's messages and errors are dropped by
     * the mapping.
     */
    @Override
    public g_2<PedidoVendaDTO> criarPedido(PedidoVenda pedidoVenda) {
        g_2<PedidoVendaDTO> d = this.api.concluirVenda(pedidoVenda).d(it -> it.getResultado());
        return d;
    }

    /**
     * Updating goes through deixarVendaEmAberto, tied to the given cash-opening id.
     */
    @Override
    public g_2<PedidoVendaDTO> atualizarPedido(PedidoVenda pedidoVenda, long aberturaCaixaId) {
        g_2<PedidoVendaDTO> d = this.api.deixarVendaEmAberto(pedidoVenda, aberturaCaixaId).d(it -> it.getResultado());
        return d;
    }
}
