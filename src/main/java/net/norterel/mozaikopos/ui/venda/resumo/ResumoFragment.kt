/*
 * Runs the cart summary step of a sale: it lists the order's items, shows the subtotal, discounts,
 * total, client and note, and lets the user edit quantities, discounts and assemblies or remove
 * items before moving on. Every edit changes the shared `venda`, passes it to
 * `viewModel.atualizarVenda`, and the `vendaLiveData` observer then assigns the emitted order back
 * to `venda` and redraws totals, items and the advance button. `onViewCreated` must call
 * `setupResumo` before `setupViews`, because the first one sets up the list and `mAdapter`.
 * Advancing goes to payment or to the service list, depending on the profile configuration.
 */
package net.norterel.mozaikopos.ui.venda.resumo

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback.SwipeRefreshCallbacks
import com.orhanobut.hawk.Hawk
import kotlinx.android.synthetic.main.fragment_resumo.*
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.app.PerfilConfigHolder
import net.norterel.mozaikopos.domain.modelo.adm.PessoaR
import net.norterel.mozaikopos.domain.modelo.venda.FluxoVenda
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItem
import net.norterel.mozaikopos.domain.modelo.venda.dto.PedidoVendaDTO
import net.norterel.mozaikopos.ui.atendimento.lista.AtendimentoListaFragment
import net.norterel.mozaikopos.ui.comun.base.DescontoDialog
import net.norterel.mozaikopos.ui.comun.base.ObservacaoDialog
import net.norterel.mozaikopos.ui.comun.base.QuantidadeDialog
import net.norterel.mozaikopos.ui.comun.expandable.ExpandItemAnimator
import net.norterel.mozaikopos.ui.venda.ConfirmacaoFragment
import net.norterel.mozaikopos.ui.venda.VendaActivity
import net.norterel.mozaikopos.ui.venda.VendaBaseFragment
import net.norterel.mozaikopos.ui.venda.VendaViewModel
import net.norterel.mozaikopos.ui.venda.TipoConfirmacao
import net.norterel.mozaikopos.ui.venda.pagamento2.SalePaymentFragment
import net.norterel.mozaikopos.util.extensions.addDefaultDivider
import net.norterel.mozaikopos.util.extensions.applyTenPercentDiscount
import net.norterel.mozaikopos.util.extensions.formatCurrency
import net.norterel.mozaikopos.util.extensions.handleResult
import net.norterel.mozaikopos.util.extensions.hide
import net.norterel.mozaikopos.util.extensions.isGreaterThan
import net.norterel.mozaikopos.util.extensions.isLandscapeTablet
import net.norterel.mozaikopos.util.extensions.isPositive
import net.norterel.mozaikopos.util.extensions.isTabletLandscape
import net.norterel.mozaikopos.util.extensions.roundToScaleOrDefault
import net.norterel.mozaikopos.util.extensions.show
import net.norterel.mozaikopos.util.extensions.showLongToast
import net.norterel.mozaikopos.util.extensions.showOkDialog
import net.norterel.mozaikopos.util.extensions.showShortToast
import org.jetbrains.anko.alert
import org.jetbrains.anko.selector
import java.math.BigDecimal

class ResumoFragment : VendaBaseFragment(), ResumoItemListener {

    /**
     * Rebuilt on every `refreshItems` call. It is `lateinit`, so any use before the first
     * `refreshItems` in `setupResumo` throws.
     */
    private lateinit var mAdapter: ConcatAdapter

    private val viewModel: VendaViewModel
        @JvmName("getResumoViewModel") get() = sharedVendaViewModel

    override fun onDestroyView() {
        super.onDestroyView()

        // Ends any open action mode on each child adapter that is a `ResumoSanfonadoAdapter`.
        // Other adapters map to null and are skipped by the safe call, and the mapped lists are
        // thrown away.
        mAdapter.adapters
            .map {
                (it as? ResumoSanfonadoAdapter);
            }.map { it?.finishActionMode() }
    }

    override fun setupResumo() {
        super.setupResumo()

        // Shows a zero total as a placeholder. `updateTotalView` writes the real value when the
        // order observer first fires.
        tvTotal.text = context?.getString(R.string.label_total_param, BigDecimal.ZERO.formatCurrency())

        btnOpcoes.setOnClickListener {
            showOpcoesMenu()
        }

        // Cliente
        val cliente = Hawk.get<PessoaR?>("KEY_CLIENTE")
        // A client stored in Hawk under `KEY_CLIENTE` is copied into the order and sent to the
        // view model, and the button then shows the client's name with no background. With no
        // stored client, the button keeps its layout look.
        cliente?.let {
            venda.pessoa = it
            viewModel.atualizarPessoa(venda)
            btnCliente.apply {
                text = it.nome
                background = null
            }
        }
        btnCliente.setOnClickListener {
            showPessoaDialog()
        }
        containerCliente.setOnClickListener {
            showPessoaDialog()
        }

        // Obs
        val observacao = venda.observacao
        // Only a non-null note is shown here, as raw text. Notes saved through the dialog are
        // instead shown through the `label_observacao_venda` format.
        if (observacao != null) {
            tvObservacao.text = observacao
            tvObservacao.show()
        }

        // Lets a long note scroll inside its own view. A long press opens the note editor.
        tvObservacao.movementMethod = ScrollingMovementMethod()
        tvObservacao.setOnLongClickListener {
            showObservacaoDialog(); true
        }

        rvResumo.apply {
            layoutManager = LinearLayoutManager(this@ResumoFragment.context)
            addDefaultDivider()
            itemAnimator = ExpandItemAnimator()
        }

        refreshItems()
    }

    /**
     * Swaps in a new empty `PedidoVenda` instead of clearing the old one, so later code in the
     * same handler works on the new object. The host is assumed to be a `VendaActivity`.
     */
    private fun clearCart() {
        venda = PedidoVenda()
        viewModel.atualizarVenda(venda)
        (activity as VendaActivity).onCarrinhoEsvaziado()
    }

    private fun showOpcoesMenu() {
        val opcoes = mutableListOf<String>()
        opcoes += getString(R.string.label_esvaziar_carrinho)
        opcoes += getString(R.string.label_adicionar_observacao)
        // The discount option is added only when the cart has items and no item carries a
        // discount. This keeps a whole-order discount from stacking on item discounts.
        if (venda.pedidoVendaItens.isNotEmpty() && !venda.calcularDescontoItens().isPositive()) {
            opcoes += getString(R.string.label_adicionar_desconto)
        }

        context?.let {
            it.selector(
                getString(R.string.label_opcoes),
                opcoes,
                { _, index ->
                    when (index) {
                        // The chosen index is compared with the `AcaoResumoItem` codes, so those
                        // codes must match the order in which the labels are added above.
                        AcaoResumoItem.ESVAZIAR_CARRINHO.codigo -> {
                            clearCart()
                        }

                        AcaoResumoItem.ADD_OBSERVACAO.codigo -> {
                            showObservacaoDialog()
                        }

                        AcaoResumoItem.ADD_DESCONTO.codigo -> {
                            val descontoDialog = DescontoDialog()
                            val args = Bundle().apply {
                                // The dialog gets the current subtotal as its reference value and
                                // the existing order discount as its starting value.
                                putSerializable("KEY_TOTAL", venda.calcularSubtotal())
                                putSerializable("KEY_DESCONTO", venda.desconto)
                            }
                            descontoDialog.arguments = args
                            descontoDialog.setValueListener {
                                val ct = context
                                // A discount above the subtotal is rejected and the dialog
                                // stays open for another value.
                                if (it.isGreaterThan(venda.calcularSubtotal())) {
                                    ct?.let {
                                        Toast.makeText(
                                            ct,
                                            getString(R.string.msg_erro_desconto_maior_total),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                    return@setValueListener
                                }
                                // Setting a whole-order discount zeroes every item discount first.
                                // For example, with a subtotal of 100, a discount of 120 is
                                // rejected above, while 20 clears the item discounts and becomes
                                // the order discount.
                                venda.pedidoVendaItens.forEach {
                                    it.desconto = BigDecimal.ZERO
                                }
                                venda.desconto = it
                                viewModel.atualizarVenda(venda)
                                descontoDialog.dismiss()
                            }
                            descontoDialog.show(childFragmentManager, "")
                        }
                    }
                }
            )
        }
    }

    override fun getLayoutResId() = R.layout.fragment_resumo

    override fun setupStep() {
        btnAvancar.setOnClickListener {

            // Advancing does nothing while the `extra` flag of `resumo` is false.
            if (!resumo?.extra!!) {
                return@setOnClickListener
            }

            if (!validate()) return@setOnClickListener

            // Hides resume panel on tablet landscape
            val ct = context
            // On a landscape tablet the summary lives in the activity's `resumo_container`, which
            // is hidden before the next screen is shown.
            if (ct != null && ct.isTabletLandscape()) {
                val container: FrameLayout? = activity?.findViewById(R.id.resumo_container)
                container?.hide()
            }

            viewModel.atualizarVenda(venda)
            // When the profile's `caixa` flag is true, the flow goes to payment. Otherwise it goes
            // to the service list, created with `true`.
            if (PerfilConfigHolder.config?.caixa == true) {
                navigateTo(SalePaymentFragment.factory.newInstance())
                return@setOnClickListener
            }
            navigateTo(AtendimentoListaFragment.newInstance(true))
        }
    }

    private fun updateDescontoView() {
        val descontoTotal = venda.calcularDesconto()
        // The discount line shows the total discount with its percentage, and only when that
        // discount is positive.
        tvDescontos.visibility = if (descontoTotal.isPositive()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (descontoTotal.isPositive()) {
            val desconto = venda.calcularDescontoPercentual(descontoTotal)
            tvDescontos.text =
                getString(R.string.label_desconto_param, "${descontoTotal.formatCurrency()} ($desconto%) ")
            // Tapping the discount line asks for confirmation, then clears both the order discount
            // and every item discount and sends the order again.
            tvDescontos.setOnClickListener {
                context?.let { ct ->
                    showOkDialog(
                        context = ct,
                        msgResId = R.string.msg_excluir_desconto,
                        okHandler = {
                            venda.desconto = BigDecimal.ZERO
                            venda.pedidoVendaItens.map {
                                it.desconto = BigDecimal.ZERO
                            }
                            viewModel.atualizarVenda(venda)

                            mAdapter.notifyDataSetChanged()
                            updateButton(btnAvancar)
                        }
                    )
                }
            }
        }
    }

    private fun updateSubtotalView() {
        val descontoTotal = venda.calcularDesconto()
        val subtotal = venda.calcularSubtotal()
        // Stores the subtotal in `valorBruto` as a side effect of drawing, so this must run for
        // that field to be current.
        venda.valorBruto = subtotal
        // The subtotal line is shown only when there is a positive discount.
        tvSubtotal.visibility = if (descontoTotal.isPositive()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (descontoTotal.isPositive()) {
            tvSubtotal.text = getString(R.string.label_subtotal_param, subtotal.formatCurrency())
        }
    }

    private fun updateTotalView() {
        val total = venda.calcularTotal()
        // Stores the computed total in `valorLiquido`, again as a side effect of drawing.
        venda.valorLiquido = total
        tvTotal.text = getString(R.string.label_total_param, total.formatCurrency())
    }

    override fun setupViews() {
        super.setupViews()

        // Removing earlier observers for this lifecycle owner before observing keeps a second
        // `setupViews` call from adding duplicate observers.
        viewModel.vendaLiveData().removeObservers(viewLifecycleOwner)
        viewModel.vendaLiveData().observe(viewLifecycleOwner, { vendaResult ->
            venda = vendaResult
            // Each emitted order replaces the local `venda`. All totals, the item list and the
            // advance button are then redrawn from it.
            updateDescontoView()
            updateTotalView()
            updateSubtotalView()
            refreshItems()
            updateButton(btnAvancar)
        })

        viewModel.resourceLiveData().removeObservers(viewLifecycleOwner)
        viewModel.resourceLiveData().observe(viewLifecycleOwner, { resource ->
            context?.let { ctx ->
                handleResult(ctx, resource, SwipeRefreshCallbacks<PedidoVendaDTO>({
                    // The callback given to `SwipeRefreshCallbacks` switches to the confirmation
                    // screen for an open order.
                    vendaActivity?.trocarFragmento(ConfirmacaoFragment.newInstance(TipoConfirmacao.EM_ABERTO))
                }))
            }
        })

        viewModel.vendaEmAbertoLiveData().removeObservers(viewLifecycleOwner)
        // An emitted open order copies its order, payment mode and service id into this fragment
        // and then submits. A null emission is ignored.
        viewModel.vendaEmAbertoLiveData().observe(viewLifecycleOwner, { venda ->
            venda?.let {
                this.venda = it.pedidoVenda
                this.venda.modalidade = it.modalidade
                this.atendimentoId = it.atendimentoId
                submitVenda()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Options-menu participation is turned on before `super.onViewCreated` runs.
        setHasOptionsMenu(true)
        super.onViewCreated(view, savedInstanceState)
        if (!isLandscapeTablet()) {
            // The sale flow is set to `RESUMO` only outside the landscape tablet layout.
            viewModel.setFluxo(FluxoVenda.RESUMO)
        }
        setupResumo()
        setupViews()
    }

    override fun onEditar(item: PedidoVendaItem) {
        val produto = item.produto
        // Assembly products get a choice between editing the assembly and editing the quantity.
        // Other products go straight to the quantity dialog.
        if (produto.isMontagem) {
            showEditMontagemDialog(item)
        } else {
            showEditQuantidadeDialog(item)
        }
    }

    private fun showEditMontagemDialog(item: PedidoVendaItem) {
        val context = requireContext()
        context.alert {
            title = item.produto.nome
            message = getString(R.string.label_o_que_voce_deseja_editar)

            positiveButton(R.string.label_editar_montagem) {
                // Only a `VendaActivity` host can edit the assembly. Any other host ignores the
                // button.
                val act = requireActivity()
                val vendaActivity =
                    if (act is VendaActivity) act
                    else null
                vendaActivity?.editarMontagem(item.produto, item.uuid)
            }

            negativeButton(R.string.label_editar_quantidade) {
                showEditQuantidadeDialog(item)
            }
        }.show()
    }

    override fun onDesconto(item: PedidoVendaItem) {
        context?.let { ctx ->
            if (venda.desconto.isPositive() && !venda.calcularDescontoItens().isPositive()) {
                Toast.makeText(ctx, getString(R.string.msg_erro_desconto_item), Toast.LENGTH_LONG).show()
                return
            }
            val descontoDialog = DescontoDialog()
            val args = Bundle().apply {
                putSerializable("KEY_DESCONTO", item.desconto)
                putSerializable("KEY_TOTAL", item.valorTotal())
            }
            descontoDialog.arguments = args
            descontoDialog.setValueListener {
                val ctx = context
                // The item's ceiling is unit price times quantity, rounded. For example, a unit
                // price of 5 with quantity 3 gives 15, so 16 is refused. A value that passes this
                // check must still pass `validateDesconto`.
                val maxDesconto = item.valorUnitario.multiply(item.quantidade)
                if (it.isGreaterThan(maxDesconto.roundToScaleOrDefault())) {
                    ctx?.let { ct ->
                        Toast.makeText(ct, getString(R.string.msg_erro_desconto_maior_total_item), Toast.LENGTH_SHORT)
                            .show()
                    }
                    return@setValueListener
                }
                // A refused value leaves the dialog open, so the user can enter another one.
                if (validateDesconto(item, it)) return@setValueListener
                item.desconto = it
                viewModel.atualizarVenda(venda)

                mAdapter.notifyDataSetChanged()
                descontoDialog.dismiss()
                updateButton(btnAvancar)
            }
            descontoDialog.show(childFragmentManager, "")
        }
    }

    /**
     * Returns true when the discount is refused, and shows the limit in a toast. The limit comes
     * from `applyTenPercentDiscount` applied to the rounded line value. If that limit is 13.50, a
     * discount of 14 is refused because `compareTo` is negative, while 13.50 is allowed.
     */
    private fun validateDesconto(item: PedidoVendaItem, desconto: BigDecimal): Boolean {
        val vtu = item.valorUnitario.multiply(item.quantidade)
        // Se desconto > 90% * total
        val limiteDesconto = vtu.roundToScaleOrDefault().applyTenPercentDiscount()
        if (limiteDesconto.compareTo(desconto) < 0) {
            val totalFormat = limiteDesconto.formatCurrency()
            val msg = getString(R.string.msg_erro_desconto_90_porcento_param, totalFormat)
            context?.let {
                Toast.makeText(it, msg, Toast.LENGTH_LONG).show()
            }
            return true
        }
        return false
    }

    private fun showEditQuantidadeDialog(item: PedidoVendaItem) {
        val quantidadeDialog = QuantidadeDialog()
        val args = Bundle().apply {
            putSerializable("KEY_QUANTIDADE", item.quantidade)
        }
        quantidadeDialog.arguments = args
        // The dialog is shown before its listener is attached. The listener keeps the dialog open
        // on every path that refuses a value.
        quantidadeDialog.show(childFragmentManager, QuantidadeDialog::class.java.name)
        quantidadeDialog.setQuantityListener { quantidade ->

            if (quantidade == BigDecimal.ZERO) {
                showShortToast(R.string.msg_erro_quantidade_maior_zero)
                return@setQuantityListener
            }

            val vu = item.valorUnitario
            val vt = vu.multiply(quantidade)
            // A quantity whose line value is not positive, for example an item priced 0, only
            // shows a warning. The quantity stays unchanged and the dialog stays open.
            if (!vt.isGreaterThan(BigDecimal.ZERO)) {
                showLongToast(R.string.msg_editar_produto_valor_zerado)
            } else {

                // Changing the quantity of a discounted item needs confirmation. Confirming sets
                // the quantity and resets the item discount to zero, so an old discount never
                // applies to a new quantity. Declining changes nothing.
                if (item.desconto != null && item.desconto!!.isPositive()) {
                    context?.let { ctx ->
                        showOkDialog(ctx,
                            R.string.label_limpar_desconto_item,
                            {
                                item.quantidade = quantidade
                                item.desconto = BigDecimal.ZERO

                                viewModel.atualizarVenda(venda)
                                mAdapter.notifyDataSetChanged()

                                quantidadeDialog.dismiss()
                            })
                    }
                    return@setQuantityListener
                }

                item.quantidade = quantidade
                viewModel.atualizarVenda(venda)

                mAdapter.notifyDataSetChanged()
                quantidadeDialog.dismiss()
                updateButton(btnAvancar)
            }
        }
    }

    override fun onRemover(item: PedidoVendaItem) {
        context?.let { ctx ->
            showOkDialog(ctx) {
                // The item is removed from the current order only after the user confirms. If the
                // cart ends up empty, `clearCart` replaces the order, and the following steps act
                // on that new order.
                venda.pedidoVendaItens.remove(item)
                if (venda.pedidoVendaItens.size == 0) {
                    clearCart()
                }
                refreshItems()

                viewModel.atualizarVenda(venda)

                // After any removal the order-level discount is zeroed, and the order is sent a
                // second time.
                venda.desconto = BigDecimal.ZERO
                viewModel.atualizarVenda(venda)

                updateButton(btnAvancar)
            }
        }
    }

    private fun showObservacaoDialog() {
        ObservacaoDialog(
            null, venda.observacao,
            { obs ->
                venda.observacao = obs
                viewModel.atualizarVenda(venda)

                tvObservacao.text = getString(R.string.label_observacao_venda, obs)
                tvObservacao.show()
            },
            true,
            {
                venda.observacao = null
                viewModel.atualizarVenda(venda)
                tvObservacao.text = ""
                tvObservacao.hide()
            }
        ).show(parentFragmentManager, "ObservacaoDialog")
    }

    override fun onItensAtualizados(lista: MutableList<PedidoVendaItem>) {
        // An empty list empties the cart. Otherwise the list replaces the order's items and the
        // order discount is reset.
        if (lista.size == 0) {
            clearCart()
            return
        }

        venda.pedidoVendaItens = lista
        venda.desconto = BigDecimal.ZERO
        viewModel.atualizarVenda(venda)
        updateButton(btnAvancar)
    }

    override fun onItemRemovido(item: PedidoVendaItem) {
        // Uses identity (`===`), so only this exact instance is removed, even if an equal item is
        // in the list.
        onItensAtualizados(venda.pedidoVendaItens.filterNot { it === item }.toMutableList())
    }

    private fun refreshItems() {
        // Each order item gets its own `ResumoSanfonadoAdapter`, and a new `ConcatAdapter` joins
        // them on every call instead of updating the old one.
        val items = venda.pedidoVendaItens.map {
            ResumoSanfonadoAdapter(requireContext(), parentFragmentManager, it, this)
        }
        mAdapter = ConcatAdapter(ConcatAdapter.Config.Builder().build(), items)
        rvResumo.adapter = mAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // On a landscape tablet this fragment adds nothing to the menu. Elsewhere it shows the
        // seller action, which opens the seller dialog.
        if (isLandscapeTablet()) {
            return
        }
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.action_vendedor)?.let {
            it.isVisible = true
            it.setOnMenuItemClickListener {
                showVendedorDialog()
                return@setOnMenuItemClickListener true
            }
        }
    }

    companion object Factory {
        /**
         * Returns a new fragment with no arguments.
         */
        fun create() = ResumoFragment()
    }
}
