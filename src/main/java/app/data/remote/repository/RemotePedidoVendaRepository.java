package app.data.remote.repository;

import io.reactivex.Single;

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
     * Creating an order goes through salvarPedidoVenda. The API's messages and errors are dropped by
     * the mapping.
     */
    @Override
    public Single<PedidoVendaDTO> criarPedido(PedidoVenda pedidoVenda) {
        return this.api.salvarPedidoVenda(pedidoVenda).map(it -> it.getResultado());
    }

    /**
     * Updating goes through salvarPedidoAberto, tied to the given atendimento id.
     */
    @Override
    public Single<PedidoVendaDTO> atualizarPedido(PedidoVenda pedidoVenda, long atendimentoId) {
        return this.api.salvarPedidoAberto(pedidoVenda, atendimentoId).map(it -> it.getResultado());
    }
}
