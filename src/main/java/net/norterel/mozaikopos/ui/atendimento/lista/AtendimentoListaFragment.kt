/*
 * Shows a horizontal strip of modalities and, for the selected one, a paged grid of atendimentos
 * loaded through the view model. onViewCreated builds both lists, subscribes to four view-model
 * streams and asks for modalities; the first modality that arrives triggers the first page load.
 * Scrolling near the end asks for more pages, and refresh, modality change and a finished transfer
 * each clear the grid, reset the page number and page-loaded state, then reload. A long click
 * starts a transfer: the view model fetches atendimentos, the user picks one, and its pedidos are
 * loaded.
 */
package net.norterel.mozaikopos.ui.atendimento.lista

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.SwipeRefreshCallbacks
import kotlinx.android.synthetic.main.fragment_atendimento_lista.*
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.domain.modelo.pos.Atendimento
import net.norterel.mozaikopos.domain.modelo.pos.filtro.AtendimentoFiltro
import net.norterel.mozaikopos.domain.modelo.venda.ModalidadeR
import net.norterel.mozaikopos.domain.modelo.venda.dto.AtendimentoDTO
import net.norterel.mozaikopos.domain.modelo.venda.dto.ModalidadeDTO
import net.norterel.mozaikopos.ui.atendimento.detalhe.AtendimentoDetalheFragment
import net.norterel.mozaikopos.ui.comun.IntentKey
import net.norterel.mozaikopos.ui.comun.MenuFragment
import net.norterel.mozaikopos.ui.comun.MenuOption
import net.norterel.mozaikopos.ui.comun.Resource
import net.norterel.mozaikopos.ui.venda.VendaActivity
import net.norterel.mozaikopos.util.extensions.hide
import net.norterel.mozaikopos.util.extensions.isLandscapeTablet
import net.norterel.mozaikopos.util.extensions.isTablet
import net.norterel.mozaikopos.util.extensions.handleResult
import net.norterel.mozaikopos.util.extensions.show
import net.norterel.mozaikopos.util.extensions.showLongToast
import net.norterel.mozaikopos.util.extensions.showShortToast
import org.jetbrains.anko.selector
import org.koin.androidx.viewmodel.ext.android.viewModel

class AtendimentoListaFragment
    : MenuFragment()
    , AtendimentoListener
    , ModalidadeAdapter.OnModalidadeSelectedListener
{
    // Created lazily by Koin; it is also added as a lifecycle observer in onViewCreated.
    private val viewModel: AtendimentoListaViewModel by viewModel()

    private lateinit var mModalidadeAdapter: ModalidadeAdapter
    private lateinit var mAtendimentoAdapter: AtendimentoAdapter

    // Set by showModalidades or onModalidadeSelected; onAtendimentoClick reads it, so a click
    // before either has run throws UninitializedPropertyAccessException.
    private lateinit var mModalidade: ModalidadeDTO

    // True only between a scroll-triggered page request and its outcome, so each scroll event
    // cannot ask again.
    private var carregando = false

    // The single filter sent with every loadPage call; resets change its numeroPagina, and a
    // modality change replaces it.
    private var filtro = AtendimentoFiltro()

    // The flag goes into the arguments bundle, and setupRecyclerViews reads it to decide whether
    // to add a back button.
    companion object FACTORY {
        @JvmStatic
        fun newInstance(habilitarBotaoVoltar: Boolean = false)
                : AtendimentoListaFragment {
            return AtendimentoListaFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IntentKey.KEY_HABILITAR_BOTAO_VOLTAR.name, habilitarBotaoVoltar)
                }
            }
        }
    }

    // Replaces the modality adapter on every delivery and selects the first entry. An empty list
    // leaves the strip empty and requests no page.
    private fun showModalidades(modalidades: List<ModalidadeDTO>) {
        context?.let {
            mModalidadeAdapter = ModalidadeAdapter(
                it,
                modalidades.toMutableList(),
                this
            )
            rvModalidades.adapter = mModalidadeAdapter
            if (modalidades.isNotEmpty()) {
                modalidades[0].let { modalidade ->
                    this.mModalidade = modalidade
                    filtro.modalidade = ModalidadeR(modalidade.id)
                    viewModel.loadPage(filtro)
                }
            }
        }
    }

    // Only the success case is customised; every other status is left to handleResult. Deliveries
    // while detached (no context) are dropped.
    private fun handleModalidades(resource: Resource<List<ModalidadeDTO>>?) {
        context?.let {
            it.handleResult(resource, SwipeRefreshCallbacks(
                sucesso = { modalidades -> showModalidades(modalidades) }
            ))
        }
    }

    // Each successful page is appended, not swapped in, so every reset path must clear the adapter
    // first.
    private fun handleAtendimentos(resource: Resource<List<AtendimentoDTO>>?) {
        // Any outcome of a page request (a page, none, an error, the end) lets the next one be asked.
        if (resource != null && resource.status != Resource.Status.LOADING) carregando = false
        context?.let {
            it.handleResult(resource, SwipeRefreshCallbacks(
                sucesso = { dto ->
                    carregando = false
                    mAtendimentoAdapter.addAtendimentos(dto)
                },
                refreshLayout = swipeRefresh
            ))
        }
    }

    // Acts only after a long click has stored viewModel.atendimento. The selector lists codes in
    // the same order as atendimentos, so the chosen position indexes that list directly.
    private fun handleTransferencia(resource: Resource<List<AtendimentoDTO>>?) {
        context?.let {
            it.handleResult(resource, SwipeRefreshCallbacks(
                sucesso = { atendimentos ->
                    viewModel.atendimento?.let {
                        context?.let {
                            it.selector(
                                getString(R.string.label_transferencia),
                                atendimentos.map(AtendimentoDTO::getCodigo)
                            ) { _, position ->
                                viewModel.loadPedidos(atendimentos[position].id)
                            }
                        }
                    }
                }
            ))
        }
    }

    // Hiding first means a null or unrecognised status leaves the spinner hidden, and only LOADING
    // shows it again.
    private fun handleTransferenciaState(resource: Resource<*>?) {
        loading.hide()
        when (resource?.status) {
            Resource.Status.LOADING ->
                loading.show()
            Resource.Status.ERRO -> {
                // The server message wins, with a fixed text when it is null.
                val msg = resource.message ?: getString(R.string.msg_erro_transferir_atendimento)
                showShortToast(msg)
            }
            // A transfer changes which atendimentos exist, so the grid is rebuilt from page 1.
            Resource.Status.SUCCESSO -> {
                showLongToast(R.string.msg_vendas_transferidas)
                mAtendimentoAdapter.clearAtendimentos()
                filtro.numeroPagina = 1
                viewModel.setPageLoaded(false)
                viewModel.loadPage(filtro)
            }
            else -> Unit
        }
    }

    // A landscape tablet gets 4 columns, another tablet 3, and a phone 2. The landscape check
    // comes first, because a landscape tablet that also passes isTablet would otherwise get 3.
    private fun spanCount() =
        when {
            isLandscapeTablet() -> 4
            isTablet() -> 3
            else -> 2
        }

    // Order matters: clear, go back to page 1, unset the loaded flag, then request, so the fresh
    // page is not appended to old items.
    private fun onRefresh() {
        mAtendimentoAdapter.clearAtendimentos()
        filtro.numeroPagina = 1
        viewModel.setPageLoaded(false)
        viewModel.loadPage(filtro)
    }

    // What a click does depends on the host. In AtendimentoListaActivity, items with ocupado == 0
    // are ignored and the detail fragment replaces the container on the back stack. In
    // VendaActivity the sale is finished with the current modality.
    override fun onAtendimentoClick(atendimento: AtendimentoDTO) {
        if (activity is AtendimentoListaActivity) {
            if (atendimento.ocupado == 0) return
            (activity as AtendimentoListaActivity).run {
                findViewById<Toolbar>(R.id.toolbar)?.title = this@run.getString(R.string.atendimento)
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.atendimento_container,
                        AtendimentoDetalheFragment.novaInstancia(atendimento.id, mModalidade.nome)
                    )
                    .addToBackStack(null)
                    .commit()
            }
        } else if (activity is VendaActivity) {
            (activity as VendaActivity).run {
                finalizarVenda(
                    atendimento,
                    ModalidadeR(mModalidade.id)
                )
            }
        }
        // This runs for every host except the ignored ocupado == 0 case. It empties the grid and
        // resets paging without requesting a new page here.
        mAtendimentoAdapter.clearAtendimentos()
        viewModel.setPageLoaded(false)
        filtro.numeroPagina = 1
    }

    // Stores the pressed item as the transfer source, then asks for the list that
    // handleTransferencia shows.
    override fun onAtendimentoLongClick(atendimento: AtendimentoDTO) {
        viewModel.atendimento = Atendimento(atendimento.id, atendimento.codigo)
        viewModel.loadAtendimentos()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutResId() = R.layout.fragment_atendimento_lista

    override fun setupViews() {
        super.setupViews()

        viewModel.run {
            // Removing observers before observing keeps one observer per stream if setupViews runs
            // again.
            modalidades.removeObservers(this@AtendimentoListaFragment)
            modalidades.observe(this@AtendimentoListaFragment, ::handleModalidades)

            atendimentosPagina.removeObservers(this@AtendimentoListaFragment)
            atendimentosPagina.observe(this@AtendimentoListaFragment, ::handleAtendimentos)

            atendimentos.observe(this@AtendimentoListaFragment, ::handleTransferencia)

            pedidos.removeObservers(this@AtendimentoListaFragment)
            pedidos.observe(this@AtendimentoListaFragment, ::handleTransferenciaState)
        }
    }

    override fun onModalidadeSelected(modalidade: ModalidadeDTO) {
        // A fresh filter drops any other criteria the old one carried, and paging restarts at 1.
        filtro = AtendimentoFiltro(ModalidadeR(modalidade.id)).apply { numeroPagina = 1 }
        viewModel.setPageLoaded(false)
        mAtendimentoAdapter.clearAtendimentos()
        viewModel.loadPage(filtro)
        this.mModalidade = modalidade
        filtro.modalidade = ModalidadeR(modalidade.id)
        // Redraws the strip so the new selection shows, and the refresh spinner marks the pending
        // load.
        mModalidadeAdapter.notifyDataSetChanged()
        swipeRefresh.isRefreshing = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupRecyclerViews runs before setupViews because the observers need
        // mAtendimentoAdapter. Modalities are requested last, once something is listening.
        lifecycle.addObserver(viewModel)
        setupRecyclerViews()
        setupViews()
        viewModel.loadModalidades()
    }

    fun setupRecyclerViews() {
        val modalidadesLayoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        rvModalidades.run {
            layoutManager = modalidadesLayoutManager
            setHasFixedSize(true)
        }

        // Column count is fixed when the view is built, from the device checks in spanCount.
        val atendimentosLayoutManager = GridLayoutManager(context, spanCount())
        rvAtendimentos.run {
            layoutManager = atendimentosLayoutManager
            setHasFixedSize(true)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Example: with 20 items, last visible 18 gives 20 <= 20 and loads; last
                    // visible 17 gives 20 <= 19 and waits. Requiring an index above 0 skips an
                    // empty grid (no visible position) and a single item.
                    val totalItemCount = atendimentosLayoutManager.itemCount
                    val lastVisibleItemIndex = atendimentosLayoutManager.findLastVisibleItemPosition()
                    // Requests the next page once the end of the list is almost visible
                    if (!carregando && totalItemCount <= lastVisibleItemIndex + 2 && lastVisibleItemIndex > 0) {
                        loading.show()
                        // Set before loadPage so later scroll events don't send the same request
                        // again. Any outcome of it in handleAtendimentos clears it.
                        carregando = true
                        viewModel.loadPage(filtro)
                    }
                }
            })
        }

        // Pull-to-refresh resets paging and reloads through onRefresh.
        swipeRefresh.setOnRefreshListener(::onRefresh)

        this.mAtendimentoAdapter = AtendimentoAdapter(context, this)
        rvAtendimentos.adapter = mAtendimentoAdapter

        // The hamburger button is always added; the back button only when newInstance was given
        // true.
        addMenuButton(MenuOption.ButtonType.HAMBURGUER)
        arguments?.run {
            if (getBoolean(IntentKey.KEY_HABILITAR_BOTAO_VOLTAR.name)) {
                addMenuButton(MenuOption.ButtonType.VOLTAR)
            }
        }
    }
}
