/*
 * Declares the cash-session lifecycle: opening, reopening, checking, saving, printing and closing
 * each emit the resulting CaixaSessao through a Single, while ending an atendimento emits a
 * PedidoVenda.
 */
package app.domain.repository;

import io.reactivex.Single;

import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao;
import net.norterel.mozaikopos.domain.modelo.pos.EncerrarAtendimento;
import net.norterel.mozaikopos.domain.modelo.pos.ImpressoraR;
import net.norterel.mozaikopos.domain.modelo.pos.filtro.CaixaFiltro;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda;

public interface CaixaService {
    Single<CaixaSessao> abrirCaixa(CaixaSessao caixa);

    /**
     * Emits one CaixaSessao rather than a list, even though the filter may carry paging.
     */
    Single<CaixaSessao> listarCaixas(CaixaFiltro caixaFiltroComPaginacao);

    Single<CaixaSessao> reabrirCaixa(CaixaSessao caixaSessao);

    Single<CaixaSessao> conferirCaixa(CaixaSessao caixaSessao);

    Single<CaixaSessao> salvarCaixa(CaixaSessao caixaSessao);

    Single<CaixaSessao> imprimirCaixa(long idCaixa, ImpressoraR impressoraR);

    Single<PedidoVenda> encerrarAtendimento(EncerrarAtendimento encerrarAtendimento);

    Single<CaixaSessao> fecharCaixa(CaixaSessao caixa);
}
