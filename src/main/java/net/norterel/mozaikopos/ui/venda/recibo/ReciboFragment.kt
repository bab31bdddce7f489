/*
 * Shows the finished sale as a receipt screen and lets the user share it as a PDF. When the view
 * is created, the fragment marks the shared sale view model as being at the receipt step, sets up
 * the two lists and fills the labels, item list, payment list and date from pedidoVenda. Choosing
 * the share menu entry goes through the storage permission check. That check builds the PDF from
 * the view model's current sale and stores its path in mCaminhoDoPDF before sharePdf reads it.
 */
package net.norterel.mozaikopos.ui.venda.recibo

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import app.base.PermissionListener
import app.pdf.SaleReceipt
import java.math.BigDecimal
import java.util.Calendar
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.domain.modelo.venda.FluxoVenda
import net.norterel.mozaikopos.ui.comun.MenuOption
import net.norterel.mozaikopos.ui.venda.VendaBaseFragment
import net.norterel.mozaikopos.ui.venda.VendaViewModel
import net.norterel.mozaikopos.util.extensions.formatCurrency
import net.norterel.mozaikopos.util.extensions.formatQuantity
import net.norterel.mozaikopos.util.extensions.isPositive
import net.norterel.mozaikopos.util.extensions.sharePdf
import net.norterel.mozaikopos.util.extensions.toPortugueseDateTime
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ReciboFragment : VendaBaseFragment() {
    /**
     * Scoped to the host activity, so the sale built up by earlier steps in the same activity is
     * the one read here for the PDF.
     */
    private val mVendaViewModel: VendaViewModel by activityViewModel()
    /**
     * Set only by gerarPdf, and it must be assigned before any sharePdf call reads it, because
     * reading a lateinit property before assignment throws.
     */
    private lateinit var mCaminhoDoPDF: String

    companion object {
        fun create(): ReciboFragment {
            return ReciboFragment()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun preencherRecibo() {
        // Infos
        requireView().findViewById<android.widget.TextView>(R.id.tvTotalItens).text =
            "${pedidoVenda.quantidadeTotalItens().formatQuantity()} item"

        // A discount above zero shows both the subtotal and the discount with its percentage;
        // otherwise both lines are hidden and only the total remains.
        val desconto: BigDecimal = pedidoVenda.calcularDesconto()
        if (desconto.isPositive()) {
            // The percentage is computed from this amount and appended after the formatted
            // currency, e.g. a result of 10 reads as "(10%)".
            val descontoPercentual = pedidoVenda
                .calcularDescontoPercentual(desconto)

            requireView().findViewById<android.widget.TextView>(R.id.tvSubtotal)
                .text = getString(
                    R.string.label_subtotal_param,
                    pedidoVenda.calcularSubtotal().formatCurrency()
                )

            requireView().findViewById<android.widget.TextView>(R.id.tvDesconto)
                .text = getString(
                    R.string.label_desconto_param,
                    pedidoVenda.calcularDesconto().formatCurrency()
                            + " (" + descontoPercentual + "%)"
                )
        } else {
            requireView().findViewById<android.widget.TextView>(R.id.tvSubtotal).visibility =
                android.view.View.GONE
            requireView().findViewById<android.widget.TextView>(R.id.tvDesconto).visibility =
                android.view.View.GONE
        }
        // Change is shown only when strictly above zero; a zero or negative troco hides the line.
        if (pedidoVenda.troco > BigDecimal.ZERO) {
            requireView().findViewById<android.widget.TextView>(R.id.tvTroco)
                .text = getString(
                    R.string.label_troco_param,
                    pedidoVenda.troco.formatCurrency()
                )
        } else {
            requireView().findViewById<android.widget.TextView>(R.id.tvTroco).visibility =
                android.view.View.GONE
        }
        requireView().findViewById<android.widget.TextView>(R.id.tvTotal)
            .text =
            getString(R.string.label_total_param, pedidoVenda.calcularTotal().formatCurrency())

        // Produtos/Serviços
        val reciboItemAdapter = ReciboItemAdapter(
            context,
            pedidoVenda.pedidoVendaItens
        )

        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvRecibo).adapter =
            reciboItemAdapter

        // Formas de Pagamento
        val reciboPagamentoAdapter =
            ReciboPagamentoAdapter(pedidoVenda.pedidoVendaPagamentos)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvFormasPagamento).adapter =
            reciboPagamentoAdapter

        // Data
        pedidoVenda.inclusao = Calendar.getInstance()
        // inclusao was just set to the current time, so the date shown is when this screen was
        // filled, and any earlier value on the sale is replaced.
        requireView().findViewById<android.widget.TextView>(R.id.tvData).text =
            pedidoVenda.inclusao.toPortugueseDateTime()
    }

    /**
     * Builds the receipt PDF from the view model's current sale, which must be non-null, and keeps
     * the returned path. With no attached context nothing is built and the path is left unchanged.
     */
    private fun gerarPdf() {
        // Gerar o pdf
        context?.let { mCaminhoDoPDF = SaleReceipt.buildReceipt(it, mVendaViewModel.vendaLiveData.value!!) }
    }

    /**
     * Returns true when storage permission is already held; in that case the PDF has just been
     * built and the caller shares it. When permission has to be requested, the outcome arrives
     * through the listener: onGranted builds and shares by itself, and onDenied shows a short
     * toast. With no vendaActivity nothing happens and false is returned.
     */
    private fun getPermissoesEArmazenamento(): Boolean {
        var ret = false
        vendaActivity?.let { actTef ->
            if (!actTef.hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                actTef.requestPermission(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    object : PermissionListener {
                        override fun onGranted() {
                            ret = true
                            // The grant arrives after this method has returned, so the receipt is
                            // written and shared from here.
                            gerarPdf()
                            vendaActivity?.sharePdf(mCaminhoDoPDF)
                        }

                        override fun onDenied() {
                            ret = false
                            context?.let {
                                Toast.makeText(
                                    it, getString(
                                        R.string.msg_permissao
                                    ), Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                )
            } else {
                ret = true
            }

            if (ret) {
                // Permissão concedida
                gerarPdf()
            }
        }

        return ret
    }

    // ----- Menus -----
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes items already in the menu, such as those added by the activity, so only the
        // receipt menu remains.
        menu.clear()
        inflater.inflate(R.menu.menu_recibo, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // ----- Compartilhar PDF -----
            R.id.action_compartilhar -> {
                // Shares only when permission was already held; the requested-permission path
                // shares from onGranted instead.
                if (getPermissoesEArmazenamento()) {
                    vendaActivity?.sharePdf(mCaminhoDoPDF)
                }
            }
        }
        // The share item is handled here but not consumed; the result of super is returned for
        // every item.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // ----- Interface -----
    override fun getLayoutResId(): Int {
        return R.layout.fragment_recibo
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true)

        // Tells the shared view model that the flow has reached the receipt step.
        mVendaViewModel.setFluxo(FluxoVenda.RECIBO)

        // setupResumo gives both lists their layout managers before preencherRecibo sets their
        // adapters, and requireView works here because the view already exists.
        setupResumo()
        preencherRecibo()

        configureMenuButton(MenuOption.ButtonType.VOLTAR, R.drawable.ic_close)
    }

    override fun setupStep() {
        // Configurações das Etapas
    }

    /**
     * Runs the base setup first, then gives each list a vertical LinearLayoutManager;
     * setHasFixedSize tells RecyclerView that changes in adapter content do not change its size.
     */
    override fun setupResumo() {
        super.setupResumo()
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvRecibo).layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(context)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvRecibo).setHasFixedSize(true)

        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvFormasPagamento).layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(context)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvFormasPagamento).setHasFixedSize(true)
    }
}
