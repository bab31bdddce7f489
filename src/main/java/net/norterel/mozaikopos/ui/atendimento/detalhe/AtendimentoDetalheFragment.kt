/*
 * The fragment reads the atendimento id and modalidade label from its arguments, attaches its view
 * model to the lifecycle and reacts to four LiveData streams: detail load, save after an item
 * cancel, transfer destinations and transfer result. Every successful answer goes through
 * showAtendimento, which caches the latest Atendimento and redraws the header, total and items.
 * Actions are refused while the view model is busy, and cancelling an item is applied at once and
 * rolled back on error.
 */
package net.norterel.mozaikopos.ui.atendimento.detalhe

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.domain.modelo.comun.SituacaoEnum
import net.norterel.mozaikopos.domain.modelo.pos.Atendimento
import net.norterel.mozaikopos.domain.modelo.pos.dto.TransferenciaPedidoDTO
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItem
import net.norterel.mozaikopos.domain.modelo.venda.dto.AtendimentoDTO
import net.norterel.mozaikopos.ui.comun.IntentKey
import net.norterel.mozaikopos.ui.comun.RequestCode
import net.norterel.mozaikopos.ui.comun.MenuFragment
import net.norterel.mozaikopos.ui.comun.Resource
import net.norterel.mozaikopos.ui.venda.VendaActivity
import net.norterel.mozaikopos.util.extensions.formatCurrency
import net.norterel.mozaikopos.util.extensions.hide
import net.norterel.mozaikopos.util.extensions.setVisible
import net.norterel.mozaikopos.util.extensions.show
import net.norterel.mozaikopos.util.extensions.showLongToast
import net.norterel.mozaikopos.util.extensions.showOkDialog
import net.norterel.mozaikopos.util.extensions.showShortToast
import org.jetbrains.anko.selector
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.BigDecimal

/**
 * Detail of an occupied atendimento, shown in AtendimentoListaActivity's container: the items of
 * its orders (one PedidoVendaItemExpandable per item), the total, the transfer of one order to
 * another atendimento and the way to its closing, which is taken in the sale host (VendaActivity)
 * by SaleClosingFragment.
 */
class AtendimentoDetalheFragment : MenuFragment(), AtendimentoListView, ItemHeaderListener {

    /**
     * Koin viewModel delegate: the instance is created on first access and kept in the fragment's
     * ViewModelStore, so it outlives a recreated view.
     */
    private val viewModel: AtendimentoDetalheViewModel by viewModel()

    /**
     * Stays 0 when the argument is missing, since Bundle.getLong defaults to 0.
     */
    private var atendimentoId: Long = 0

    /**
     * Label put before the atendimento's name in the header; when null, listOfNotNull drops it.
     */
    private var modalidade: String? = null

    // The last atendimento the server returned; null until the detail arrives.
    private var atendimento: Atendimento? = null

    // The order picked for a transfer, kept until the destination is chosen.
    private var pedidoTransferencia: PedidoVenda? = null

    // The item being cancelled and its situacao before, put back when the save fails.
    private var itemCancelado: Pair<PedidoVendaItem, Int>? = null

    /**
     * True once the closing was opened from here and came back without being finished; leaving
     * the screen then asks for confirmation (AtendimentoListaActivity.onBackPressed).
     */
    var isEncerrado = false
        /**
         * Set by encerrar when the closing starts, and cleared by onActivityResult only on
         * RESULT_OK.
         */
        private set

    companion object {
        private const val KEY_MODALIDADE = "MODALIDADE"

        /**
         * Puts the id and label in arguments, which the system restores when it recreates the
         * fragment, unlike fields set on a bare instance.
         */
        @JvmStatic
        fun novaInstancia(id: Long, nome: String?): AtendimentoDetalheFragment =
            AtendimentoDetalheFragment().apply {
                arguments = Bundle().apply {
                    putLong(IntentKey.ATENDIMENTO_ID.name, id)
                    putString(KEY_MODALIDADE, nome)
                }
            }
    }

    override fun getLayoutResId() = R.layout.fragment_atendimento_detalhe

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.run {
            atendimentoId = getLong(IntentKey.ATENDIMENTO_ID.name)
            modalidade = getString(KEY_MODALIDADE)
        }
        // The id must be set before the view model sees ON_CREATE, which loads the detail.
        viewModel.setAtendimentoId(atendimentoId)
        view.findViewById<RecyclerView>(R.id.rvItens).layoutManager = LinearLayoutManager(context)
        // bindVendas and showEmptyState later enable or disable both buttons, depending on whether
        // any active order exists.
        view.findViewById<Button>(R.id.btnEncerrar).setOnClickListener { encerrar() }
        view.findViewById<Button>(R.id.btnTransferir).setOnClickListener { escolherPedido() }
        setupViews()
        // Adding an observer brings it up to the fragment's current state, so the view model
        // receives ON_CREATE here even though the fragment is past it.
        lifecycle.addObserver(viewModel)
    }

    /**
     * Removing first keeps a repeated call from registering the same handler twice on the view
     * lifecycle.
     */
    override fun setupViews() {
        super.setupViews()
        viewModel.run {
            detalheLiveData.removeObservers(viewLifecycleOwner)
            detalheLiveData.observe(viewLifecycleOwner, ::handleAtendimento)
            atendimentoLiveData.removeObservers(viewLifecycleOwner)
            atendimentoLiveData.observe(viewLifecycleOwner, ::handleAtualizacao)
            listaLiveData.removeObservers(viewLifecycleOwner)
            listaLiveData.observe(viewLifecycleOwner, ::handleLista)
            transferenciaLiveData.removeObservers(viewLifecycleOwner)
            transferenciaLiveData.observe(viewLifecycleOwner, ::handleTransferencia)
        }
    }

    private fun loading(): ProgressBar = requireView().findViewById(R.id.loading)

    // Shared by the four streams: LOADING shows the bar, SUCCESSO hands the data on, ERRO shows
    // the message (or the given text when there is none).
    private fun <T> handle(resource: Resource<T>?, erro: Int, sucesso: (T) -> Unit) {
        // A result that arrives after the view is gone, or a null value, is dropped without
        // touching the busy flag.
        if (view == null || resource == null) return
        // Busy follows LOADING, so it clears on both SUCCESSO and ERRO; removeItem, escolherPedido
        // and encerrar check it.
        viewModel.setBusy(resource.status == Resource.Status.LOADING)
        loading().setVisible(resource.status == Resource.Status.LOADING)
        when (resource.status) {
            Resource.Status.SUCCESSO -> resource.data?.let(sucesso)
            Resource.Status.ERRO -> showShortToast(resource.message ?: getString(erro))
            else -> Unit
        }
    }

    private fun handleAtendimento(resource: Resource<Atendimento>?) =
        handle(resource, R.string.msg_erro_carregar_atendimento) { showAtendimento(it) }

    private fun handleAtualizacao(resource: Resource<Atendimento>?) {
        // This runs before handle, so on ERRO the rollback and redraw come before the toast. The
        // restored item is the same object held in the cached atendimento. Example: an item moved
        // from 0 to CANCELADO (1) goes back to 0, and redrawing the cache shows it active again.
        if (resource?.status == Resource.Status.ERRO) {
            // The item stays cancelled only on the server's word.
            itemCancelado?.let { (item, situacao) -> item.situacao = situacao }
            itemCancelado = null
            atendimento?.let { showAtendimento(it) }
        }
        // On success the server's copy replaces the cache, so the pending rollback is dropped.
        handle(resource, R.string.msg_erro_atualizar_atendimento) {
            itemCancelado = null
            showShortToast(R.string.msg_atendimento_atualizado)
            showAtendimento(it)
        }
    }

    /**
     * Destinations for a transfer; the list is ignored when no order was picked.
     */
    private fun handleLista(resource: Resource<List<AtendimentoDTO>>?) =
        handle(resource, R.string.msg_erro_transferir_atendimento) { atendimentos ->
            val pedido = pedidoTransferencia ?: return@handle
            // position indexes the same list that supplied the codes, so the pick maps to that
            // row's id; the DTO carries the cached origin, the destination id and the single
            // picked order.
            context?.selector(getString(R.string.label_transferencia), atendimentos.map { it.codigo }) { _, position ->
                viewModel.transferirPedido(TransferenciaPedidoDTO(atendimento, atendimentos[position].id, mutableListOf(pedido)))
            }
        }

    /**
     * pedidoTransferencia is cleared only on success, so after a failure the picked order stays
     * until another is picked.
     */
    private fun handleTransferencia(resource: Resource<Atendimento>?) =
        handle(resource, R.string.msg_erro_transferir_atendimento) {
            pedidoTransferencia = null
            showLongToast(R.string.msg_vendas_transferidas)
            // The server answers with the origin, now without the moved order.
            showAtendimento(it)
        }

    /**
     * The cache is stored before the view check, so later actions use the newest server copy even
     * when the view is already gone.
     */
    private fun showAtendimento(atendimento: Atendimento) {
        this.atendimento = atendimento
        val view = view ?: return
        // Example: modalidade "Mesa", a blank identificador and codigo "12" give "Mesa 12"; with
        // no modalidade the header is just "12".
        view.findViewById<TextView>(R.id.tvAtendimento).text =
            listOfNotNull(modalidade, atendimento.identificador?.takeIf { it.isNotBlank() } ?: atendimento.codigo)
                .joinToString(" ")
        view.findViewById<TextView>(R.id.tvTotal).text =
            getString(R.string.label_total_atendimento, (atendimento.total ?: BigDecimal.ZERO).formatCurrency())
        // No ocupacao or no orders gives an empty list, which leads to the empty state.
        val vendas = atendimento.ocupacao?.pedidosDeVenda.orEmpty()
        // Cancelled orders are left out; the items of the others are shown, cancelled ones struck.
        val ativas = vendas.filterNot { SituacaoEnum.CANCELADO.isSame(it.situacao) }
        when {
            // Example: 3 orders with 1 cancelled give 2 active orders, and only those 2 are bound;
            // with none cancelled, the full list is bound, which is the same set.
            ativas.isEmpty() -> showEmptyState()
            ativas.size < vendas.size -> showFilteredVendas(ativas)
            else -> showVendas(vendas)
        }
    }

    private fun bindVendas(list: List<PedidoVenda>) {
        val view = view ?: return
        // One adapter per item across all the given orders, in order; items are not filtered here,
        // so the cancelled items of active orders are still listed.
        val adapters = list.flatMap { it.pedidoVendaItens }.map { PedidoVendaItemExpandable(it, this) }
        view.findViewById<RecyclerView>(R.id.rvItens).adapter = ConcatAdapter(adapters)
        view.findViewById<View>(R.id.rvItens).show()
        view.findViewById<View>(R.id.tvSemItens).hide()
        view.findViewById<View>(R.id.btnEncerrar).isEnabled = true
        view.findViewById<View>(R.id.btnTransferir).isEnabled = true
    }

    /**
     * Both interface callbacks bind the same way, because showAtendimento has already done the
     * filtering.
     */
    override fun showVendas(list: List<PedidoVenda>) = bindVendas(list)

    override fun showFilteredVendas(list: List<PedidoVenda>) = bindVendas(list)

    override fun showEmptyState() {
        val view = view ?: return
        view.findViewById<RecyclerView>(R.id.rvItens).adapter = null
        view.findViewById<View>(R.id.rvItens).hide()
        view.findViewById<View>(R.id.tvSemItens).show()
        view.findViewById<View>(R.id.btnEncerrar).isEnabled = false
        view.findViewById<View>(R.id.btnTransferir).isEnabled = false
    }

    /**
     * The item is cancelled (not taken out of its order) and the atendimento is saved; the row
     * then shows struck through.
     */
    override fun removeItem(item: PedidoVendaItem) {
        val atendimento = atendimento ?: return
        // Guards keep a second cancel from overwriting the single pending rollback while a save is
        // running.
        if (SituacaoEnum.CANCELADO.isSame(item.situacao) || viewModel.isBusy) return
        showOkDialog(requireContext(), R.string.msg_cancelar_item_atendimento) {
            // The old situacao is saved before the change so that handleAtualizacao can put it
            // back on ERRO.
            itemCancelado = item to item.situacao
            item.situacao = SituacaoEnum.CANCELADO.value
            // The whole cached atendimento is sent, with the item now CANCELADO, and the answer
            // arrives on atendimentoLiveData.
            viewModel.atualizarAtendimento(atendimento)
        }
    }

    // Transfer: pick one of the orders, then the destination among the other atendimentos.
    private fun escolherPedido() {
        // Only active orders are offered, matching the ones the list shows.
        val vendas = atendimento?.ocupacao?.pedidosDeVenda.orEmpty()
            .filterNot { SituacaoEnum.CANCELADO.isSame(it.situacao) }
        if (vendas.isEmpty() || viewModel.isBusy) return
        val nomes = vendas.map { getString(R.string.label_pedido_total, it.codigo, it.valorLiquido.formatCurrency()) }
        context?.selector(getString(R.string.label_pedido_transferir), nomes) { _, position ->
            pedidoTransferencia = vendas[position]
            // The pick is stored before this request because handleLista reads it when the
            // destinations arrive.
            viewModel.carregarListaAtendimentos()
        }
    }

    // Closing: the sale host takes the payment of the atendimento's total (SaleClosingFragment).
    private fun encerrar() {
        val atendimento = atendimento ?: return
        if (viewModel.isBusy) return
        // When conversion yields null, nothing opens and isEncerrado stays false.
        val venda = PedidoVenda.converteAtendimentoParaEncerramento(atendimento) ?: return
        val intent = Intent(requireContext(), VendaActivity::class.java).apply {
            putExtra(IntentKey.ENCERRAR_ATENDIMENTO.name, true)
            // The id sent is the one from the arguments, not the cached atendimento's.
            putExtra(IntentKey.ATENDIMENTO_ID.name, atendimentoId)
            putExtra(IntentKey.PEDIDO_VENDA.name, venda)
        }
        // Set before launching; after a cancelled or failed closing it stays true, since only
        // RESULT_OK clears it.
        isEncerrado = true
        startActivityForResult(intent, RequestCode.ENCERRAR_ATENDIMENTO.ordinal)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!RequestCode.ENCERRAR_ATENDIMENTO.matches(requestCode)) return
        if (resultCode == Activity.RESULT_OK) {
            // Closed: back to the list, which loads again and shows it free.
            isEncerrado = false
            activity?.findViewById<Toolbar>(R.id.toolbar)?.title = getString(R.string.menu_atendimentos)
            // Pops the parent manager's last back-stack entry, taking this detail off screen.
            parentFragmentManager.popBackStack()
        }
    }
}
