package app.domain.repository;

import java.util.List;

import app.pos.core.domain.model.PaginatedResponse;

import h.a.g_2;

import net.norterel.mozaikopos.domain.modelo.adm.Produto;
import net.norterel.mozaikopos.domain.modelo.adm.filtro.ProdutoFiltro;
import net.norterel.mozaikopos.domain.modelo.venda.montagem.SolteTiaDTO;

public interface ProdutoService {
    /**
     * Product search is paged and filtered by ProdutoFiltro.
     */
    g_2<PaginatedResponse<List<Produto>>> pesquisarProdutos(ProdutoFiltro produtoFiltro);
    /**
     * The assembly for one product is fetched by its code.
     */
    g_2<SolteTiaDTO> buscarMontagemProduto(long codigo);
}
