/*
 * Serves Produto lookups from PosApi. pesquisarProdutos sends a ProdutoFiltro to
 * consultarProdutosVenda, and buscarMontagemProduto asks getEtapaMontagem about one id. Each hands
 * the API Single to an ApiResultExtensionsKt helper and returns its result as is.
 */
package app.data.remote.repository;

import io.reactivex.Single;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;
import app.data.remote.api.PosApi;
import app.domain.repository.ProdutoService;

import net.norterel.mozaikopos.domain.modelo.adm.Produto;
import net.norterel.mozaikopos.domain.modelo.adm.filtro.ProdutoFiltro;
import net.norterel.mozaikopos.domain.modelo.venda.montagem.SolteTiaDTO;
import net.norterel.mozaikopos.util.extensions.ApiResultExtensionsKt;

public final class RemoteProdutoRepository implements ProdutoService {
    private final PosApi api;

    public RemoteProdutoRepository(PosApi mAPI) {
        this.api = mAPI;
    }

    @Override
    public Single<PaginatedResponse<List<Produto>>> pesquisarProdutos(ProdutoFiltro filtro) {
        // Paging here is built by mapToPagedResult, not by an inline PaginatedResponse
        // constructor.
        return ApiResultExtensionsKt.mapToPagedResult(api.consultarProdutosVenda(filtro));
    }

    @Override
    public Single<SolteTiaDTO> buscarMontagemProduto(long id) {
        return ApiResultExtensionsKt.unwrapResult(api.getEtapaMontagem(id));
    }

}
