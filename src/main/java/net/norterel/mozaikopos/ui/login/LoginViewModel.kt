/*
 * Each step of the login screen has its own LiveData. Every repository Single goes through
 * executar, which posts LOADING, then SUCCESSO or ERRO, and keeps the subscription in the view
 * model's disposables. Both logins pass guardarSessao as the step to run before SUCCESSO, so token
 * and user are already in Hawk when an observer reacts; carregarPerfil does the same with
 * PerfilConfigHolder. selecionarConexao has to run before login, and logout removes the two keys
 * that guardarSessao writes.
 */
package net.norterel.mozaikopos.ui.login

import androidx.lifecycle.MutableLiveData
import app.callback.ErrorResultCallbacks
import app.data.remote.repository.ConexaoRepository
import app.domain.repository.AutenticacaoService
import app.domain.repository.CaixaService
import app.domain.repository.PerfilService
import com.orhanobut.hawk.Hawk
import core.android.app.rx.RxHelper
import io.reactivex.Single
import net.norterel.mozaikopos.app.PerfilConfigHolder
import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao
import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao
import net.norterel.mozaikopos.domain.modelo.pos.filtro.CaixaFiltro
import net.norterel.mozaikopos.domain.modelo.seguranca.Autenticacao
import net.norterel.mozaikopos.domain.modelo.seguranca.Instalacao
import net.norterel.mozaikopos.domain.modelo.seguranca.LoginDTO
import net.norterel.mozaikopos.domain.modelo.seguranca.Usuario
import net.norterel.mozaikopos.ui.comun.DisposableViewModel
import net.norterel.mozaikopos.ui.comun.Resource

/**
 * Login screen state: the stored connections, the login itself (token and user kept in Hawk for
 * AuthInterceptor and the rest), the instalacao choice with its licence answer, the device
 * profile of the connection and the cash session of a caixa profile.
 */
class LoginViewModel(
    private val loginRepository: AutenticacaoService,
    private val conexaoRepository: ConexaoRepository,
    private val configuracaoRepository: PerfilService,
    private val caixaRepository: CaixaService
) : DisposableViewModel() {

    // Nothing fires it: logout() runs on every opening of the login screen, and a trigger from
    // there would load the profile and skip the password.
    val logoutTrigger = MutableLiveData<Any?>()

    /**
     * Holds the results of login; instalacao logins go to instalacaoStateAtual instead.
     */
    val loginState = MutableLiveData<Resource<LoginDTO>>()

    val instalacaoStateAtual = MutableLiveData<Resource<LoginDTO>>()

    val conexoes = MutableLiveData<Resource<List<Conexao>>>()

    /**
     * Typed Any, so carregarPerfil casts the emitted value to PerfilConfig before storing it.
     */
    val perfilState = MutableLiveData<Resource<Any>>()

    val conexaoAtualizada = MutableLiveData<Resource<Conexao>>()

    val caixaState = MutableLiveData<Resource<CaixaSessao>>()

    /** Forgets the stored session, so the next request needs a new login. */
    fun logout() {
        Hawk.delete(KEY_TOKEN)
        Hawk.delete(KEY_USUARIO)
    }

    fun carregarConexoes() {
        executar(conexoes, conexaoRepository.listarConexoes())
    }

    fun login(usuario: Usuario) {
        // On ERRO, Hawk is left untouched, so a failed attempt right after logout leaves no
        // session stored.
        executar(loginState, loginRepository.loginUsuario(usuario)) { guardarSessao(it) }
    }

    fun loginInstalacao(instalacao: Instalacao) {
        // Only the uuid of the instalacao is sent, wrapped in an Autenticacao.
        executar(instalacaoStateAtual, loginRepository.loginAutenticacao(Autenticacao(instalacao.uuid))) {
            guardarSessao(it)
        }
    }

    /** The device profile stored in Room for the connection becomes the app's current profile. */
    fun carregarPerfil(conexaoId: Long) {
        executar<Any>(perfilState, configuracaoRepository.buscarConfiguracao(conexaoId)) {
            PerfilConfigHolder.setConfig(it as PerfilConfig)
        }
    }

    /**
     * Written at once (not on a background thread): the login that follows is sent to
     * KEY_CONEXAO's host by AuthInterceptor. The chosen connection then becomes the default one.
     */
    fun selecionarConexao(conexao: Conexao) {
        // The flag is read before it is forced on. Only a connection that was not yet the default
        // is written back to Room; an already default one posts nothing to conexaoAtualizada.
        val jaPadrao = conexao.padrao
        conexao.padrao = true
        Hawk.put(KEY_CONEXAO, conexao)
        if (!jaPadrao) {
            // Emits the same object, now with padrao set to true, once the update completes.
            executar(conexaoAtualizada, conexaoRepository.atualizarConexao(conexao).toSingleDefault(conexao))
        }
    }

    /** Leaves the given connection as the only default one. */
    fun habilitarConexao(conexao: Conexao) {
        // No state is posted and both outcomes are ignored, but the subscription is still disposed
        // with the view model.
        getDisposables().add(RxHelper.subscribe(
            conexaoRepository.habilitarConexaoPadrao(conexao.id),
            ErrorResultCallbacks<Int>({ }, { })
        ))
    }

    fun carregarCaixa(filtro: CaixaFiltro) {
        executar(caixaState, caixaRepository.listarCaixas(filtro))
    }

    /** An answer without token or user (none sent) keeps the stored one. */
    private fun guardarSessao(login: LoginDTO) {
        // After logout has deleted both keys, a null field here leaves that key empty.
        login.token?.let { Hawk.put(KEY_TOKEN, it) }
        login.usuario?.let { Hawk.put(KEY_USUARIO, it) }
    }

    /** LOADING, then SUCCESSO with the data (after [antes]) or ERRO with the user's message. */
    private fun <T : Any> executar(
        estado: MutableLiveData<Resource<T>>,
        single: Single<out T>,
        antes: (T) -> Unit = {}
    ) {
        estado.value = Resource(Resource.Status.LOADING, null, null, null)
        // The map only widens Single<out T> to Single<T> for the typed callbacks. antes runs
        // before the SUCCESSO value is set, so observers see its side effects already done.
        getDisposables().add(RxHelper.subscribe(
            single.map { it as T },
            ErrorResultCallbacks<T>(
                {
                    antes(it)
                    estado.value = Resource(Resource.Status.SUCCESSO, it, null, null)
                },
                { estado.value = Resource(Resource.Status.ERRO, null, null, it) }
            )
        ))
    }

    companion object {
        /**
         * The connection form's habilitar also writes this key, so both places set the same
         * current connection.
         */
        private const val KEY_CONEXAO = "KEY_CONEXAO"
        /**
         * Written by guardarSessao and deleted by logout.
         */
        private const val KEY_TOKEN = "KEY_TOKEN"
        private const val KEY_USUARIO = "KEY_USUARIO"
    }
}
