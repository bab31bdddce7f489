package app.domain.repository;

import java.util.List;

import app.pos.core.domain.model.PaginatedResponse;

import h.a.g_2;

import net.norterel.mozaikopos.domain.modelo.pos.Atendimento;
import net.norterel.mozaikopos.domain.modelo.pos.dto.TransferenciaPedidoDTO;
import net.norterel.mozaikopos.domain.modelo.pos.filtro.AtendimentoFiltro;
import net.norterel.mozaikopos.domain.modelo.venda.dto.AtendimentoDTO;
import net.norterel.mozaikopos.domain.modelo.venda.dto.ModalidadeDTO;

public interface AtendimentoService {
    /**
     * Returns a plain list for one operation, with no paging.
     */
    g_2<List<AtendimentoDTO>> listarAtendimentos(long idOperacao);

    g_2<Atendimento> salvarAtendimento(long idFilaAtendimento, Atendimento atendimento);

    /**
     * Needs both the attendance id and the account id. buscarAtendimentoPorId takes the id alone.
     */
    g_2<AtendimentoDTO> buscarAtendimento(long idAtendimento, long idConta);

    g_2<Atendimento> buscarAtendimentoPorId(long idAtendimento);

    /**
     * This is the only paged lookup here, driven by AtendimentoFiltro.
     */
    g_2<PaginatedResponse<List<AtendimentoDTO>>> pesquisarAtendimentos(AtendimentoFiltro atendimentoFiltro);

    g_2<Atendimento> transferirPedido(TransferenciaPedidoDTO transferenciaPedidoDTO);

    g_2<List<ModalidadeDTO>> listarModalidades();

}
