/*
 * Product queries: a paginated search driven by a ProdutoFiltro, and a lookup of a product's
 * assembly by its code, emitted as a SolteTiaDTO.
 */
package app.domain.repository;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;

import io.reactivex.Single;

import net.norterel.mozaikopos.domain.modelo.adm.Produto;
import net.norterel.mozaikopos.domain.modelo.adm.filtro.ProdutoFiltro;
import net.norterel.mozaikopos.domain.modelo.venda.montagem.SolteTiaDTO;

public interface ProdutoService {
    Single<PaginatedResponse<List<Produto>>> pesquisarProdutos(ProdutoFiltro produtoFiltro);
    Single<SolteTiaDTO> buscarMontagemProduto(long codigo);
}
