/*
 * Provides the shared base for the screens of a sale flow, which all work on one PedidoVenda held
 * in a VendaViewModel shared through the host activity. On view creation it reads the attendance
 * arguments, remembers the host VendaActivity, takes the sale from the view model's live data and
 * fills in a stored seller. Checks for seller, customer and payment plans run before a sale is
 * submitted, and each failed check opens a dialog whose callback writes the choice into the sale
 * and all its items. Submitting adds the cash session and profile account, posts the sale, then
 * branches on whether an attendance id was passed.
 */
package net.norterel.mozaikopos.ui.venda

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.app.PerfilConfigHolder
import net.norterel.mozaikopos.domain.modelo.adm.PessoaR
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao
import net.norterel.mozaikopos.domain.modelo.venda.FluxoVenda
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda
import net.norterel.mozaikopos.domain.modelo.venda.VendedorR
import net.norterel.mozaikopos.ui.comun.IntentKey
import net.norterel.mozaikopos.ui.comun.MenuFragment
import net.norterel.mozaikopos.ui.comun.mensagem.MessageDescriptor
import net.norterel.mozaikopos.ui.comun.pessoa.PessoaDialog
import net.norterel.mozaikopos.ui.comun.pessoa.PessoaSelectionListener
import net.norterel.mozaikopos.ui.comun.vendedor.OnVendedorSelectedListener
import net.norterel.mozaikopos.ui.comun.vendedor.VendedorDialog
import net.norterel.mozaikopos.util.extensions.setVisible
import com.orhanobut.hawk.Hawk
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class VendaBaseFragment : MenuFragment(), OnVendedorSelectedListener, PessoaSelectionListener {
    /**
     * Koin's sharedViewModel scopes this to the activity, so every step fragment sees the same
     * instance and sale.
     */
    val sharedVendaViewModel: VendaViewModel by sharedViewModel()
    /**
     * Assigned in onViewCreated; any member that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mVenda: PedidoVenda
    /**
     * Holds the last descriptor applied by updateButton.
     */
    var resumo: MessageDescriptor? = null
        private set
    private var arrowIcon: Drawable? = null
    protected var encerrarAtendimento = false
        private set
    protected var atendimentoId: Long? = null
    var vendaActivity: VendaActivity? = null
        private set
    private lateinit var vendedorDialog: VendedorDialog
    private lateinit var pessoaDialog: PessoaDialog
    private var menu: Menu? = null

    // The names the steps read the shared view model and the sale by.
    fun getViewModel(): VendaViewModel = sharedVendaViewModel
    val vendaViewModel: VendaViewModel
        get() = sharedVendaViewModel
    var venda: PedidoVenda
        get() = mVenda
        set(value) {
            mVenda = value
        }
    /**
     * The venda property already produces a JVM setter named setVenda, so this method needs
     * another JVM name to avoid a signature clash.
     */
    @JvmName("trocarVenda")
    fun setVenda(venda: PedidoVenda) {
        mVenda = venda
    }
    val pedidoVenda: PedidoVenda
        get() = mVenda

    abstract fun setupStep()

    /**
     * The event's descriptor only triggers a refresh, because updateButton reads the current
     * descriptor from the view model again.
     */
    private fun updateAvancarButton(descriptor: MessageDescriptor?) {
        descriptor?.apply {
            updateButton(requireView().findViewById(R.id.btnAvancar))
        }
    }

    private fun setAvancarStyle(button: Button, ativo: Boolean) {
        val textColor: Int
        if (ativo) {
            button.setBackgroundResource(R.drawable.shape_button_avancar)
            textColor = Color.WHITE
        } else {
            // If the fragment is detached, this returns before changing the background or text
            // color.
            val context = this.context ?: return
            textColor = ContextCompat.getColor(context, R.color.accent)
            button.setBackgroundResource(R.drawable.shape_button_avancar_sem_item)
        }
        button.setTextColor(textColor)
    }

    fun navigateTo(fragment: MenuFragment) {
        sharedVendaViewModel.messageEvents.postValue(fragment)
    }

    fun updateButton(btn: Button) {
        val messageDescriptor = sharedVendaViewModel.getInfoBotaoAvancar()
        resumo = messageDescriptor
        // A descriptor with ativo unset is styled as active.
        setAvancarStyle(btn, messageDescriptor.ativo ?: true)
        // formatArgs are spread into the string resource's placeholders in list order.
        btn.text = getString(messageDescriptor.stringResource, *messageDescriptor.formatArgs.toTypedArray())
        // arrowIcon stays null until setupResumo loads it, so before then no arrow is drawn even
        // when showArrow is true.
        btn.setCompoundDrawablesWithIntrinsicBounds(null, null, if (messageDescriptor.showArrow) arrowIcon else null, null)
    }

    fun loadVendedor() {
        if (mVenda.vendedor == null) {
            // Reads the seller saved under the same key by onVendedorSelected; with nothing stored
            // the seller stays null and validate asks for one.
            mVenda.vendedor = Hawk.get<VendedorR>("KEY_VENDEDOR")
        }
    }

    protected fun validatePagamentos(): Boolean {
        // The first payment whose payment form has an empty planoPagamento stops validation, and
        // the toast names that form.
        mVenda.pedidoVendaPagamentos.firstOrNull { it.formaPagamento.planoPagamento.isEmpty() }?.apply {
            this@VendaBaseFragment.context?.apply {
                Toast.makeText(this, this@VendaBaseFragment.getString(R.string.msg_erro_forma_pagamento_sem_plano_pagamento, formaPagamento.nome), Toast.LENGTH_SHORT).show()
            }
            return false
        }
        return true
    }

    /**
     * Checks run in the order seller, customer, payments; the first failure opens its dialog and
     * returns false, so submitVenda stops until the user retries.
     */
    protected open fun validate(): Boolean {
        val vendedorCheck = mVenda.vendedor == null
        if (vendedorCheck) {
            context?.apply {
                Toast.makeText(this, this@VendaBaseFragment.getString(R.string.msg_erro_vendedor_nao_selecionado), Toast.LENGTH_SHORT).show()
            }
            showVendedorDialog()
            return false
        }
        val clienteCheck = mVenda.pessoa == null
        if (clienteCheck) {
            showPessoaDialog()
            return false

        }

        return validatePagamentos()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps the items from being inflated twice when the menu is rebuilt.
        menu.clear()
        inflater.inflate(R.menu.menu_venda, menu)
        mVenda.vendedor?.apply {
            val item = menu.findItem(R.id.action_vendedor)
            item?.apply {
                icon = null
                title = nome
            }
        }
        // Kept so onVendedorSelected can relabel the seller item later.
        this.menu = menu
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setupViews() {
        super.setupViews()
        // Removing first keeps the button from being updated by several observers if setupViews
        // runs again.
        sharedVendaViewModel.botaoAvancarEvents.removeObservers(this)
        sharedVendaViewModel.botaoAvancarEvents.observe(this) {
            updateAvancarButton(it)
        }
    }

    /**
     * The seller is copied to every item and persisted for the next sale; dismiss needs
     * vendedorDialog to have been created by showVendedorDialog.
     */
    override fun onVendedorSelected(vendedor: VendedorR) {
        vendedor.apply {
            mVenda.vendedor = vendedor
            mVenda.pedidoVendaItens.forEach {
                it.vendedor = vendedor
            }
            Hawk.put("KEY_VENDEDOR", vendedor)
            vendedorDialog.dismiss()
            menu?.findItem(R.id.action_vendedor)?.apply {
                title = nome
                icon = null
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read before the sale is loaded so atendimentoId is set before any submit.
        readArguments()
        activity.apply {
            if (this is VendaActivity) {
                vendaActivity = this
            }
        }
        // With no sale in the view model yet, a new empty PedidoVenda is used.
        mVenda = sharedVendaViewModel.vendaLiveData.value ?: PedidoVenda()
        loadVendedor()

    }

    protected fun addContaCorrentePerfil() {
        mVenda.adicionarContaCorrentePerfil(PerfilConfigHolder.config?.conta)
    }

    protected fun addSessaoCaixa() {
        mVenda.adicionarSessaoCaixa((CaixaSessao.Companion as CaixaSessao.Companion).getSessaoLocal())
    }

    /**
     * The cash session and profile account are added only after validation passes, then the sale
     * is posted to the shared view model.
     */
    protected open fun submitVenda() {
        if (!validate()) return
        addSessaoCaixa()
        addContaCorrentePerfil()

        sharedVendaViewModel.postVenda(mVenda)
        atendimentoId.apply {
            when (this) {
                null -> {
                    // Without an attendance id the view model loads modalities; with one, the sale
                    // is saved against that id.
                    sharedVendaViewModel.carregarModalidades()
                }
                else -> {
                    sharedVendaViewModel.salvarVenda(mVenda, this)
                }
            }
        }


    }

    open fun showPessoaDialog() {
        pessoaDialog = PessoaDialog().also {
            it.setListener(this)
            it.show(childFragmentManager, "")
        }
    }

    open fun showVendedorDialog() {
        vendedorDialog = VendedorDialog().also {
            it.setListener(this)
            it.show(childFragmentManager, "")
        }
    }

    fun readArguments() {
        arguments?.also { args ->
            encerrarAtendimento = args.getBoolean(IntentKey.ENCERRAR_ATENDIMENTO.name, false)
            // A missing key returns -1, which the next line turns into null, so an id of -1 can
            // never be passed through.
            atendimentoId = args.getLong(IntentKey.ATENDIMENTO_ID.name, -1)
            atendimentoId = if (atendimentoId == -1L) null else atendimentoId
        }
    }

    override fun onPessoaSelected(pessoa: PessoaR) {
        mVenda.pessoa = pessoa
        Hawk.put("KEY_CLIENTE", pessoa)
        val btnCliente: Button? = view?.findViewById(R.id.btnCliente)
        btnCliente?.apply {
            text = pessoa.nome
            background = null
        }
        mVenda.pedidoVendaItens.forEach {
            it.pessoa = pessoa
        }
        // pessoaDialog must have been created by showPessoaDialog before this callback, or the
        // lateinit read throws.
        pessoaDialog.dismiss()
        // On steps whose layout has no btnCliente, choosing the customer resumes the submit that
        // validate interrupted.
        if (view?.findViewById<Button>(R.id.btnCliente) == null) {
            // Sem o botão cliente, efetiva a venda ao selecionar o cliente
            submitVenda()
        }
    }

    open fun setupResumo() {
        context?.let {
            // The arrow is loaded before setupStep so buttons updated during setup can show it.
            arrowIcon = ContextCompat.getDrawable(it, R.drawable.ic_arrow_right)
        }
        setupStep()

        vendaActivity?.findViewById<FrameLayout>(R.id.resumo_container)?.apply {
            // The summary panel is shown only while the flow's stage is before PAGAMENTO, by the
            // enum's declared order.
            setVisible(sharedVendaViewModel.fluxo < FluxoVenda.PAGAMENTO)
        }
    }
}
