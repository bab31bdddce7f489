/*
 * Shows a cash session's amounts per payment method in a list and saves them from a menu action,
 * inside a tab of the cashier pager. setupState reads the session and the flow from the arguments,
 * and onViewReady then builds the adapter, whose editability depends on the flow. The save action
 * checks the flow's rules and then notifies the tab listener. The flow stays unset when its code
 * is not recognised, which the menu code guards against.
 */
package net.norterel.mozaikopos.ui.caixa

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import kotlinx.android.synthetic.main.fragment_caixa_forma_pagamento.*
import app.device.FragmentBuilder
import app.device.FragmentFactory
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao
import net.norterel.mozaikopos.domain.modelo.pos.SessaoValores
import net.norterel.mozaikopos.domain.modelo.pos.filtro.CaixaFluxo
import net.norterel.mozaikopos.ui.comun.IntentKey
import net.norterel.mozaikopos.ui.caixa.pagamento.CaixaPagerAdapter
import net.norterel.mozaikopos.ui.caixa.pagamento.FormaPagamentoAdapter
import net.norterel.mozaikopos.ui.comun.BaseFragment
import net.norterel.mozaikopos.util.extensions.showLongToast

class CaixaFormaPagamentoFragment : BaseFragment() {

    private lateinit var caixaSessao: CaixaSessao
    private lateinit var tabListener: CaixaPagerAdapter.CaixaTabListener
    private lateinit var caixaFluxo: CaixaFluxo

    override fun getLayoutResId(): Int = R.layout.fragment_caixa_forma_pagamento

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_caixa_forma_pagamento, menu)

        // When the flow argument did not map to a known value, the item keeps the title it was
        // inflated with.
        if (!this::caixaFluxo.isInitialized) return

        // Example: ABRIR gets the "abrir" string, FECHAR gets "fechar", and any other flow, such
        // as SANGRIA, gets the save label.
        menu.findItem(R.id.actionCashierDone).title = when(caixaFluxo) {
            CaixaFluxo.ABRIR -> getString(R.string.abrir)
            CaixaFluxo.FECHAR -> getString(R.string.fechar)
            else -> getString(R.string.label_salvar)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true consumes the done action, and every other item goes to the base fragment.
        if (item.itemId == R.id.actionCashierDone) {
            salvarCaixa()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun setupState() {
        arguments?.let { args ->
            // The profile argument is required; the cast fails when it is missing
            args.getSerializable(IntentKey.PERFIL.name) as PerfilConfig

            caixaSessao = args.getSerializable(IntentKey.CAIXA_SESSION.name) as CaixaSessao
            // A missing key reads as 0 from the Bundle; when fromCode returns null, caixaFluxo
            // stays uninitialized.
            with(CaixaFluxo.Companion) { fromCode(args.getInt(IntentKey.CAIXA_FLUXO.name)) }?.let {
                caixaFluxo = it
            }
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // Relies on setupState having assigned caixaSessao before the view is ready.
        loadSessaoValores(caixaSessao.valores)
    }

    fun setTabListener(listener: CaixaPagerAdapter.CaixaTabListener) {
        tabListener = listener
    }

    /**
     * Called when an account is picked on the first tab: the amounts can then be typed, as in the
     * opening, where money moves from the paying account. Before the pager has created the view
     * there is no list to switch.
     */
    fun reload() {
        if (view == null) return
        refreshAdapterEditable()
    }

    fun refreshAdapterEditable() {
        // Nothing changes when the list view or its adapter is absent, or when the adapter is of
        // another type.
        recyclerViewSessaoValores?.adapter?.let { adapter ->
            if (adapter is FormaPagamentoAdapter) adapter.editavel = true
        }
    }

    private fun loadSessaoValores(values: MutableList<SessaoValores>?) {

        values?.let {
            val adapter = FormaPagamentoAdapter(values)
            // Only supply, withdrawal and entry flows edit values; other flows show them
            // read-only until an account is picked (reload).
            adapter.editavel =
                caixaFluxo == CaixaFluxo.SUPRIMENTO ||
                        caixaFluxo == CaixaFluxo.SANGRIA ||
                        caixaFluxo == CaixaFluxo.LANCAMENTO

            // The safe call skips the assignment when the synthetic view is not available.
            recyclerViewSessaoValores?.adapter = adapter
        }

    }

    private fun salvarCaixa() {
        when(caixaFluxo) {
            CaixaFluxo.SUPRIMENTO,
            CaixaFluxo.SANGRIA,
            CaixaFluxo.LANCAMENTO -> {
                // Supply, withdrawal and entry require at least one filled amount; otherwise a
                // toast is shown and the listener is not notified.
                if (!caixaSessao.temValorPreenchido()) {
                    showLongToast(R.string.msg_valor_obrigatorio)
                    return
                }
            }
            else -> {}
        }


        // setTabListener must have been called first, because reading an unassigned lateinit
        // property throws.
        tabListener.onTabRefresh()
    }

    companion object {
        /**
         * The builder is given this class before the factory creates the fragment, so the cast
         * expects an instance of it.
         */
        fun create(builder: FragmentBuilder): CaixaFormaPagamentoFragment {
            builder.setFragmentClass(CaixaFormaPagamentoFragment::class.java)
            return FragmentFactory.createFragment(builder) as CaixaFormaPagamentoFragment
        }

        /**
         * Delegates to create, so both entry points build the same fragment.
         */
        fun newInstance(builder: FragmentBuilder): CaixaFormaPagamentoFragment = create(builder)
    }

}
