package app.domain.repository;

import h.a.g_2;

import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao;
import net.norterel.mozaikopos.domain.modelo.pos.EncerrarAtendimento;
import net.norterel.mozaikopos.domain.modelo.pos.ImpressoraR;
import net.norterel.mozaikopos.domain.modelo.pos.filtro.CaixaFiltro;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda;

/**
 * The session operations take and return CaixaSessao, except printing and closing an attendance.
 */
public interface CaixaService {
    g_2<CaixaSessao> abrirCaixa(CaixaSessao atendimento);

    g_2<CaixaSessao> listarCaixas(CaixaFiltro caixaFiltroComPaginacao);

    g_2<CaixaSessao> reabrirCaixa(CaixaSessao caixaSessao);

    g_2<CaixaSessao> conferirCaixa(CaixaSessao caixaSessao);

    g_2<CaixaSessao> salvarCaixa(CaixaSessao caixaSessao);

    g_2<CaixaSessao> imprimirCaixa(long idCaixa, ImpressoraR impressoraR);

    /**
     * Closing an attendance yields the resulting PedidoVenda, not a session.
     */
    g_2<PedidoVenda> encerrarAtendimento(EncerrarAtendimento encerrarAtendimento);

    g_2<CaixaSessao> fecharCaixa(CaixaSessao caixa);
}
