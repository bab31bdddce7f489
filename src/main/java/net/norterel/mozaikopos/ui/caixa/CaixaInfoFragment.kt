/*
 * Drives the first tab of a cash-register session pager. readArguments loads the profile, the
 * session and the flow code from the arguments, and setupViews then adapts the form to that flow:
 * it locks the shift field, shows the session data, the memo or the nature spinner as needed.
 * Shift and account dialog picks, memo edits and spinner selections are written straight into the
 * caixaSessao object. Account picks, the Next menu action and goToPreviousTab are reported through
 * the tab listener, so setTabListener must run before any of them.
 */
package net.norterel.mozaikopos.ui.caixa

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import kotlinx.android.synthetic.main.fragment_caixa_info.*
import app.device.FragmentBuilder
import app.device.FragmentFactory
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig
import net.norterel.mozaikopos.domain.modelo.adm.Turno
import net.norterel.mozaikopos.domain.modelo.financeiro.ContaR
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao
import net.norterel.mozaikopos.domain.modelo.pos.filtro.CaixaFluxo
import net.norterel.mozaikopos.ui.comun.IntentKey
import net.norterel.mozaikopos.ui.caixa.pagamento.CaixaPagerAdapter
import net.norterel.mozaikopos.ui.comun.BaseFragment
import net.norterel.mozaikopos.ui.comun.dialog.conta.ContaDialog
import net.norterel.mozaikopos.ui.comun.turno.TurnoDialog
import net.norterel.mozaikopos.util.extensions.addTextWatchers
import net.norterel.mozaikopos.util.extensions.hide
import net.norterel.mozaikopos.util.extensions.show
import net.norterel.mozaikopos.util.extensions.showShortToast
import net.norterel.mozaikopos.util.extensions.toEditable
import net.norterel.mozaikopos.util.extensions.validateRequired

/***
    Esse fragmento controla os dados basicos para operar o caixa conforme o fluxo selecionado:

    - ABRIR: Abrir Caixa. O fragmento permite definir: o turno e a conta pagadora
    - FECHAR: Fechar Caixa. O fragmento exibe os dados da sessão e permite definir: a conta recebedora
    - SUPRIMENTO: suprimento de caixa. O fragmento exibe os dados da sessão e permite definir: a conta pagadora e uma observação
    - SANGRIA: Sangria de caixa. O fragmento exibe os dados da sessão e permite definir: a conta recebedora e uma observação
*/

class CaixaInfoFragment : BaseFragment() {

    /**
     * Set by readArguments and then changed in place by every callback here, so setup and all
     * listeners assume it is already initialized.
     */
    private lateinit var caixaSessao: CaixaSessao
    private lateinit var perfil: PerfilConfig
    /**
     * Left uninitialized when fromCode yields no flow; setupViews checks for that, but the dialog,
     * spinner and validation code read it directly.
     */
    private lateinit var caixaFluxo: CaixaFluxo

    // Listener para notificar a ViewPager sobre mudanças
    private lateinit var tabListener: CaixaPagerAdapter.CaixaTabListener


    // exibir memorando
    private fun showMemorando() {
        containerMemorando.show()
    }


    // notificar tabs
    private fun notifyTabUpdated() {
        tabListener.onSessaoFechada()
    }


    // exibe turno, codigo e data de abertura da sessao
    private fun bindSessionData() {
        // Called only by flows that work on an existing session; the shift field is also disabled
        // there, so it just displays the stored shift.
        lkpTurno.setText(caixaSessao.turno.nome.toEditable())
        containerOpenedDateTime.show()
        containerSessionId.show()
        labelSessionId.text = getString(R.string.sessao_do_caixa, caixaSessao.codigo)
        labelOpenedDateTime.text = getString(R.string.data_abertura_do_caixa, caixaSessao.data)
    }

    private fun goToNextTab() {
        tabListener.onValorAlterado()
    }


    private fun onTurnoClicked(view: View) {
        TurnoDialog().apply {
            setOnItemSelectedCallback {
                // The dialog hands back a generic item, and the cast assumes a Turno. Clearing the
                // error removes the required-field mark set by validateFields.
                caixaSessao.turno = it as Turno
                this@CaixaInfoFragment.lkpTurno.setText(it.nome.toEditable())
                this@CaixaInfoFragment.lkpTurno.error = null
            }
            isCancelable = false
            show(this@CaixaInfoFragment.childFragmentManager, "")
        }
    }

    private fun onContaClicked(view: View) {
        ContaDialog().apply {
            setOnItemSelectedCallback {

                // The chosen account's direction depends on the flow. ABRIR and SUPRIMENTO take
                // money from the chosen account into the profile's account; FECHAR and SANGRIA
                // reverse that. For example, a SANGRIA picking account X gives contaOrigem =
                // perfil.conta and contaDestino = X. Any other flow sets neither account, but
                // still fills the field and notifies.
                when(caixaFluxo) {
                    CaixaFluxo.ABRIR, CaixaFluxo.SUPRIMENTO -> {
                        caixaSessao.contaOrigem = it as ContaR
                        caixaSessao.contaDestino = perfil.conta
                    }

                    CaixaFluxo.FECHAR, CaixaFluxo.SANGRIA -> {
                        caixaSessao.contaOrigem = perfil.conta
                        caixaSessao.contaDestino = it as ContaR
                    }
                    else -> {}
                }

                this@CaixaInfoFragment.lkpConta.setText(it.nome.toEditable())
                this@CaixaInfoFragment.lkpConta.error = null

                // Fires onSessaoFechada after every account pick, whatever the flow.
                notifyTabUpdated()
            }
            isCancelable = false
            show(this@CaixaInfoFragment.childFragmentManager, "")
        }
    }

    /**
     * Checks only the one required field of the current flow: the account for SUPRIMENTO and
     * SANGRIA, the shift for ABRIR. On a blank field it shows a toast, marks the field and returns
     * false at once. FECHAR, LANCAMENTO and any other flow return true without checks.
     */
    fun validateFields(): Boolean {

        when(caixaFluxo) {
            CaixaFluxo.SUPRIMENTO, CaixaFluxo.SANGRIA -> {

                if (lkpConta.text.isNullOrBlank()) {
                    showShortToast(R.string.msg_erro_campo_obrigatorio)
                    lkpConta.validateRequired()
                    return false
                }
            }

            CaixaFluxo.ABRIR -> {

                if (lkpTurno.text.isNullOrBlank()) {
                    showShortToast(R.string.msg_erro_campo_obrigatorio)
                    lkpTurno.validateRequired()
                    return false
                }
            }

            else -> return true
        }

        return true
    }

    /*************************************************** inicio das sobreescritas **************************************************/

    override fun getLayoutResId(): Int {
        return R.layout.fragment_caixa_info
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun readArguments() {
        arguments?.let {
            // If arguments is null, none of the three lateinit fields is assigned, and the first
            // later read throws UninitializedPropertyAccessException.
            perfil = it.getSerializable(IntentKey.PERFIL.name) as PerfilConfig
            caixaSessao = it.getSerializable(IntentKey.CAIXA_SESSION.name) as CaixaSessao
            // Only a non-null result of fromCode is assigned, so an unrecognized code leaves
            // caixaFluxo unset.
            with(CaixaFluxo.Companion) { fromCode(it.getInt(IntentKey.CAIXA_FLUXO.name)) }?.let { fluxo -> caixaFluxo = fluxo }
        }
    }


    override fun setupViews() {
        super.setupViews()

        labelPerfilAccount?.apply {
            text = this@CaixaInfoFragment.getString(R.string.label_conta_corrente_do_perfil, perfil.conta?.nome)
        }

        if (::caixaFluxo.isInitialized) {
            when(caixaFluxo) {

                CaixaFluxo.SUPRIMENTO -> {
                    lkpTurno.isEnabled = false
                    bindSessionData()
                    showMemorando()
                }

                CaixaFluxo.SANGRIA -> {
                    // The label is a literal rather than a string resource. It is replaced only in
                    // the flows where the chosen account becomes the destination.
                    labelConta.text = "Conta Destino:"
                    lkpTurno.isEnabled = false
                    bindSessionData()
                    showMemorando()
                }

                CaixaFluxo.FECHAR -> {
                    labelConta.text = "Conta Destino:"
                    lkpTurno.isEnabled = false
                    bindSessionData()
                }

                // LANCAMENTO swaps the account picker for the nature spinner, filled from the
                // R.array.natureza resource.
                CaixaFluxo.LANCAMENTO -> {

                    containerConta.hide()
                    containerNatureza.show()
                    lkpTurno.isEnabled = false

                    bindSessionData()
                    showMemorando()

                    val adapter = ArrayAdapter.createFromResource(requireContext(), R.array.natureza, android.R.layout.simple_spinner_item)
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    spinnerNatureza.adapter = adapter

                }

                else -> {
                }
            }
        }

    }

    override fun setupListeners() {

        lkpTurno?.setOnClickListener(::onTurnoClicked)
        lkpConta?.setOnClickListener(::onContaClicked)

        // Every change first clears observacao, so blank or whitespace-only text leaves it null.
        // For example, "  " gives null and "troco" gives "troco".
        edtMemorando.addTextWatchers(afterChangedCallback = {
            caixaSessao.observacao = null
            it?.toString()?.let { memorando ->
                if (memorando.isNotBlank()) {
                    caixaSessao.observacao = memorando
                }
            }
        })

        spinnerNatureza.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The listener is attached in every flow, so this guard keeps other flows from
                // writing a nature. The position maps by index to FluxoNatureza.values(), so the
                // resource array must list the natures in the enum's declaration order; position 1
                // selects the second constant.
                if (CaixaFluxo.LANCAMENTO != caixaFluxo) return
                caixaSessao.natureza = CaixaSessao.FluxoNatureza.values()[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}

        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_caixa_info, menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // The Next action only calls onValorAlterado on the listener and consumes the event by
            // returning true.
            R.id.actionNext -> {
                goToNextTab()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


    companion object {

        /**
         * Sets the class on the builder that was passed in, then casts the factory's result.
         * newInstance below just delegates here.
         */
        fun create(builder: FragmentBuilder): CaixaInfoFragment {
            builder.setFragmentClass(CaixaInfoFragment::class.java)
            return FragmentFactory.createFragment(builder) as CaixaInfoFragment
        }

        fun newInstance(builder: FragmentBuilder): CaixaInfoFragment = create(builder)

    }

    /**
     * Must be called before any account pick, Next action or goToPreviousTab, because tabListener
     * is lateinit and unset access throws.
     */
    fun setTabListener(listener: CaixaPagerAdapter.CaixaTabListener) {
        this.tabListener = listener
    }

    /**
     * Reports onSessaoIniciada to the listener; this fragment changes no state of its own here.
     */
    fun goToPreviousTab() {
        tabListener.onSessaoIniciada()
    }

}
