/*
 * Loads and saves the device profile and checks the two printers, each result published as a
 * Resource in its own LiveData for the screen to observe. Every call goes through executar. It
 * sets LOADING at once, then the Rx subscription sets SUCCESSO with the data or ERRO with the
 * message. The subscription is kept in the view model's disposables. Saving differs: it returns a
 * new LiveData for each call instead of a shared field.
 */
package net.norterel.mozaikopos.ui.perfil

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.callback.ErrorResultCallbacks
import app.domain.repository.ImpressoraService
import app.domain.repository.PerfilService
import core.android.app.rx.RxHelper
import io.reactivex.Single
import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig
import net.norterel.mozaikopos.domain.modelo.pos.dto.PerfilDTO
import net.norterel.mozaikopos.ui.comun.DisposableViewModel
import net.norterel.mozaikopos.ui.comun.Resource

/**
 * The device profile screen: the PerfilConfig stored in Room for a connection, the test print of
 * the two printers (statusAtivo for the main one, statusInativo for the production one) and the
 * save of the edited profile.
 */
class PerfilViewModel(
    private val perfilRepository: PerfilService,
    private val impressoraRepository: ImpressoraService
) : DisposableViewModel() {

    /**
     * Holds the profile of the last carregarPerfil call; each new call moves it back to LOADING
     * first.
     */
    val config = MutableLiveData<Resource<PerfilConfig>>()

    // Observed by the screen; no call here feeds it (the server has no profile lookup by device).
    val perfilDTO = MutableLiveData<Resource<PerfilDTO>>()

    val statusAtivo = MutableLiveData<Resource<Boolean>>()

    val statusInativo = MutableLiveData<Resource<Boolean>>()

    /** The stored profile of the connection; none stored ends in ERRO and leaves the form empty. */
    fun carregarPerfil(conexaoId: Long) {
        executar(config, perfilRepository.buscarConfiguracao(conexaoId))
    }

    fun carregarStatusAtivo(impressoraId: Long) {
        executar(statusAtivo, impressoraRepository.verificarAtivo(impressoraId))
    }

    fun carregarStatusInativo(impressoraId: Long) {
        executar(statusInativo, impressoraRepository.verificarAtivo(impressoraId))
    }

    /** Writes the profile to Room (replacing the row with the same id). */
    fun salvar(perfilConfig: PerfilConfig): LiveData<Resource<Boolean>> {
        val resultado = MutableLiveData<Resource<Boolean>>()
        // The save is a Completable. toSingleDefault(true) turns its completion into true so it
        // fits executar, and a failed save ends in ERRO instead.
        executar(resultado, perfilRepository.salvarConfiguracao(perfilConfig).toSingleDefault(true))
        return resultado
    }

    private fun <T : Any> executar(estado: MutableLiveData<Resource<T>>, single: Single<T>) {
        estado.value = Resource(Resource.Status.LOADING, null, null, null)
        getDisposables().add(RxHelper.subscribe(single, ErrorResultCallbacks<T>(
            { estado.value = Resource(Resource.Status.SUCCESSO, it, null, null) },
            { estado.value = Resource(Resource.Status.ERRO, null, null, it) }
        )))
    }
}
