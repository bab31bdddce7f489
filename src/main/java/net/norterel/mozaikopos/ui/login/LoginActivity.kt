/*
 * Drives the login screen. On creation it registers LiveData observers on the view model and
 * checks Hawk for a connection stored under "KEY_CONEXAO". It then wires the button listeners. A
 * login stores the spinner's connection and sends name and password. Its result either shows an
 * installation picker or requests the profile for the stored connection. A profile success loads
 * the cash session when the profile config enables it, and goes straight to the product list
 * otherwise. Child screens report back through onActivityResult, keyed by RequestCode ordinals,
 * which resumes the same chain.
 */
package net.norterel.mozaikopos.ui.login

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.device.PhoneIdentifier
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.hawk.Hawk
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_login.*
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.app.PerfilConfigHolder
import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao
import net.norterel.mozaikopos.domain.modelo.pos.filtro.CaixaFluxo
import net.norterel.mozaikopos.domain.modelo.seguranca.LoginDTO
import net.norterel.mozaikopos.domain.modelo.seguranca.Usuario
import net.norterel.mozaikopos.ui.caixa.AbrirCaixaActivity
import net.norterel.mozaikopos.ui.caixa.FecharCaixaActivity
import net.norterel.mozaikopos.ui.comun.Resource
import net.norterel.mozaikopos.ui.comun.ToolbarActivity
import net.norterel.mozaikopos.ui.comun.instalacao.InstalacaoDialog
import net.norterel.mozaikopos.ui.conexao.ConexaoActivity
import net.norterel.mozaikopos.ui.conexao.ConexaoSpAdapter
import net.norterel.mozaikopos.ui.perfil.PerfilActivity
import net.norterel.mozaikopos.ui.produto.ProdutoListaActivity
import net.norterel.mozaikopos.ui.comun.RequestCode
import net.norterel.mozaikopos.util.extensions.allFieldsFilled
import net.norterel.mozaikopos.util.extensions.getAppVersion
import net.norterel.mozaikopos.util.extensions.getVersionName
import net.norterel.mozaikopos.util.extensions.hide
import net.norterel.mozaikopos.util.extensions.show
import net.norterel.mozaikopos.util.extensions.showConfirmDialog
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginActivity : ToolbarActivity() {

    private val viewModel: LoginViewModel by viewModel()
    /**
     * Gates login on phone permission and supplies the device and Android IDs that are sent to
     * Crashlytics.
     */
    private val authHelper: PhoneIdentifier by inject()

    /**
     * Set only while a cash session is being fetched, so each caixaState emission can dismiss the
     * previous dialog before deciding whether to show another.
     */
    private var progressDialog: ProgressDialog? = null

    override fun getLayoutResId(): Int = R.layout.activity_login

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers are registered before initConexao, so the requests it starts (logout,
        // carregarConexoes) already have handlers attached.
        initObservers()
        initConexao()
        initViews()
    }

    /**
     * The login continues only when authHelper reports the request as granted. Otherwise the
     * default handling runs and the user stays on this screen.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (authHelper.isPermissionGranted(requestCode, permissions, grantResults)) {
            true -> {
                attemptLogin()
                reportCrashlyticsKeys()
            }
            false -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Only RESULT_OK results continue the flow, so a cancelled child screen leaves the login
     * screen unchanged. For example, an OK from FECHAR_CAIXA leads straight to AbrirCaixaActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                // Returning OK from the profile screen takes the same path as a profile success in
                // onPerfilResult.
                RequestCode.PERFIL.ordinal ->
                    loadCaixaFluxo()
                RequestCode.CONEXAO_FORM.ordinal ->
                    viewModel.carregarConexoes()
                RequestCode.ABRIR_CAIXA.ordinal ->
                    navigateToProducts()
                RequestCode.FECHAR_CAIXA.ordinal ->
                    AbrirCaixaActivity.launch(this)
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each LiveData drops this activity's observers before observing again, so calling
     * initObservers a second time doesn't attach duplicate handlers that would run every result
     * twice.
     */
    override fun initObservers() {
        super.initObservers()

        viewModel.logoutTrigger.removeObservers(this)
        viewModel.logoutTrigger.observe(this, Observer(this::onRefreshRequested))

        viewModel.loginState.removeObservers(this)
        viewModel.loginState.observe(this, Observer(this::onLoginResult))

        viewModel.conexoes.removeObservers(this)
        viewModel.conexoes.observe(this, Observer(this::onConexoesLoaded))

        viewModel.instalacaoStateAtual.removeObservers(this)
        viewModel.instalacaoStateAtual.observe(this, Observer(this::onLicenseResult))

        viewModel.perfilState.removeObservers(this)
        viewModel.perfilState.observe(this, Observer(this::onPerfilResult))

        viewModel.conexaoAtualizada.removeObservers(this)
        viewModel.conexaoAtualizada.observe(this, Observer(this::onConexaoUpdateResult))

        viewModel.caixaState.removeObservers(this)
        viewModel.caixaState.observe(this, Observer(this::onCaixaSessaoState))
    }

    /**
     * With a stored connection, the view model logs out and reloads the list for the spinner. With
     * none, the connection form opens first, and its OK result reloads the list through
     * CONEXAO_FORM.
     */
    private fun initConexao() {
        when {
            Hawk.get<Conexao>("KEY_CONEXAO") != null -> {
                viewModel.logout()
                viewModel.carregarConexoes()
            }
            else -> openConexaoForm()
        }
    }

    override fun initViews() {
        btnLogin.setOnClickListener { handleLogin(it) }
        ivEditConexao.setOnClickListener { handleEditConexao(it) }
        tvVersionName.text = this.getAppVersion()
    }

    private fun handleLogin(v: View) {
        // Nothing happens until both name and password are filled. Without phone permission, only
        // the request is made, and the login resumes in onRequestPermissionsResult.
        if (allFieldsFilled(listOf(edtNome, edtSenha))) {
            when (authHelper.hasPhonePermission()) {
                true ->
                    attemptLogin()
                false ->
                    authHelper.requestPhonePermission(this)
            }
        }
    }

    private fun handleEditConexao(v: View) {
        // The pencil edits the connection shown in the spinner (a blank form when there is none).
        startActivityForResult<ConexaoActivity>(RequestCode.CONEXAO_FORM.ordinal, "KEY_CONEXAO" to spConexao.selectedItem)
    }

    /**
     * Any logoutTrigger emission, whatever its payload, re-requests the profile for the stored
     * connection.
     */
    private fun onRefreshRequested(event: Any?) = refreshConexao()

    private fun onLoginResult(resource: Resource<LoginDTO>?) {
        // The progress bar is hidden on every emission and shown again only for LOADING, so it
        // always reflects the latest state.
        loginProgress.hide()

        when (resource?.status) {
            Resource.Status.LOADING -> loginProgress.show()
            Resource.Status.ERRO -> toast(resource.message ?: getString(R.string.msg_erro_credenciais_invalidas))
            // With one or more installations, the user picks one in a dialog. A null result, a
            // null list or an empty list all fall through to refreshConexao. For example, a size
            // of 0 makes takeIf return null, so the run branch executes.
            Resource.Status.SUCCESSO -> resource.data
                    ?.takeIf { it.instalacoes?.size ?: 0 > 0 }
                    ?.also { showInstalacoesDialog(it) }
                    ?: run { refreshConexao() }
            else -> {}
        }
    }

    private fun onConexoesLoaded(resource: Resource<List<Conexao>>?) {
        loginProgress.hide()

        when (resource?.status) {
            Resource.Status.LOADING -> loginProgress.show()
            Resource.Status.ERRO -> toast(resource.message ?: "Não foi possível carrregar as conexões")
            Resource.Status.SUCCESSO ->
                resource.data?.also { conexoes ->
                    spConexao.adapter = ConexaoSpAdapter(conexoes)
                    // Reselects the connection stored under KEY_CONEXAO by looking it up in the
                    // freshly loaded list with indexOf, which relies on Conexao equality.
                    spConexao.setSelection(conexoes.indexOf(Hawk.get<Conexao>("KEY_CONEXAO")))
                }
            else -> {}
        }
    }

    /**
     * Handles the outcome of choosing an installation. A licensed user moves on to the profile
     * load. An unlicensed one has KEY_USUARIO removed from Hawk, sees a message and stays on the
     * screen.
     */
    private fun onLicenseResult(resource: Resource<LoginDTO>?) {
        loginProgress.hide()

        when (resource?.status) {
            Resource.Status.LOADING ->
                loginProgress.show()
            Resource.Status.ERRO ->
                toast(resource.message ?: getString(R.string.msg_erro_credenciais_invalidas))
            Resource.Status.SUCCESSO ->
                resource.data?.let {
                    when (it.licenciado) {
                        true ->
                            refreshConexao()
                        false -> {
                            Hawk.delete("KEY_USUARIO")
                            toast(getString(R.string.msg_erro_usuario_nao_licenciado))
                        }
                    }
                }
            else -> {}
        }
    }

    /**
     * A profile error shows no toast. Instead it opens the profile screen with the stored
     * connection, and an OK result there resumes at loadCaixaFluxo through RequestCode.PERFIL.
     */
    private fun onPerfilResult(resource: Resource<Any>?) {
        loginProgress.hide()

        when (resource?.status) {
            Resource.Status.LOADING -> loginProgress.show()
            Resource.Status.ERRO -> startActivityForResult<PerfilActivity>(
                    RequestCode.PERFIL.ordinal,
                    "CONEXAO_KEY" to Hawk.get<Conexao>("KEY_CONEXAO")
            )
            Resource.Status.SUCCESSO -> loadCaixaFluxo()
            else -> {}
        }
    }

    /**
     * A successful update passes the returned connection to viewModel.habilitarConexao. Unlike the
     * other handlers, this one leaves the progress bar alone.
     */
    private fun onConexaoUpdateResult(resource: Resource<Conexao>?) {
        when (resource?.status) {
            Resource.Status.ERRO ->
                toast(resource.message ?: getString(R.string.msg_erro_atualizar_conexao))
            Resource.Status.SUCCESSO ->
                viewModel.habilitarConexao(resource.data!!)
            else -> {}
        }
    }

    /**
     * Unlike the other handlers, this one receives a non-null resource and shows progress as a
     * modal dialog. The last two arguments to ProgressDialog.show make it indeterminate and not
     * cancelable.
     */
    private fun onCaixaSessaoState(resource: Resource<CaixaSessao>) {
        progressDialog?.dismiss()
        progressDialog = null

        when (resource.status) {
            Resource.Status.LOADING -> {
                progressDialog = ProgressDialog.show(
                        this,
                        null,
                        getString(R.string.msg_recuperando_caixa_sessao),
                        true,
                        false
                )
            }
            Resource.Status.ERRO ->
                toast(resource.message ?: getString(R.string.msg_erro_recuperar_caixa_sessao))
            Resource.Status.SUCCESSO ->
                resource.data?.also {
                    // The session is saved locally before the next screen is chosen from it.
                    it.salvarCaixaSessaoLocal()
                    handleCaixaSessao(it)
                }
            else -> {}
        }
    }

    /**
     * Order matters. A session where estaFechado() is true goes to opening even if fechar is also
     * set. Only a session that isn't closed is checked for fechar, which asks for confirmation
     * first, and cancelling keeps the user here. Anything else goes to products.
     */
    private fun handleCaixaSessao(sessao: CaixaSessao) {
        when {
            sessao.estaFechado() -> AbrirCaixaActivity.launch(this, sessao, true)
            sessao.fechar -> showConfirmDialog(
                    title = R.string.label_atencao,
                    message = R.string.msg_fechar_caixa_sessao,
                    positive = R.string.label_fechar,
                    negative = R.string.label_cancelar,
                    positiveListener = {
                        FecharCaixaActivity.launch(this, sessao, true)
                    },
                    negativeListener = {}
            )
            else ->
                navigateToProducts()
        }
    }

    private fun openConexaoForm() =
            startActivityForResult<ConexaoActivity>(RequestCode.CONEXAO_FORM.ordinal)

    /**
     * A config with caixa = true loads the cash session using parse(CaixaFluxo.OUTROS). A null
     * config, or caixa = false, skips it and navigates to products.
     */
    private fun loadCaixaFluxo() {
        PerfilConfigHolder.getConfig()?.takeIf { it.caixa }?.also {
            viewModel.carregarCaixa(it.parse(CaixaFluxo.OUTROS))
        } ?: run {
            navigateToProducts()
        }
    }

    /**
     * Analytics and Crashlytics are updated before leaving. finish() removes the login screen, so
     * Back from the product list doesn't return here.
     */
    private fun navigateToProducts() {
        logLoginEvent()
        setCrashlyticsUser()
        reportCrashlyticsKeys()

        startActivity<ProdutoListaActivity>()
        finish()
    }

    /**
     * The dialog's arguments carry the installation list and the user's name. Picking an
     * installation calls viewModel.loginInstalacao.
     */
    private fun showInstalacoesDialog(result: LoginDTO?) {
        InstalacaoDialog().also {
            it.arguments = Bundle().apply {
                if (result != null) {
                    // The list is cast to Serializable? for the bundle, so a null list stays null.
                    putSerializable("KEY_INSTALACOES", result.instalacoes as Serializable?)
                    putString("KEY_NOME", result.nome)
                }
            }
            it.setOnSelectListener { instalacao ->
                viewModel.loginInstalacao(instalacao)
            }
        }.show(supportFragmentManager, "")
    }

    /**
     * Reads the connection from Hawk at call time, so it uses whichever connection was last stored
     * under KEY_CONEXAO.
     */
    private fun refreshConexao() {
        viewModel.carregarPerfil(Hawk.get<Conexao>("KEY_CONEXAO").id)
    }

    /**
     * Each custom key is set only when its value is non-null. This runs both after permission is
     * granted and before navigating to products.
     */
    private fun reportCrashlyticsKeys() {
        FirebaseCrashlytics.getInstance().also {
            authHelper.readDeviceId()?.also { deviceId -> it.setCustomKey("DeviceId", deviceId) }
            authHelper.getAndroidId()?.also { androidId -> it.setCustomKey("SecureId", androidId) }
            Hawk.get<Conexao>("KEY_CONEXAO")?.hostFormatado?.also { url -> it.setCustomKey("ServerAddress", url) }
        }
    }

    private fun logLoginEvent() {
        // A missing profile config leaves Organization null in the event bundle instead of
        // failing.
        val perfil = PerfilConfigHolder.getConfig()
        val bundle = Bundle().apply {
            // The build's fixed name first, so the installed app's version below replaces it.
            putString("VersionName", "23.8.1-standalone")
            putString("VersionName", this@LoginActivity.getVersionName())
            putString("Organization", perfil?.estabelecimento?.nome)
            putString("Flavor", "standalone")
            putString("BuildType", "release")
        }

        FirebaseAnalytics.getInstance(this).logEvent("login", bundle)
    }

    private fun setCrashlyticsUser() {
        FirebaseCrashlytics.getInstance().also {
            it.setUserId(Hawk.get<String>("KEY_USUARIO"))
        }
    }

    /**
     * The connection currently shown in the spinner is handed to the view model before every login
     * attempt.
     */
    private fun saveSelectedConexao() {
        val conexao: Conexao = spConexao.selectedItem as Conexao
        viewModel.selecionarConexao(conexao)
    }

    private fun attemptLogin() {
        saveSelectedConexao()

        // Name and password are taken from the fields as entered, without trimming.
        val usuario = Usuario(edtNome.text.toString(), edtSenha.text.toString())
        viewModel.login(usuario)
    }
}
