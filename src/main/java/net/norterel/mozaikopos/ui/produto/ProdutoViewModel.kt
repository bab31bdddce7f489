/*
 * Loads product groups and pages of products through Rx services into two LiveData. Each one moves
 * from LOADING to SUCCESSO or ERRO, and the products also reach CONCLUIDO when the pages run out.
 * The filter passed to carregarProdutos is shared state: the server's page numbers are written
 * into it and the next call reads them. carouselPage decides between starting the list over and
 * asking for its next page.
 */
package net.norterel.mozaikopos.ui.produto

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.callback.ErrorResultCallbacks
import app.domain.repository.GrupoProdutoService
import app.domain.repository.ProdutoService
import core.android.app.rx.RxHelper
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import net.norterel.mozaikopos.domain.modelo.adm.GrupoProduto
import net.norterel.mozaikopos.domain.modelo.adm.Produto
import net.norterel.mozaikopos.domain.modelo.adm.filtro.ProdutoFiltro
import net.norterel.mozaikopos.ui.comun.DisposableViewModel
import net.norterel.mozaikopos.ui.comun.Resource

/**
 * Product groups of the establishment and the products of a group (or of a search), a page at a
 * time.
 */
class ProdutoViewModel(
    private val produtoService: ProdutoService,
    private val grupoProdutoService: GrupoProdutoService
) : DisposableViewModel() {

    private val grupos = MutableLiveData<Resource<List<GrupoProduto>>>()
    private val produtos = MutableLiveData<Resource<List<Produto>>>()

    /**
     * Read-only views of the private mutable LiveData, so only this view model posts results.
     */
    val gruposLiveData: LiveData<Resource<List<GrupoProduto>>> get() = grupos

    /**
     * Each success carries one page; the list appends it.
     */
    val produtosLiveData: LiveData<Resource<List<Produto>>> get() = produtos

    /**
     * False for a new list (the filter's page is asked as it is); true once a page of it came, so
     * the next call asks the page after it, until the last one.
     */
    var carouselPage = false

    /**
     * The request of the list being shown. A new list drops it, so a page asked twice, or one of
     * an earlier group, is not appended.
     */
    private var pedido: Disposable? = null

    /**
     * Quantity a tapped product goes into the sale with.
     */
    var quantidadePadrao: BigDecimal = BigDecimal.ONE

    fun carregarGrupos(idEstabelecimento: Long) {
        grupos.value = Resource(Resource.Status.LOADING, null, null, null)
        // Unlike the product pages, this request has no handle of its own, so a new call does not
        // cancel one still running.
        disposables.add(RxHelper.subscribe(grupoProdutoService.listarGruposProduto(idEstabelecimento), ErrorResultCallbacks(
            { grupos.value = Resource(Resource.Status.SUCCESSO, it, null, null) },
            { grupos.value = Resource(Resource.Status.ERRO, null, null, it) }
        )))
    }

    /**
     * POST administrativo/produto/grupo/venda with the filter. The server's page numbers are
     * written back into the filter, which the next call reads.
     */
    fun carregarProdutos(filtro: ProdutoFiltro) {
        // Example: page 2 of 3 already shown, so 2 < 3, the number becomes 3 and page 3 is asked.
        // On the next call 3 >= 3 gives CONCLUIDO without a request.
        if (carouselPage) {
            if (filtro.numeroPagina >= filtro.totalPagina) {
                // No page left: said as CONCLUIDO, so the list may ask again once it has more.
                produtos.value = Resource(Resource.Status.CONCLUIDO, null, null, null)
                return
            }
            filtro.numeroPagina = filtro.numeroPagina + 1
        } else pedido?.dispose()
        produtos.value = Resource(Resource.Status.LOADING, null, null, null)
        // Success sets carouselPage to true and nothing here sets it back, so a caller starting a
        // new list resets it to false before calling.
        pedido = RxHelper.subscribe(produtoService.pesquisarProdutos(filtro), ErrorResultCallbacks(
            { resposta ->
                carouselPage = true
                // Taken from the response rather than from the incremented value, so the server's
                // numbering wins.
                filtro.numeroPagina = resposta.numeroPagina
                filtro.totalPagina = resposta.totalPagina
                // A null result counts as an empty page, so the list still leaves LOADING.
                produtos.value = Resource(Resource.Status.SUCCESSO, resposta.resultado ?: emptyList(), null, null)
            },
            { produtos.value = Resource(Resource.Status.ERRO, null, null, it) }
        )).also { disposables.add(it) }
    }
}
