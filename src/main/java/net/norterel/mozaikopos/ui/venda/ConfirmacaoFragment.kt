/*
 * Shows the last step of a sale, marking the shared view model as being at CONFIRMACAO and
 * switching its summary between a closed sale and one left open, based on the type in its
 * arguments. A closed sale shows the total and a receipt button; an open one shows a button back
 * to the open list. The advance button opens the attendance list when the inherited
 * encerrarAtendimento flag is set, or restarts the sale otherwise.
 */
package net.norterel.mozaikopos.ui.venda

import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.fragment_confirmacao.*
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.domain.modelo.venda.FluxoVenda
import net.norterel.mozaikopos.ui.comun.IntentKey
import net.norterel.mozaikopos.ui.comun.MenuOption
import net.norterel.mozaikopos.ui.venda.recibo.ReciboFragment
import net.norterel.mozaikopos.util.extensions.formatCurrency
import net.norterel.mozaikopos.util.extensions.setVisible
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ConfirmacaoFragment : VendaBaseFragment() {

    // Shared with the host activity
    @get:JvmName("getConfirmacaoViewModel") private val viewModel: VendaViewModel by activityViewModel()

    /**
     * Without arguments the fragment keeps this default and shows the closed-sale summary.
     */
    private var tipoConfirmacao = TipoConfirmacao.ENCERRADO

    override fun getLayoutResId(): Int = R.layout.fragment_confirmacao

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.setFluxo(FluxoVenda.CONFIRMACAO)

        arguments?.let {
            // Expects the TipoConfirmacao stored by newInstance under this key.
            tipoConfirmacao = it["KEY_ORIGEM"] as TipoConfirmacao
        }

        // Runs after tipoConfirmacao is read, since every visibility choice below depends on it.
        setupResumo()
        super.setupViews()

        setMenuOption(MenuOption.SEM_BOTAO)
    }

    override fun setupStep() {
        super.updateButton(btnAvancar)

        // When the attendance is being closed, the button is labelled for the attendance list it
        // will open.
        if (encerrarAtendimento) btnAvancar.text = getString(R.string.label_atendimentos)

        btnAvancar.setOnClickListener { onAvancarClick(it) }
    }

    override fun setupResumo() {
        super.setupResumo()

        btnRecibo.setOnClickListener { onReciboClick(it) }
        btnListarEmAberto?.setOnClickListener { onListarEmAbertoClick(it) }

        // Any type other than ENCERRADO is treated as open, which hides the total and receipt.
        val isFinalizado = tipoConfirmacao == TipoConfirmacao.ENCERRADO

        val resumo: String

        if (isFinalizado) {
            tvTotal.text = venda.calcularTotal().formatCurrency()
            resumo = getString(R.string.label_venda_concluida)
        } else {
            resumo = getString(R.string.label_venda_aberto)
        }

        tvTotal.setVisible(isFinalizado)
        tvLabelTotal.setVisible(isFinalizado)

        btnListarEmAberto.setVisible(!isFinalizado)
        btnRecibo.setVisible(isFinalizado)

        tvConfirmacao.text = resumo
    }

    private fun onReciboClick(view: View) {
        // The receipt screen reads the sale from the view model, so it is handed over first.
        viewModel.setVenda(venda)

        navigateTo(ReciboFragment.create())
    }

    private fun onListarEmAbertoClick(view: View) {
        vendaActivity?.voltarParaAtendimentos()
    }

    private fun onAvancarClick(view: View) {
        if (encerrarAtendimento) {
            btnAvancar.text = getString(R.string.label_atendimentos)

            vendaActivity?.abrirListaAtendimentos()
        } else {
            vendaActivity?.reiniciarVenda()
        }
    }

    companion object {
        /**
         * With both defaults, newInstance() gives a closed-sale confirmation whose advance button
         * restarts the sale.
         */
        fun newInstance(tipo: TipoConfirmacao = TipoConfirmacao.ENCERRADO, encerrarAtendimento: Boolean = false) =
            ConfirmacaoFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("KEY_ORIGEM", tipo)
                    // The key is the enum constant's name.
                    putBoolean(IntentKey.ENCERRAR_ATENDIMENTO.name, encerrarAtendimento)
                }
            }
    }

}
