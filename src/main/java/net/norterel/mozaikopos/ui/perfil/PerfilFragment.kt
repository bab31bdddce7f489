/*
 * Edits a point-of-sale profile configuration for one connection. PerfilViewModel loads the saved
 * PerfilConfig, the fragment mirrors it into text fields and lookups, each lookup is changed
 * through a picker dialog, and the confirm menu item saves it back. The local config object is the
 * shared state: the load observer replaces it, every dialog callback and the cash checkbox change
 * it, and the save and the test print buttons read it. The connection comes from Hawk or the
 * fragment arguments and must be set before carregarPerfil runs in onViewCreated. While a local
 * register session is open and the stored config matches the loaded one by isSame,
 * checkCaixaBeforeSave blocks the screen with an alert. Two printers can be test-printed, each
 * reporting through its own status LiveData.
 */
package net.norterel.mozaikopos.ui.perfil

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import app.callback.SwipeRefreshCallbacks as ResourceCallback
import com.orhanobut.hawk.Hawk
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.app.PerfilConfigHolder
import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao
import net.norterel.mozaikopos.data.datasource.db.entidade.EstabelecimentoR
import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig
import net.norterel.mozaikopos.domain.modelo.adm.DepositoR
import net.norterel.mozaikopos.domain.modelo.adm.MoedaR
import net.norterel.mozaikopos.domain.modelo.adm.OperacaoR
import net.norterel.mozaikopos.domain.modelo.adm.TabelaPrecoR
import net.norterel.mozaikopos.domain.modelo.financeiro.ContaR
import net.norterel.mozaikopos.domain.modelo.pos.AmbienteR
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao
import net.norterel.mozaikopos.domain.modelo.pos.ImpressoraR
import net.norterel.mozaikopos.domain.modelo.pos.dto.PerfilDTO
import net.norterel.mozaikopos.domain.modelo.sistema.DispositivoR
import net.norterel.mozaikopos.ui.caixa.FecharCaixaActivity
import net.norterel.mozaikopos.ui.comun.MenuFragment
import net.norterel.mozaikopos.ui.comun.Resource
import net.norterel.mozaikopos.ui.comun.base.ambiente.AmbienteDialog
import net.norterel.mozaikopos.ui.comun.dialog.conta.ContaDialog
import net.norterel.mozaikopos.ui.comun.dialog.deposito.DepositoDialog
import net.norterel.mozaikopos.ui.comun.dialog.dispositivo.DispositivoDialog
import net.norterel.mozaikopos.ui.comun.base.estabelecimento.EstabelecimentoDialog
import net.norterel.mozaikopos.ui.comun.base.impressora.ImpressoraDialog
import net.norterel.mozaikopos.ui.comun.base.moeda.MoedaDialog
import net.norterel.mozaikopos.ui.comun.dialog.operacao.OperacaoDialog
import net.norterel.mozaikopos.ui.comun.dialog.perfil.PerfilDialog
import net.norterel.mozaikopos.ui.comun.dialog.perfil.PerfilFormDialog
import net.norterel.mozaikopos.ui.comun.tabelapreco.TabelaPrecoDialog
import net.norterel.mozaikopos.ui.comun.RequestCode
import net.norterel.mozaikopos.util.extensions.allFieldsFilled
import net.norterel.mozaikopos.util.extensions.handleResult
import net.norterel.mozaikopos.util.extensions.hide
import net.norterel.mozaikopos.util.extensions.show
import net.norterel.mozaikopos.util.extensions.showShortToast
import net.norterel.mozaikopos.util.extensions.toEditable
import net.norterel.mozaikopos.util.ui.customviews.MzkLookup
import org.jetbrains.anko.alert
import org.koin.androidx.viewmodel.ext.android.viewModel

class PerfilFragment : MenuFragment() {

    /**
     * Resolved by Koin's viewModel delegate on first access; every LiveData observed below, plus
     * the save call, goes through this one instance.
     */
    private val viewModel: PerfilViewModel by viewModel()

    /**
     * Set in onViewCreated from Hawk or the arguments. Reading it before that, or when neither
     * source had a value, throws UninitializedPropertyAccessException. Its id goes into config on
     * save, and the whole object is put in Hawk for every picker dialog.
     */
    private lateinit var conexao: Conexao
    /**
     * Working copy edited by the screen. It starts empty and is replaced wholesale by the loaded
     * config. The dialogs, the checkbox and the confirm action then change it field by field, and
     * the test print buttons read its printers from it.
     */
    private var config: PerfilConfig = PerfilConfig()

    companion object {
        // A null connection is still put in the bundle; onViewCreated then reads null and keeps
        // whatever Hawk supplied under the same key.
        fun newInstance(conexao: Conexao?): PerfilFragment = PerfilFragment().apply {
            val bundle = Bundle().apply {
                putSerializable("KEY_CONEXAO", conexao)
            }
            arguments = bundle
        }
    }

    /**
     * Handles the return from the register close screen. RESULT_OK returns early and skips super.
     * Any other result reruns the open register check against the stored config and the current
     * working copy, which can show the blocking alert again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RequestCode.FECHAR_CAIXA.ordinal) {
            if (resultCode == Activity.RESULT_OK) return
            checkCaixaBeforeSave(
                config = PerfilConfigHolder.config,
                tempConfig = config
            )
        }
        // Other request codes reach the default handling here.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The inflated menu supplies action_confirmar, the only item handled in onOptionsItemSelected;
     * setHasOptionsMenu(true) in onViewCreated is what makes Android call this method.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_confirmar, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.perfil_fragment

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_confirmar -> {
                // An invalid form still consumes the click by returning true, but it leaves config
                // untouched and saves nothing.
                if (!validateForm()) return true
                // Only the two text fields and the checkbox are copied here. Each dialog callback
                // has already written its lookup's choice into config, so a lookup's text is never
                // parsed back.
                config.nome = requireView().findViewById<TextInputEditText>(R.id.edtNome).text.toString()
                config.nomeSO =
                    requireView().findViewById<TextInputEditText>(R.id.edtNomeSO).text.toString()
                config.caixa = requireView().findViewById<CheckBox>(R.id.cbCaixa).isChecked
                // Relies on conexao having been set in onViewCreated; the save sends the profile
                // bound to this connection's id.
                config.conexaoId = conexao.id
                saveConfig()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Registers the test print observers; observeSources runs first, so the profile and config
     * observers are attached as well. Each LiveData is cleared of earlier observers before it is
     * observed, so calling this again does not deliver every state twice.
     */
    override fun setupViews() {
        observeSources()
        viewModel.statusAtivo.removeObservers(viewLifecycleOwner)
        // Result of the test print on the main printer. Every emission first hides the progress
        // bar, and only LOADING shows it again, so any final state leaves it hidden.
        viewModel.statusAtivo.observe(viewLifecycleOwner, Observer { itResource ->
            requireView().findViewById<ProgressBar>(R.id.loading).hide()
            when (itResource?.status) {
                Resource.Status.LOADING -> requireView().findViewById<ProgressBar>(R.id.loading).show()
                Resource.Status.SUCCESSO -> {
                    // data is the print outcome. true clears the lookup error and toasts success;
                    // false or null marks the lookup and toasts a failure that names the printer.
                    if (itResource?.data == true) {
                        requireView().findViewById<MzkLookup>(R.id.lkpImpressora).error = null
                        val msgSucesso = getString(
                            R.string.msg_teste_impressao_sucesso,
                            requireView().findViewById<MzkLookup>(R.id.lkpImpressora).text
                        )
                        showShortToast(msgSucesso)
                    } else {
                        requireView().findViewById<MzkLookup>(R.id.lkpImpressora).error =
                            getString(R.string.msg_erro_teste_impressao_sem_sucesso)
                        val msgErro = getString(
                            R.string.msg_erro_teste_impressao_sem_sucesso_com_impressora,
                            requireView().findViewById<MzkLookup>(R.id.lkpImpressora).text
                        )
                        showShortToast(msgErro)
                    }
                }
                Resource.Status.ERRO -> {
                    requireView().findViewById<MzkLookup>(R.id.lkpImpressora).error =
                        getString(R.string.msg_erro_teste_impressao_sem_sucesso)
                    // A message carried by the resource wins; the generic message with the printer
                    // name is used only when that message is null.
                    val msgErro = itResource?.message ?: getString(
                        R.string.msg_erro_teste_impressao_sem_sucesso_com_impressora,
                        requireView().findViewById<MzkLookup>(R.id.lkpImpressora).text
                    )
                    showShortToast(msgErro)
                }
                else -> {}
            }
        })
        viewModel.statusInativo.removeObservers(this)
        // Same handling as statusAtivo, but for the production printer lookup and its own
        // LiveData, which btnImprimirTesteProd starts. It is tied to the fragment's lifecycle
        // instead of the view's.
        viewModel.statusInativo.observe(this, Observer { itResource ->
            requireView().findViewById<ProgressBar>(R.id.loading).hide()
            when (itResource?.status) {
                Resource.Status.LOADING -> requireView().findViewById<ProgressBar>(R.id.loading).show()
                Resource.Status.SUCCESSO -> {
                    if (itResource?.data == true) {
                        requireView().findViewById<MzkLookup>(R.id.lkpImpressoraProd).error = null
                        val msgSucesso = getString(
                            R.string.msg_teste_impressao_sucesso,
                            requireView().findViewById<MzkLookup>(R.id.lkpImpressoraProd).text
                        )
                        showShortToast(msgSucesso)
                    } else {
                        requireView().findViewById<MzkLookup>(R.id.lkpImpressoraProd).error =
                            getString(R.string.msg_erro_teste_impressao_sem_sucesso)
                        val msgErro = getString(
                            R.string.msg_erro_teste_impressao_sem_sucesso_com_impressora,
                            requireView().findViewById<MzkLookup>(R.id.lkpImpressoraProd).text
                        )
                        showShortToast(msgErro)
                    }
                }
                Resource.Status.ERRO -> {
                    requireView().findViewById<MzkLookup>(R.id.lkpImpressoraProd).error =
                        getString(R.string.msg_erro_teste_impressao_sem_sucesso)
                    val msgErro = itResource?.message ?: getString(
                        R.string.msg_erro_teste_impressao_sem_sucesso_com_impressora,
                        requireView().findViewById<MzkLookup>(R.id.lkpImpressoraProd).text
                    )
                    showShortToast(msgErro)
                }
                else -> {}
            }
        })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        super.onViewCreated(view, savedInstanceState)
        // Read from Hawk first. The arguments from newInstance, when present, overwrite it.
        // conexao is lateinit and is read by carregarPerfil right below, so one of the two must
        // supply it.
        Hawk.get<Conexao?>("KEY_CONEXAO")?.let { conexao = it }
        arguments?.let { bundle ->
            (bundle.getSerializable("KEY_CONEXAO") as Conexao?)?.let { conexao = it }
        }
        // Listeners and observers are attached before carregarPerfil starts the load. The LOADING
        // state and the loaded config therefore reach the observers, and the checkbox listener
        // already exists when the loaded config sets cbCaixa.
        setupListeners()
        setupViews()
        viewModel.carregarPerfil(conexao.id)
    }

    /**
     * Wires each lookup to its picker dialog, the cash checkbox to the account lookup, and the
     * test print and profile buttons. Each picker puts the current connection in Hawk under
     * KEY_CONEXAO_TEMP before showing and deletes it in the selection callback. The callback then
     * writes the chosen name into the lookup, clears its error and stores the item in config. The
     * cast there throws ClassCastException if the dialog hands back another type.
     */
    fun setupListeners() {
        // The account lookup starts disabled and half transparent; only the cbCaixa listener
        // enables it.
        requireView().findViewById<MzkLookup>(R.id.lkpConta).apply {
            isEnabled = false
            alpha = .5f

        }
        requireView().findViewById<MzkLookup>(R.id.lkpDispositivo).apply {
            setOnClickListener {
                val dialog = DispositivoDialog()
                Hawk.put("KEY_CONEXAO_TEMP", conexao)
                dialog.setOnItemSelectedCallback { itDispositivo ->
                    Hawk.delete("KEY_CONEXAO_TEMP")
                    this@PerfilFragment.requireView().findViewById<MzkLookup>(R.id.lkpDispositivo)
                        .setText(itDispositivo.nome.toEditable())
                    this@PerfilFragment.requireView().findViewById<MzkLookup>(R.id.lkpDispositivo).error =
                        null
                    // config keeps the whole selected object, not just its id; validateForm only
                    // looks at the lookup text.
                    config.dispositivo = itDispositivo as DispositivoR
                }
                dialog.show(parentFragmentManager, "")
            }
        }
        requireView().findViewById<MzkLookup>(R.id.lkpAmbiente).apply {
            setOnClickListener {
                val dialog = AmbienteDialog()
                Hawk.put("KEY_CONEXAO_TEMP", conexao)
                dialog.setOnItemSelectedCallback { itAmbiente ->
                    Hawk.delete("KEY_CONEXAO_TEMP")
                    this@PerfilFragment.requireView().findViewById<MzkLookup>(R.id.lkpAmbiente)
                        .setText(itAmbiente.nome.toEditable())
                    this@PerfilFragment.requireView().findViewById<MzkLookup>(R.id.lkpAmbiente).error =
                        null
                    config.ambiente = itAmbiente as AmbienteR
                }
                dialog.show(parentFragmentManager, "")
            }
        }
        requireView().findViewById<MzkLookup>(R.id.lkpEstabelecimento).apply {
            setOnClickListener {
                val dialog = EstabelecimentoDialog()
                Hawk.put("KEY_CONEXAO_TEMP", conexao)
                dialog.setOnItemSelectedCallback { itEstabelecimento ->
                    Hawk.delete("KEY_CONEXAO_TEMP")
                    this@PerfilFragment.requireView().findViewById<MzkLookup>(R.id.lkpEstabelecimento)
                        .setText(itEstabelecimento.nome.toEditable())
                    this@PerfilFragment.requireView().findViewById<MzkLookup>(R.id.lkpEstabelecimento).error =
                        null
                    config.estabelecimento = itEstabelecimento as EstabelecimentoR
                }
                dialog.show(parentFragmentManager, "")
            }
        }
        requireView().findViewById<MzkLookup>(R.id.lkpTabelaPreco).apply {
            setOnClickListener {
                val dialog = TabelaPrecoDialog()
                Hawk.put("KEY_CONEXAO_TEMP", conexao)
                dialog.setOnItemSelectedCallback { itTabelaPreco ->
                    Hawk.delete("KEY_CONEXAO_TEMP")
                    this@PerfilFragment.requireView().findViewById<MzkLookup>(R.id.lkpTabelaPreco)
                        .setText(itTabelaPreco.nome.toEditable())
                    this@PerfilFragment.requireView().findViewById<MzkLookup>(R.id.lkpTabelaPreco).error =
                        null
                    config.tabelaPreco = itTabelaPreco as TabelaPrecoR
                }
                dialog.show(parentFragmentManager, "")
            }
        }
        requireView().findViewById<MzkLookup>(R.id.lkpDeposito).apply {
            setOnClickListener {
                val dialog = DepositoDialog()
                Hawk.put("KEY_CONEXAO_TEMP", conexao)
                dialog.setOnItemSelectedCallback { itDeposito ->
                    Hawk.delete("KEY_CONEXAO_TEMP")
                    this@PerfilFragment.requireView().findViewById<MzkLookup>(R.id.lkpDeposito)
                        .setText(itDeposito.nome.toEditable())
                    this@PerfilFragment.requireView().findViewById<MzkLookup>(R.id.lkpDeposito).error =
                        null
                    config.deposito = itDeposito as DepositoR
                }
                dialog.show(parentFragmentManager, "")
            }
        }
        requireView().findViewById<MzkLookup>(R.id.lkpMoeda).apply {
            setOnClickListener {
                val dialog = MoedaDialog()
                Hawk.put("KEY_CONEXAO_TEMP", conexao)
                dialog.setOnItemSelectedCallback { itMoeda ->
                    Hawk.delete("KEY_CONEXAO_TEMP")
                    this@PerfilFragment.requireView().findViewById<MzkLookup>(R.id.lkpMoeda)
                        .setText(itMoeda.nome.toEditable())
                    this@PerfilFragment.requireView().findViewById<MzkLookup>(R.id.lkpMoeda).error = null
                    config.moeda = itMoeda as MoedaR
                }
                dialog.show(parentFragmentManager, "")
            }
        }
        // The main printer; its id is what btnImprimirTeste sends for the test print.
        requireView().findViewById<MzkLookup>(R.id.lkpImpressora).apply {
            setOnClickListener {
                val dialog = ImpressoraDialog()
                Hawk.put("KEY_CONEXAO_TEMP", conexao)
                dialog.setOnItemSelectedCallback { itImpressora ->
                    Hawk.delete("KEY_CONEXAO_TEMP")
                    this@PerfilFragment.requireView().findViewById<MzkLookup>(R.id.lkpImpressora)
                        .setText(itImpressora.nome.toEditable())
                    this@PerfilFragment.requireView().findViewById<MzkLookup>(R.id.lkpImpressora).error =
                        null
                    config.impressora = itImpressora as ImpressoraR

                }
                dialog.show(parentFragmentManager, "")
            }
        }
        // Uses the same ImpressoraDialog as the main printer but stores the choice in
        // impressoraProd, which btnImprimirTesteProd reads.
        requireView().findViewById<MzkLookup>(R.id.lkpImpressoraProd).apply {
            setOnClickListener {
                val dialog = ImpressoraDialog()
                Hawk.put("KEY_CONEXAO_TEMP", conexao)
                dialog.setOnItemSelectedCallback { itImpressora ->
                    Hawk.delete("KEY_CONEXAO_TEMP")
                    this@PerfilFragment.requireView().findViewById<MzkLookup>(R.id.lkpImpressoraProd)
                        .setText(itImpressora.nome.toEditable())
                    this@PerfilFragment.requireView().findViewById<MzkLookup>(R.id.lkpImpressoraProd).error =
                        null
                    config.impressoraProd = itImpressora as ImpressoraR
                }
                dialog.show(parentFragmentManager, "")
            }
        }
        // Unlike the other lookups, this listener is not wrapped in apply. A disabled view does
        // not deliver clicks, so this picker only opens after cbCaixa has enabled the lookup.
        requireView().findViewById<MzkLookup>(R.id.lkpConta).setOnClickListener {
            val dialog = ContaDialog()
            Hawk.put("KEY_CONEXAO_TEMP", conexao)
            dialog.setOnItemSelectedCallback { itConta ->
                Hawk.delete("KEY_CONEXAO_TEMP")
                this@PerfilFragment.requireView().findViewById<MzkLookup>(R.id.lkpConta)
                    .setText(itConta.nome.toEditable())
                this@PerfilFragment.requireView().findViewById<MzkLookup>(R.id.lkpConta).error = null
                config.conta = itConta as ContaR
            }
            dialog.show(parentFragmentManager, "")
        }
        requireView().findViewById<MzkLookup>(R.id.lkpOperacao).apply {
            setOnClickListener {
                val dialog = OperacaoDialog()
                Hawk.put("KEY_CONEXAO_TEMP", conexao)
                dialog.setOnItemSelectedCallback { itOperacao ->
                    Hawk.delete("KEY_CONEXAO_TEMP")
                    this@PerfilFragment.requireView().findViewById<MzkLookup>(R.id.lkpOperacao)
                        .setText(itOperacao.nome.toEditable())
                    this@PerfilFragment.requireView().findViewById<MzkLookup>(R.id.lkpOperacao).error =
                        null
                    config.operacao = itOperacao as OperacaoR
                }
                dialog.show(parentFragmentManager, "")
            }
        }

        requireView().findViewById<CheckBox>(R.id.cbCaixa).apply {
            // Checking enables the account lookup at full opacity. Unchecking disables it, blanks
            // its text, restores the search hint and drops config.conta, so a profile saved
            // without a register keeps no account. The listener fires only on a real change.
            // Loading a config with caixa true turns the lookup on; caixa false leaves it as
            // setupListeners set it.
            setOnCheckedChangeListener { compoundButton, checked ->
                this@PerfilFragment.requireView().findViewById<MzkLookup>(R.id.lkpConta).apply {
                    isEnabled = checked
                    isClickable = checked
                    alpha = if (checked) 1f else 0.5f
                    if (!checked) {
                        setText("".toEditable())
                        hint = getString(R.string.label_pesquisar).toEditable()
                        config.conta = null
                    }
                }

            }
        }
        requireView().findViewById<ImageButton>(R.id.btnImprimirTeste).setOnClickListener {
            // Both the printer object and its id must be present. Otherwise a toast and a lookup
            // error replace the request, so the double-bang calls below never meet null.
            if (config.impressora == null || config.impressora?.id == null) {
                showShortToast(getString(R.string.msg_impressora_nao_selecionada))
                requireView().findViewById<MzkLookup>(R.id.lkpImpressora)
                    .error = getString(R.string.msg_impressora_nao_selecionada)
                return@setOnClickListener
            }
            // The outcome arrives through statusAtivo, observed in setupViews.
            viewModel.carregarStatusAtivo(config.impressora!!.id!!)
        }
        requireView().findViewById<ImageButton>(R.id.btnImprimirTesteProd).setOnClickListener {
            if (config.impressoraProd == null || config.impressoraProd?.id == null) {
                showShortToast(getString(R.string.msg_impressora_nao_selecionada))
                requireView().findViewById<MzkLookup>(R.id.lkpImpressoraProd)
                    .error = getString(R.string.msg_impressora_nao_selecionada)
                return@setOnClickListener
            }
            // The outcome arrives through statusInativo, which drives the production printer
            // lookup.
            viewModel.carregarStatusInativo(config.impressoraProd!!.id!!)
        }
        // Picks an existing profile from the list; the item is cast to PerfilDTO before it is
        // stored in config.
        requireView().findViewById<MzkLookup>(R.id.lkpPerfil).setOnClickListener {
            PerfilDialog()
                .also { d ->
                    Hawk.put("KEY_CONEXAO_TEMP", conexao)
                    d.setOnItemSelectedCallback { itPerfil ->
                        Hawk.delete("KEY_CONEXAO_TEMP")
                        requireView().findViewById<MzkLookup>(R.id.lkpPerfil)
                            .setText(itPerfil.nome.toEditable())
                        requireView().findViewById<MzkLookup>(R.id.lkpPerfil).error = null
                        config.perfil = itPerfil as PerfilDTO
                    }
                    d.show(parentFragmentManager, "")
                }
        }
        requireView().findViewById<ImageButton>(R.id.btnPerfilForm).setOnClickListener {
            // A new profile is built for the selected device, so the form opens only when a device
            // with an id has been chosen; otherwise only a toast shows.
            if (config.dispositivo != null && config.dispositivo?.id != null) {
                PerfilFormDialog(config.dispositivo!!)
                    .also { f ->
                        Hawk.put("KEY_CONEXAO_TEMP", conexao)
                        f.setOnSaveListener { itPerfil ->
                            Hawk.delete("KEY_CONEXAO_TEMP")
                            requireView().findViewById<MzkLookup>(R.id.lkpPerfil)
                                .setText(itPerfil.nome.toEditable())
                            requireView().findViewById<MzkLookup>(R.id.lkpPerfil).error = null
                            config.perfil = itPerfil
                        }
                        // Back and outside taps do not close the form. A saved profile goes
                        // straight into config and the profile lookup without a cast.
                        f.isCancelable = false
                        f.show(parentFragmentManager, "")
                    }
            } else {
                showShortToast(R.string.msg_erro_perfil_dispositivo_nao_selecionado)
            }

        }
    }

    /**
     * Binds the two load results. perfilDTO only refreshes the name and OS name fields, while
     * config drives the whole form.
     */
    private fun observeSources() {
        viewModel.perfilDTO.removeObservers(viewLifecycleOwner)
        viewModel.perfilDTO.observe(viewLifecycleOwner, Observer { itResource ->
            requireView().findViewById<ProgressBar>(R.id.loading).hide()
            when (itResource?.status) {
                Resource.Status.LOADING -> requireView().findViewById<ProgressBar>(R.id.loading).show()
                Resource.Status.SUCCESSO -> {
                    itResource?.data?.let { itPerfilDTO ->
                        requireView().findViewById<TextInputEditText>(R.id.edtNome)
                            .setText(itPerfilDTO.nome.toEditable())
                        // nomeSo is reached through perfilDispositivo, which may be null; the
                        // field then receives null text.
                        requireView().findViewById<TextInputEditText>(R.id.edtNomeSO)
                            .setText(itPerfilDTO.perfilDispositivo?.nomeSo?.toEditable())
                    }

                }
                else -> {}
            }
        })
        viewModel.config.removeObservers(viewLifecycleOwner)
        viewModel.config.observe(viewLifecycleOwner, Observer { itResource ->
            requireView().findViewById<ProgressBar>(R.id.loading).hide()
            when (itResource?.status) {
                Resource.Status.LOADING -> requireView().findViewById<ProgressBar>(R.id.loading).show()
                Resource.Status.SUCCESSO -> {
                    itResource?.data?.let { itConfig ->
                        checkCaixaBeforeSave(
                            config = PerfilConfigHolder.config,
                            tempConfig = itConfig
                        )

                        // From here on the dialogs change the loaded object itself, so the save
                        // sends it back with only the edited fields replaced.
                        config = itConfig
                        requireView().findViewById<TextInputEditText>(R.id.edtNome)
                            .setText(itConfig.nome.toEditable())
                        requireView().findViewById<TextInputEditText>(R.id.edtNomeSO)
                            .setText(itConfig.nomeSO.toEditable())
                        // Each lookup shows the nome of its selection, or null text when the
                        // config has none.
                        requireView().findViewById<MzkLookup>(R.id.lkpDispositivo)
                            .setText(itConfig.dispositivo?.nome?.toEditable())
                        requireView().findViewById<MzkLookup>(R.id.lkpEstabelecimento)
                            .setText(itConfig.estabelecimento?.nome?.toEditable())
                        requireView().findViewById<MzkLookup>(R.id.lkpTabelaPreco)
                            .setText(itConfig.tabelaPreco?.nome?.toEditable())
                        requireView().findViewById<MzkLookup>(R.id.lkpAmbiente)
                            .setText(itConfig.ambiente?.nome?.toEditable())
                        requireView().findViewById<MzkLookup>(R.id.lkpDeposito)
                            .setText(itConfig.deposito?.nome?.toEditable())
                        requireView().findViewById<MzkLookup>(R.id.lkpMoeda)
                            .setText(itConfig.moeda?.nome?.toEditable())
                        requireView().findViewById<MzkLookup>(R.id.lkpImpressora)
                            .setText(itConfig.impressora?.nome?.toEditable())
                        requireView().findViewById<MzkLookup>(R.id.lkpImpressoraProd)
                            .setText(itConfig.impressoraProd?.nome?.toEditable())
                        // Set before the account text. The checkbox listener has therefore already
                        // enabled the account lookup, or left it disabled, by the time its text is
                        // filled.
                        requireView().findViewById<CheckBox>(R.id.cbCaixa).isChecked = itConfig.caixa
                        requireView().findViewById<MzkLookup>(R.id.lkpConta)
                            .setText(itConfig.conta?.nome?.toEditable())
                        requireView().findViewById<MzkLookup>(R.id.lkpOperacao)
                            .setText(itConfig.operacao?.nome?.toEditable())
                        requireView().findViewById<MzkLookup>(R.id.lkpPerfil)
                            .setText(itConfig.perfil?.nome?.toEditable())
                    }

                }
                else -> {}
            }
        })
    }

    /**
     * Collects the required inputs, and allFieldsFilled decides the result. Each MzkLookup is
     * passed as an AppCompatEditText, the element type of the list.
     */
    private fun validateForm(): Boolean {
        val fields = mutableListOf<AppCompatEditText>(
            requireView().findViewById(R.id.edtNome),
            requireView().findViewById(R.id.edtNomeSO),
            requireView().findViewById(R.id.lkpDispositivo),
            requireView().findViewById(R.id.lkpEstabelecimento),
            requireView().findViewById(R.id.lkpTabelaPreco),
            requireView().findViewById(R.id.lkpAmbiente),
            requireView().findViewById(R.id.lkpAmbiente),
            requireView().findViewById(R.id.lkpDeposito),
            requireView().findViewById(R.id.lkpMoeda),
            requireView().findViewById(R.id.lkpImpressora),
            requireView().findViewById(R.id.lkpImpressoraProd),
            requireView().findViewById(R.id.lkpOperacao),
            requireView().findViewById(R.id.lkpPerfil)
        )
        // The account is only required when the cash register option is checked
        requireView().findViewById<CheckBox>(R.id.cbCaixa)?.takeIf { it.isChecked }?.let {
            fields.add(requireView().findViewById<MzkLookup>(R.id.lkpConta))
        }
        return requireActivity().allFieldsFilled(fields)
    }

    /**
     * Decides whether the profile may be edited while a register session is open. oldConfig is the
     * stored config only when isSame reports that it matches tempConfig. A null stored config, or
     * no match, ends the check without an alert.
     */
    private fun checkCaixaBeforeSave(config: PerfilConfig?, tempConfig: PerfilConfig?) {
        val oldConfig = if (config?.isSame(tempConfig) == true) config else null
        oldConfig?.let { itOldConfig ->
            // The local session, read as CaixaSessao.Companion.getSessaoLocal() reads it.
            val caixa = Hawk.get<CaixaSessao?>("KEY_CAIXA_SESSAO")
            // All three must hold: the stored profile uses a register, a local session exists, and
            // estaFechado does not report it as closed.
            if (itOldConfig.caixa && caixa != null && !caixa.estaFechado()) {
                val activity = requireActivity()
                // The alert cannot be dismissed. The user either opens FecharCaixaActivity from
                // this fragment to close the register, or leaves by finishing the activity. A
                // FECHAR_CAIXA result other than RESULT_OK brings control back to
                // onActivityResult, which runs this check again.
                activity.alert {
                    titleResource = R.string.dialog_titulo_padrao
                    message = "Feche o caixa para alterar o Perfil."
                    isCancelable = false
                    negativeButton(R.string.label_fechar_sessao_caixa) {
                        FecharCaixaActivity.launchFromFragment(
                            this@PerfilFragment,
                            caixa
                        )
                    }
                    positiveButton(R.string.label_fechar) {
                        activity.supportFinishAfterTransition()
                    }
                }.show()
            }
        }
    }

    /**
     * Each call observes the LiveData returned by salvar. On success, handleResult runs the
     * callback, which updates the holder, pops the fragment and finishes the activity.
     */
    private fun saveConfig() {
        viewModel.salvar(config).observe(viewLifecycleOwner, Observer {
            requireContext().handleResult(it, ResourceCallback<Boolean>({
                // Updating PerfilConfigHolder means later open register checks compare against
                // this saved profile.
                PerfilConfigHolder.setConfig(config)
                showShortToast(getString(R.string.perfil_sucesso))
                val activity = requireActivity()
                // popBackStackImmediate runs the pop at once, before the result is set and the
                // activity finishes.
                activity.supportFragmentManager.popBackStackImmediate()
                // The result is set before finishing, because an activity's result must be in
                // place when it finishes for the caller to receive RESULT_OK.
                activity.setResult(Activity.RESULT_OK)
                activity.supportFinishAfterTransition()
            }))
        })
    }
}
