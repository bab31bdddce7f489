/*
 * Declares the asynchronous operations on atendimentos, each answering through an RxJava Single
 * that emits one result or an error: listing by operation, saving, fetching by id, filtered
 * paginated search, transferring an order and listing modalities.
 */
package app.domain.repository;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;

import io.reactivex.Single;

import net.norterel.mozaikopos.domain.modelo.pos.Atendimento;
import net.norterel.mozaikopos.domain.modelo.pos.dto.TransferenciaPedidoDTO;
import net.norterel.mozaikopos.domain.modelo.pos.filtro.AtendimentoFiltro;
import net.norterel.mozaikopos.domain.modelo.venda.dto.AtendimentoDTO;
import net.norterel.mozaikopos.domain.modelo.venda.dto.ModalidadeDTO;

public interface AtendimentoService {
    Single<List<AtendimentoDTO>> listarAtendimentos(long idOperacao);

    Single<Atendimento> salvarAtendimento(long idAtendimento, Atendimento atendimento);

    /**
     * Needs both the atendimento id and an account id, and yields a DTO, while
     * buscarAtendimentoPorId yields the full Atendimento from the id alone.
     */
    Single<AtendimentoDTO> buscarAtendimento(long idAtendimento, long idConta);

    Single<Atendimento> buscarAtendimentoPorId(long idAtendimento);

    Single<PaginatedResponse<List<AtendimentoDTO>>> pesquisarAtendimentos(AtendimentoFiltro atendimentoFiltro);

    Single<Atendimento> transferirPedido(TransferenciaPedidoDTO transferenciaPedidoDTO);

    Single<List<ModalidadeDTO>> listarModalidades();

}
