/*
 * Hosts a sale from start to end. VendaViewModel keeps the sale, its flow step and the events, and
 * the activity shows each fragment posted on messageEvents in venda_container. Sale steps replace
 * one another with the back stack cleared, while other screens are stacked, so onBackPressed can
 * tell them apart and otherwise step back along FluxoVenda. The assembly screen runs as a separate
 * activity for a result, and its item goes into the cart on return. Permission requests go through
 * a single pending listener.
 */
package net.norterel.mozaikopos.ui.venda

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.PermissionListener
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.domain.modelo.adm.Produto
import net.norterel.mozaikopos.domain.modelo.venda.FluxoVenda
import net.norterel.mozaikopos.domain.modelo.venda.ModalidadeR
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItem
import net.norterel.mozaikopos.domain.modelo.venda.dto.AtendimentoDTO
import net.norterel.mozaikopos.domain.modelo.venda.dto.VendaEmAbertoDTO
import net.norterel.mozaikopos.ui.atendimento.lista.AtendimentoListaActivity
import net.norterel.mozaikopos.ui.comun.IntentKey
import net.norterel.mozaikopos.ui.comun.RequestCode
import net.norterel.mozaikopos.ui.comun.BaseDrawerActivity
import net.norterel.mozaikopos.ui.comun.MenuOption
import net.norterel.mozaikopos.ui.produto.ContentOrigemProduto
import net.norterel.mozaikopos.ui.produto.ProdutoListaFragment
import net.norterel.mozaikopos.ui.venda.montagem.SolteTiaActivity
import net.norterel.mozaikopos.ui.venda.pagamento2.SaleClosingFragment
import net.norterel.mozaikopos.ui.venda.pagamento2.SalePaymentFragment
import net.norterel.mozaikopos.ui.venda.resumo.ResumoFragment
import net.norterel.mozaikopos.util.extensions.isTabletLandscape
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Host of the sale. The steps (products, cart, payment, confirmation, receipt, and the
 * atendimento list when the sale is left open) take turns in venda_container; on landscape
 * tablets the cart also stays beside them in resumo_container. The steps share VendaViewModel
 * with this activity and ask for the next step through its messageEvents.
 *
 * Started from the drawer it begins a new sale. Started with ENCERRAR_ATENDIMENTO (the
 * atendimento detail, for a result) it takes the payment of the atendimento's sale given in
 * PEDIDO_VENDA, for ATENDIMENTO_ID.
 */
class VendaActivity : BaseDrawerActivity() {

    /**
     * Koin's lazy delegate keeps it in this activity's ViewModelStore, so the sale survives a
     * recreation.
     */
    private val viewModel: VendaViewModel by viewModel()

    /**
     * Only one request is pending at a time. A second request before the answer replaces the first
     * listener, which is then never told.
     */
    private var permissionListener: PermissionListener? = null

    /**
     * Read from the intent on every use; false when the extra is absent, as when started from the
     * drawer.
     */
    private val encerrarAtendimento: Boolean
        get() = intent.getBooleanExtra(IntentKey.ENCERRAR_ATENDIMENTO.name, false)

    override fun getSelectedItemId(): Long = MenuOption.VENDA.id

    override fun getLayoutResId(): Int = R.layout.activity_venda

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The printers of the profile are put on the sale only once the view model has a context.
        viewModel.setContext(applicationContext)

        // Registered before the recreation check, so a recreated activity still reacts to events;
        // a null event is ignored.
        viewModel.messageEvents.observe(this) { fragment ->
            fragment?.let { trocarFragmento(it) }
        }

        // After a recreation the fragment manager restores the steps and the view model keeps the
        // sale.
        if (savedInstanceState != null) return

        if (encerrarAtendimento) {
            // The as? cast gives null when the extra is missing or of another type.
            viewModel.setVenda(intent.getSerializableExtra(IntentKey.PEDIDO_VENDA.name) as? PedidoVenda)
            // ATENDIMENTO_ID falls back to 0 when absent.
            trocarFragmento(
                SaleClosingFragment.FACTORY.newInstance(intent.getLongExtra(IntentKey.ATENDIMENTO_ID.name, 0L))
            )
        } else {
            reiniciarVenda()
        }
    }

    /**
     * Shows a step in venda_container. The sale steps replace each other (any step stacked on
     * top is dropped first); other screens, such as the atendimento list picked from the cart or
     * the payment, go on the back stack so back returns to the step that opened them.
     */
    fun trocarFragmento(fragment: Fragment) {
        val fm = supportFragmentManager
        if (fragment is VendaBaseFragment) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; the pop and the replace
            // are queued and run in this order.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        // Only screens that are not steps are added to the back stack, so a non-zero
        // backStackEntryCount in onBackPressed means one of them is on top.
        fm.beginTransaction()
            .replace(R.id.venda_container, fragment)
            .apply { if (fragment !is VendaBaseFragment) addToBackStack(null) }
            .commit()
    }

    /**
     * Starts a new, empty sale on the product list (and the cart beside it on landscape
     * tablets). The results of the previous sale are cleared so they are not taken for this one.
     */
    fun reiniciarVenda() {
        viewModel.limparEstados()
        viewModel.setVenda(PedidoVenda())
        trocarFragmento(ProdutoListaFragment.create(ContentOrigemProduto.VENDA))
        // resumo_container exists only in the layout variant that shows the cart beside the steps.
        // Elsewhere findViewById gives null and no cart is added.
        if (findViewById<android.view.View>(R.id.resumo_container) != null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.resumo_container, ResumoFragment.create())
                .commit()
        }
    }

    /** The cart was emptied: back to the product list, unless it is already shown. */
    fun onCarrinhoEsvaziado() {
        // Checks the fragment now in venda_container, so emptying the cart while the list is shown
        // does not reload it.
        if (supportFragmentManager.findFragmentById(R.id.venda_container) !is ProdutoListaFragment) {
            trocarFragmento(ProdutoListaFragment.create(ContentOrigemProduto.VENDA))
        }
    }

    /** A product with assembly steps: the assembly screen composes the item for the cart. */
    fun addProdutoToVenda(produto: Produto) {
        abrirMontagem(produto, null)
    }

    /** Redoes the assembly of the cart item with this uuid; the result replaces that item. */
    fun editarMontagem(produto: Produto, uuid: String?) {
        abrirMontagem(produto, uuid)
    }

    private fun abrirMontagem(produto: Produto, uuid: String?) {
        // A null UUID marks a new item; onActivityResult then appends instead of replacing.
        val intent = Intent(this, SolteTiaActivity::class.java)
            .putExtra(IntentKey.PRODUTO_ID.name, produto.id)
            .putExtra(IntentKey.UUID.name, uuid)
        // The enum ordinal is the request code, checked back with matches in onActivityResult.
        startActivityForResult(intent, RequestCode.PRODUTO_MONTAGEM.ordinal)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled assembly or another request leaves the cart as it was.
        if (!RequestCode.PRODUTO_MONTAGEM.matches(requestCode) || resultCode != Activity.RESULT_OK) return
        // Typed, so Kotlin takes Companion as the Java field and not as the nested class.
        val itemCompanion: PedidoVendaItem.Companion = PedidoVendaItem.Companion
        // When from gives null nothing is added.
        val item = itemCompanion.from(data?.getStringExtra(IntentKey.PEDIDO_VENDA_ITEM.name)) ?: return
        val uuid = data?.getStringExtra(IntentKey.UUID.name)
        val venda = viewModel.vendaLiveData.value
        // Example: a uuid matching the item at index 2 gives 2, and that item is replaced. A null
        // uuid makes every test false, giving -1, so the item is added as new. No sale also gives
        // -1.
        val posicao = venda?.pedidoVendaItens?.indexOfFirst { uuid != null && it.uuid == uuid } ?: -1
        if (venda != null && posicao >= 0) {
            // Edited assembly: the new item takes the old one's place.
            venda.pedidoVendaItens[posicao] = item
            // The list was changed in place inside the current sale, which is passed to setVenda
            // again.
            viewModel.setVenda(venda)
        } else {
            viewModel.itensCarrinho.add(item)
        }
    }

    /**
     * An atendimento was picked for the sale being left open: the step that opened the list gets
     * it (vendaAbertaEvents) when it comes back, and saves the sale open on it.
     */
    fun finalizarVenda(atendimento: AtendimentoDTO, modalidade: ModalidadeR) {
        val venda = viewModel.vendaLiveData.value ?: return
        viewModel.vendaAbertaEvents.value = VendaEmAbertoDTO(venda, modalidade, atendimento.id)
        // Pops the stacked atendimento list, so the step that opened it is visible again.
        supportFragmentManager.popBackStack()
    }

    /**
     * After an atendimento was closed: back to the atendimentos (the detail that started this
     * screen gets RESULT_OK; from elsewhere the list is opened).
     */
    fun abrirListaAtendimentos() {
        // Set before finish so the result reaches a caller. callingActivity is null when this
        // screen was not started for a result, as from the drawer.
        setResult(Activity.RESULT_OK)
        if (callingActivity == null) {
            startActivity(Intent(this, AtendimentoListaActivity::class.java))
        }
        finish()
    }

    /** After a sale was left open: the list of open atendimentos. */
    fun voltarParaAtendimentos() {
        startActivity(Intent(this, AtendimentoListaActivity::class.java))
        finish()
    }

    /**
     * The receipt is written in the app's own storage (StorageUtils), which needs no permission
     * from Android 4.4 on, so WRITE_EXTERNAL_STORAGE counts as held there.
     */
    fun hasPermission(permission: String): Boolean {
        // KITKAT is API level 19.
        if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return true
        }
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    /** Asks for the permission; the listener gets the answer. */
    fun requestPermission(permission: String, listener: PermissionListener) {
        permissionListener = listener
        ActivityCompat.requestPermissions(this, arrayOf(permission), REQUEST_PERMISSION)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_PERMISSION) return
        val listener = permissionListener ?: return
        // Cleared before answering, so a listener is told only once.
        permissionListener = null
        // An empty grantResults, as when the request was interrupted, counts as denied.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            listener.onGranted()
        } else {
            listener.onDenied()
        }
    }

    /**
     * Back goes to the previous step of the sale (FluxoVenda.voltar). A screen stacked on a step
     * is just closed; from the product list (or while closing an atendimento, before it is
     * closed) the sale screen is left; a finished sale starts a new one.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // A stacked screen such as the atendimento list is popped by the default handling.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
            return
        }
        val fluxo = viewModel.fluxo
        when {
            fluxo == FluxoVenda.CONFIRMACAO ->
                if (encerrarAtendimento) abrirListaAtendimentos() else reiniciarVenda()
            fluxo == FluxoVenda.RECIBO ->
                trocarFragmento(ConfirmacaoFragment.newInstance(TipoConfirmacao.ENCERRADO, encerrarAtendimento))
            // While closing an atendimento, every other step leaves the screen, so back never
            // walks to the product list.
            fluxo == FluxoVenda.PRODUTOS || encerrarAtendimento -> super.onBackPressed()
            else -> trocarFragmento(fragmentoDaEtapa(fluxo.voltar()))
        }
    }

    /**
     * The when must cover every FluxoVenda value, so adding a step requires a branch here.
     */
    private fun fragmentoDaEtapa(fluxo: FluxoVenda): Fragment = when (fluxo) {
        // On landscape tablets the cart is beside the products, so it has no step of its own.
        FluxoVenda.RESUMO -> if (isTabletLandscape()) ProdutoListaFragment.create(ContentOrigemProduto.VENDA) else ResumoFragment.create()
        // Both payment steps use the same payment fragment.
        FluxoVenda.PAGAMENTO, FluxoVenda.MULTIPLOS_PAGAMENTOS -> SalePaymentFragment.factory.newInstance()
        FluxoVenda.CONFIRMACAO, FluxoVenda.RECIBO -> ConfirmacaoFragment.newInstance(TipoConfirmacao.ENCERRADO, encerrarAtendimento)
        FluxoVenda.PRODUTOS -> ProdutoListaFragment.create(ContentOrigemProduto.VENDA)
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult; answers with other codes reach only super.
         */
        private const val REQUEST_PERMISSION = 1001
    }
}
