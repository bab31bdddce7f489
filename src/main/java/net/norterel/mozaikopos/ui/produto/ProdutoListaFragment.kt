/*
 * Shows the products of one group at a time, lets the user search them by name and, when opened
 * from a sale, adds the chosen product to the cart. onViewCreated builds the views in setupResumo,
 * then registers the observers in setupViews, then asks for the groups of the profile's
 * establishment. The arriving groups pick the first group, which fills the shared filter and asks
 * for its first page. The products observer appends each page to the adapter, and scrolling near
 * the end asks again with the same filter. Group selection, search and clearing the search all
 * rewrite that one filter, and a loadingMore flag keeps page requests from overlapping.
 */
package net.norterel.mozaikopos.ui.produto

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callback.SwipeRefreshCallbacks

import java.math.BigDecimal

import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.app.PerfilConfigHolder
import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig
import net.norterel.mozaikopos.domain.modelo.adm.GrupoProduto
import net.norterel.mozaikopos.domain.modelo.adm.Produto
import net.norterel.mozaikopos.domain.modelo.adm.filtro.ProdutoFiltro
import net.norterel.mozaikopos.domain.modelo.venda.FluxoVenda
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItem
import net.norterel.mozaikopos.ui.comun.Resource
import net.norterel.mozaikopos.ui.comun.base.QuantidadeDialog
import net.norterel.mozaikopos.ui.comun.tipo.LayoutType
import net.norterel.mozaikopos.ui.venda.VendaActivity
import net.norterel.mozaikopos.ui.venda.VendaBaseFragment
import net.norterel.mozaikopos.ui.venda.pagamento2.SalePaymentFragment
import net.norterel.mozaikopos.ui.venda.resumo.ResumoFragment
import net.norterel.mozaikopos.util.extensions.hide
import net.norterel.mozaikopos.util.extensions.isLandscapeTablet
import net.norterel.mozaikopos.util.extensions.isTablet
import net.norterel.mozaikopos.util.extensions.handleResult
import net.norterel.mozaikopos.util.extensions.roundToQuantityScale
import net.norterel.mozaikopos.util.extensions.setVisible
import net.norterel.mozaikopos.util.extensions.show
import net.norterel.mozaikopos.util.extensions.showShortToast
import net.norterel.mozaikopos.util.ui.customviews.MzkTabRecyclerView

import org.jetbrains.anko.alert
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Um fragment para exibir a lista de produtos
 */
class ProdutoListaFragment : VendaBaseFragment(), GrupoProdutoSelectListener {

    /**
     * Holds the first page of the last group shown. It is set only when a first page arrives while
     * the filter has a group, so search results never replace it.
     */
    private var produtos: List<Produto>? = null

    // The group of the cached page and its page count, which clearSearch gives back to the filter.
    private var grupoProdutos: GrupoProduto? = null
    private var totalPaginas = 0

    /**
     * Created in setupResumo, which must run before any products observer callback calls
     * showProdutos.
     */
    private lateinit var produtoAdapter: ProdutoAdapter
    /**
     * Only exists once a group list has arrived. onGrupoProdutoSelected relies on it, since the
     * selection comes from this adapter.
     */
    private lateinit var grupoAdapter: GrupoProdutoAdapter

    /**
     * Read from the arguments in onCreateView; create always puts it there, and setupResumo reads
     * it later.
     */
    private lateinit var contentOrigem: ContentOrigemProduto

    private var addItemAnimation: Animation? = null

    /**
     * The one filter shared by group selection, search, clearSearch and the scroll paging. It
     * stays null until configureFiltro first runs, so search and paging depend on a group list
     * having arrived.
     */
    private var produtoFiltro: ProdutoFiltro? = null

    /**
     * Set when the scroll listener asks for a page and cleared by the products observer on the
     * request's outcome.
     */
    private var loadingMore = false

    private var gridIcon: Drawable? = null
    private var listIcon: Drawable? = null

    private fun isVenda(): Boolean {
        return contentOrigem == ContentOrigemProduto.VENDA
    }

    private val viewModel: ProdutoViewModel by viewModel()

    /**
     * The fragment's copy of the default quantity, starting at one rounded to the quantity scale.
     * It is copied into the view model, whose value addProduto reads.
     */
    private var quantidadePadrao = BigDecimal.ONE.roundToQuantityScale()

    /**
     * Limpa a pesquisa e retorna para a lista com os produtos exibidos
     */
    private fun clearSearch() {
        // Restores the cached first page of the last group without a new request. If nothing was
        // cached, the list stays cleared.
        // The filter gets that group and its page count back, so the next page is the group's.
        produtoFiltro?.apply {
            nome = null
            numeroPagina = 1
            grupo = grupoProdutos
            totalPagina = totalPaginas
        }
        // produtos is still the group's cached first page, because a search result is never cached
        // (its filter has no group).
        produtos?.let {
            // The adapter is emptied first, as before every fresh first page in this class, so the
            // cached rows replace the search results instead of following them.
            produtoAdapter.limpar()
            showProdutos(it)
        }
    }

    /**
     * Adiciona uma tratativa para pesquisar pelo nome o produto e retornar
     * uma lista
     */
    private fun searchProduto(text: String?) {
        // Before any group list has arrived there is no filter to search with, so the submit is
        // ignored.
        if (produtoFiltro == null) {
            return
        }
        viewModel.carouselPage = false
        produtoFiltro!!.numeroPagina = 1
        produtoFiltro!!.nome = text
        // With no group the search covers every group. It also keeps the products observer from
        // caching the result, which lets clearSearch return to the group's page.
        produtoFiltro!!.grupo = null
        produtoAdapter.limpar()
        requireView().findViewById<SearchView>(R.id.searchViewProduto).clearFocus()
        viewModel.carregarProdutos(produtoFiltro!!)
    }

    /**
     * Configura o responsivo
     */
    private fun getSpanCount(): Int {
        // Landscape tablet is checked first so it wins over the plain tablet check: 4 columns,
        // then 3 on a tablet, else 2.
        return if (isLandscapeTablet()) 4 else if (isTablet()) 3 else 2
    }

    /**
     * Exibe uma lista de produtos
     */
    private fun showProdutos(produtos: List<Produto>) {
        requireView().findViewById<TextView>(R.id.tvSemProdutos).hide()

        produtoAdapter.adicionarProdutos(produtos)
        // The adapter is set again because showEmptyState may have swapped in an empty adapter.
        requireView().findViewById<RecyclerView>(R.id.rvProdutos).adapter =
            produtoAdapter
    }

    /**
     * Confirmação do usuário para montagem do produto
     */
    private fun showMontagemDialog(produto: Produto) {
        requireContext().alert {
            title = produto.nome
            message = getString(R.string.label_produto_lista_fragment_vamos_montar_produto)
            // Building the product is left to VendaActivity; the cast yields null outside it, and
            // then "yes" does nothing.
            positiveButton(R.string.label_sim) {
                (requireActivity() as? VendaActivity)?.addProdutoToVenda(produto)
            }
            negativeButton(R.string.label_nao) {}
        }.show()
    }

    /**
     * Sincroniza as informações para pesquisa
     */
    private fun configureFiltro(grupoProduto: GrupoProduto, config: PerfilConfig): ProdutoFiltro {
        // The first call creates the filter; later calls reuse the same object, so the scroll
        // listener keeps reading the current filter. Name and page are reset, totalPagina is left
        // as it was, and the profile config must have both tabelaPreco and estabelecimento.
        produtoFiltro = produtoFiltro.let { filtro ->
            if (filtro == null) {
                ProdutoFiltro().apply {
                    this.nome = null
                    this.numeroPagina = 1
                    this.grupo = grupoProduto
                    this.tabelaPreco = config.tabelaPreco!!
                    this.estabelecimento = config.estabelecimento!!
                }
            } else {
                filtro.nome = null
                filtro.numeroPagina = 1
                filtro.grupo = grupoProduto
                filtro.tabelaPreco = config.tabelaPreco!!
                filtro.estabelecimento = config.estabelecimento!!
                filtro
            }
        }
        return produtoFiltro!!
    }

    /**
     * Configura o primeiro item da Tab e chama a pesquisa dos itens do primeiro item
     * de uma categoria
     */
    private fun showGrupos(grupos: List<GrupoProduto>) {
        context?.let {
            grupoAdapter = GrupoProdutoAdapter(it, grupos.toMutableList(), this)
            requireView().findViewById<MzkTabRecyclerView>(R.id.rvCategorias).adapter =
                grupoAdapter

            // With no groups no filter is built and no products are asked for.
            if (grupos.isNotEmpty()) {
                val grupo = grupos[0]
                val config = PerfilConfigHolder.config!!
                configureFiltro(grupo, config)
                // A new list: its first page is asked as the filter says.
                viewModel.carouselPage = false
                viewModel.carregarProdutos(produtoFiltro!!)
            }
        }
    }

    /**
     * Adiciona o produto a venda ou a comanda
     */
    private fun addProduto(produto: Produto, title: String?) {
        // From the PRODUTO origin the list is for browsing only, so taps add nothing.
        if (contentOrigem == ContentOrigemProduto.PRODUTO) return

        if (produto.isMontagem) {
            showMontagemDialog(produto)
            return
        }

        // Each tap adds a new cart line with the product's price and the current default quantity
        // from the view model. It does not add to an existing line for the same product.
        vendaViewModel.itensCarrinho.add(
            PedidoVendaItem(
                produto.preco,
                viewModel.quantidadePadrao,
                BigDecimal.ZERO,
                produto,
                title
            )
        )

        // The advance button's animation is the only sign given that the item went in.
        requireView().findViewById<Button>(R.id.btnAvancar).startAnimation(addItemAnimation)
    }

    /**
     * Limpa a lista e exibe o aviso de que não há produtos
     */
    private fun showEmptyState() {
        context?.let {
            // An empty group adapter takes the list's place so no product rows show.
            // produtoAdapter keeps its items until the next showProdutos puts it back.
            requireView().findViewById<RecyclerView>(R.id.rvProdutos).adapter =
                GrupoProdutoAdapter(it, mutableListOf(), null)
            requireView().findViewById<TextView>(R.id.tvSemProdutos).show()
        }
    }

    /*O tipo do layout*/
    private var layoutType = LayoutType.GRID

    /*
     * Efetua a troca do tipo do layout de linear para grid ao clicar no button
     * */
    private fun toggleLayout() {
        val layoutManager = if (layoutType == LayoutType.GRID) {
            layoutType = LayoutType.LINEAR
            // The button shows the icon of the layout it will switch to, so in the linear layout
            // it shows the grid icon.
            requireView().findViewById<ImageButton>(R.id.btnToggleLista)
                .background = gridIcon
            LinearLayoutManager(context)
        } else {
            layoutType = LayoutType.GRID
            requireView().findViewById<ImageButton>(R.id.btnToggleLista)
                .background = listIcon
            GridLayoutManager(context, getSpanCount())
        }

        // The first visible row is read from the old manager before it is replaced.
        // GridLayoutManager extends LinearLayoutManager, so the position carries over in both
        // directions.
        val index = when (val lm = this.requireView().findViewById<RecyclerView>(R.id.rvProdutos).layoutManager) {
            is LinearLayoutManager -> {
                lm.findFirstVisibleItemPosition()
            }
            else -> 0
        }

        requireView().findViewById<RecyclerView>(R.id.rvProdutos).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvProdutos).scrollToPosition(index)

        // Setting the adapter again after changing its layout type makes the list drop its current
        // rows and bind them anew in the new item layout.
        produtoAdapter.setLayoutType(layoutType)
        requireView().findViewById<RecyclerView>(R.id.rvProdutos).adapter = produtoAdapter
    }

    /**
     * Cria a tratativa para tela, verificando se a origem é de VENDA
     * possibilitando alterar o vendedor
     * Este menu não é visivel quando estiver na origem de PRODUTOS
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.action_vendedor)?.apply {
            // The seller action is only offered when the list is part of a sale.
            isVisible = isVenda()
            setOnMenuItemClickListener {
                showVendedorDialog()
                true
            }
        }
    }

    /**
     * Cria a view do fragment e configura o icone do toggle layout e o conteudo da origem do produto
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        setHasOptionsMenu(true)

        arguments?.let {
            contentOrigem = it.getSerializable("KEY_CONTENT_ORIGEM_PRODUTO") as ContentOrigemProduto
        }

        // Sets the view model's quantity before the first product tap can read it.
        viewModel.quantidadePadrao = quantidadePadrao

        context?.apply {
            gridIcon = ContextCompat.getDrawable(this, R.drawable.ic_toggle_grid_dark)
            listIcon = ContextCompat.getDrawable(this, R.drawable.ic_toggle_lista_dark)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_produto_lista
    }

    companion object {
        /**
         * The origin defaults to PRODUTO, the browse-only mode.
         */
        fun create(origem: ContentOrigemProduto = ContentOrigemProduto.PRODUTO): ProdutoListaFragment {
            return ProdutoListaFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("KEY_CONTENT_ORIGEM_PRODUTO", origem)
                }
            }
        }
    }

    override fun setupViews() {
        // The sale setup from the base class runs only for the VENDA origin.
        if (isVenda()) super.setupViews()

        // Old observers are removed first so that calling setupViews again does not register a
        // second set of callbacks on the same view.
        viewModel.gruposLiveData.removeObservers(viewLifecycleOwner)
        viewModel.gruposLiveData.observe(viewLifecycleOwner) { resource ->
            context?.let {
                it.handleResult(
                    resource,
                    callbacks = SwipeRefreshCallbacks(
                        successCallback = { data -> showGrupos(data) }
                    )
                )
            }
        }

        viewModel.produtosLiveData.removeObservers(viewLifecycleOwner)
        viewModel.produtosLiveData.observe(viewLifecycleOwner) { resource ->
            // Any outcome of a request (a page, an error, no page left) lets the next one be asked.
            if (resource?.status != Resource.Status.LOADING) loadingMore = false
            context?.let {
                it.handleResult(
                    resource,
                    callbacks = SwipeRefreshCallbacks(
                        successCallback = { data ->
                            loadingMore = false
                            if (data.isNotEmpty()) {
                                // Only a group's first page is cached, along with the group and
                                // the filter's page count at that moment, for clearSearch to
                                // restore.
                                if (produtoFiltro!!.grupo != null) {
                                    if (produtoFiltro!!.numeroPagina == 1) {
                                        produtos = data
                                        grupoProdutos = produtoFiltro!!.grupo
                                        totalPaginas = produtoFiltro!!.totalPagina
                                    }
                                }
                                showProdutos(data)
                            } else if (produtoFiltro!!.numeroPagina == 1) {
                                // An empty next page keeps the products already shown.
                                showEmptyState()
                            }
                        },
                        noDataCallback = {
                            showEmptyState()
                        }
                    )
                )
            }
        }

        // Each change to the sale refreshes the base class's copy and the advance button.
        vendaViewModel.vendaLiveData.removeObservers(viewLifecycleOwner)
        vendaViewModel.vendaLiveData.observe(viewLifecycleOwner) {
            setVenda(it)
            super.updateButton(requireView().findViewById(R.id.btnAvancar))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flow is set to PRODUTOS before any view is built.
        vendaViewModel.setFluxo(FluxoVenda.PRODUTOS)
        setupResumo()
        // setupViews comes after setupResumo because the observers it registers use
        // produtoAdapter, which setupResumo creates.
        setupViews()

        // Groups are only asked for when the profile config has an establishment id; otherwise
        // nothing loads.
        PerfilConfigHolder.config?.estabelecimento?.id?.let {
            viewModel.carregarGrupos(it.toLong())
        }
    }

    override fun setupStep() {
        requireView().findViewById<Button>(R.id.btnAvancar).let {
            super.updateButton(it)
        }

        requireView().findViewById<Button>(R.id.btnAvancar).setOnClickListener {
            resumo?.apply {
                // extra must be non-null here. When it is true the sale can go on; otherwise a
                // toast reports that the cart is empty.
                if (this.extra!!) {
                    // On a landscape tablet the summary panel is hidden, the sale is pushed to the
                    // view model and payment opens directly. Elsewhere the summary screen comes
                    // next.
                    val resumoFragment: VendaBaseFragment = if (isLandscapeTablet()) {
                        requireActivity().findViewById<FrameLayout>(R.id.resumo_container)
                            ?.hide()
                        vendaViewModel.updateVenda(this@ProdutoListaFragment.venda)
                        SalePaymentFragment.factory.create()
                    } else {
                        ResumoFragment.create()
                    }

                    navigateTo(resumoFragment)
                } else {
                    showShortToast(R.string.msg_carrinho_vazio)
                }
            }
        }

        // The advance button shows only in a sale and not on a landscape tablet.
        if (isVenda() && !isLandscapeTablet()) {
            requireView().findViewById<Button>(R.id.btnAvancar).show()
        } else {
            requireView().findViewById<Button>(R.id.btnAvancar).hide()
        }
    }

    override fun onGrupoProdutoSelected(grupoProduto: GrupoProduto) {
        val config = PerfilConfigHolder.config!!
        configureFiltro(grupoProduto, config)
        produtoFiltro!!.numeroPagina = 1
        viewModel.carouselPage = false
        // Asks for the chosen group's first page with the reused filter. The adapter is cleared so
        // the new group's rows do not follow the old ones.
        viewModel.carregarProdutos(produtoFiltro!!)

        // Redraws the group tabs so the selection shown follows the choice.
        grupoAdapter.notifyDataSetChanged()
        produtoAdapter.limpar()

        requireView().findViewById<SearchView>(R.id.searchViewProduto).clearFocus()
    }

    override fun setupResumo() {
        super.setupResumo()

        // The progress bar is shown at the start of the view setup.
        requireView().findViewById<ProgressBar>(R.id.loading).show()

        // Groups sit in one horizontal row of tabs above the products.
        val linearLayoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        requireView().findViewById<MzkTabRecyclerView>(R.id.rvCategorias).layoutManager =
            linearLayoutManager
        requireView().findViewById<MzkTabRecyclerView>(R.id.rvCategorias).setHasFixedSize(true)
        val spanCount = getSpanCount()
        val layoutManager = GridLayoutManager(context, spanCount)
        requireView().findViewById<RecyclerView>(R.id.rvProdutos).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvProdutos).setHasFixedSize(true)
        // Carrega a próxima página ao se aproximar do fim da lista
        requireView().findViewById<RecyclerView>(R.id.rvProdutos)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The list's manager of now: toggleLayout replaces the one made here.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val totalItemCount = layoutManager.itemCount
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                    // Requests the next page once the last visible row is within two of the end,
                    // e.g. 20 items with row 18 visible gives 20 <= 20. loadingMore blocks repeat
                    // requests until the products observer clears it on the request's outcome.
                    if (!loadingMore && totalItemCount <= lastVisibleItem + 2) {
                        loadingMore = true
                        // Asks again with the shared filter as it now stands, under the group or
                        // name last chosen.
                        viewModel.carregarProdutos(produtoFiltro!!)
                    }
                }
            })

        produtoAdapter =
            ProdutoAdapter(context, parentFragmentManager, contentOrigem, ::addProduto)
        requireView().findViewById<RecyclerView>(R.id.rvProdutos).adapter = produtoAdapter
        addItemAnimation = AnimationUtils.loadAnimation(context, R.anim.add_item_button)

        requireView().findViewById<SearchView>(R.id.searchViewProduto)
            .setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    // Only clearing the text acts here. Typing a name searches nothing until it is
                    // submitted.
                    if (newText.isNullOrBlank()) {
                        requireView().findViewById<MzkTabRecyclerView>(R.id.rvCategorias).show()
                        // Brings back the group tabs hidden on submit, together with the group's
                        // cached page.
                        clearSearch()
                    }
                    return true
                }


                override fun onQueryTextSubmit(query: String?): Boolean {
                    searchProduto(query)
                    // The tabs are hidden during a name search because the search is not tied to a
                    // group.
                    requireView().findViewById<MzkTabRecyclerView>(R.id.rvCategorias).hide()
                    return true
                }
            })

        requireView().findViewById<SearchView>(R.id.searchViewProduto)
            .setOnClickListener { requireView().findViewById<SearchView>(R.id.searchViewProduto).onActionViewExpanded() }

        requireView().findViewById<TextView>(R.id.tvQuantidadePadrao)
            .setVisible(contentOrigem == ContentOrigemProduto.VENDA)

        requireView().findViewById<TextView>(R.id.tvQuantidadePadrao).setOnClickListener {
            showQuantidadeDialog()
        }

        requireView().findViewById<ImageButton>(R.id.btnToggleLista).setOnClickListener {
            toggleLayout()
        }
    }

    private fun showQuantidadeDialog() {
        // The view model is synced before the dialog opens, so it matches the value the dialog
        // starts from.
        viewModel.quantidadePadrao = quantidadePadrao
        val dialog = QuantidadeDialog()
        dialog.arguments = Bundle().apply {
            putSerializable("KEY_QUANTIDADE", quantidadePadrao)
        }
        dialog.show(childFragmentManager, "")
        // The listener is set after show because it is only called once the user confirms a value.
        dialog.quantityListener = {
            if (it == BigDecimal.ZERO) {
                quantidadePadrao = BigDecimal.ONE
            } else {
                quantidadePadrao = it
                dialog.dismiss()
            }
            requireView().findViewById<TextView>(R.id.tvQuantidadePadrao)
                .setText("${quantidadePadrao}x")
            viewModel.quantidadePadrao = quantidadePadrao
        }
    }
}
