/*
 * Backs the connection form. verificarUrl and existeConexao post into two long-lived fields that
 * the screen observes, while salvar and atualizar each return a fresh LiveData for that one save.
 * Every repository Single goes through executar, which posts LOADING, then SUCCESSO or ERRO, and
 * adds the subscription to the view model's disposables. habilitar alone writes outside that path.
 */
package net.norterel.mozaikopos.ui.conexao

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.callback.ErrorResultCallbacks
import app.data.remote.repository.ConexaoRepository
import com.orhanobut.hawk.Hawk
import core.android.app.rx.RxHelper
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao
import net.norterel.mozaikopos.ui.comun.DisposableViewModel
import net.norterel.mozaikopos.ui.comun.Resource

/**
 * The connection form: tests a server address, tells whether a default connection exists, stores a new
 * connection or an edited one in Room, and makes a default connection the current one.
 */
class ConexaoViewModel(private val conexaoRepository: ConexaoRepository) : DisposableViewModel() {

    /**
     * Each verificarUrl call restarts this at LOADING. With overlapping calls, whichever test
     * finishes last sets the final value.
     */
    val urlStatus = MutableLiveData<Resource<Boolean?>>()

    val existeStatus = MutableLiveData<Resource<Boolean?>>()

    /** Asks the server at [path] whether it answers (OPTIONS …/online). */
    fun verificarUrl(path: String) {
        executar(urlStatus, conexaoRepository.testarUrl(path))
    }

    fun existeConexao(): LiveData<Resource<Boolean?>> {
        executar(existeStatus, conexaoRepository.existeConexao())
        return existeStatus
    }

    /** Inserts the connection; the data is the same connection with the id Room gave it. */
    fun salvar(conexao: Conexao): LiveData<Resource<Conexao?>> {
        val resultado = MutableLiveData<Resource<Conexao?>>()
        // map runs after the insert emits the new id. For example, an insert returning 12 sets id
        // 12 on the very object passed in, and that object becomes the data.
        executar(resultado, conexaoRepository.inserirConexao(conexao).map { id ->
            conexao.id = id
            conexao
        })
        return resultado
    }

    fun atualizar(conexao: Conexao): LiveData<Resource<Conexao?>> {
        val resultado = MutableLiveData<Resource<Conexao?>>()
        executar(resultado, conexaoRepository.atualizarConexao(conexao).toSingleDefault(conexao))
        return resultado
    }

    /**
     * A default connection becomes the current one (KEY_CONEXAO) and the only default in Room. The
     * Room write is not tied to this view model, since the form closes right after.
     */
    fun habilitar(conexao: Conexao) {
        // A connection that is not a default one is ignored: nothing goes to Hawk or to Room.
        if (conexao.padrao) {
            Hawk.put("KEY_CONEXAO", conexao)
            conexaoRepository.habilitarConexaoPadrao(conexao.id)
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { })
        }
    }

    /**
     * Sets LOADING with setValue on the calling thread, so callers must be on the main thread. The
     * third Resource slot is always null here.
     */
    private fun <T : Any> executar(estado: MutableLiveData<Resource<T?>>, single: Single<T>) {
        estado.value = Resource(Resource.Status.LOADING, null, null, null)
        getDisposables().add(RxHelper.subscribe(single, ErrorResultCallbacks<T>(
            { estado.value = Resource(Resource.Status.SUCCESSO, it, null, null) },
            { estado.value = Resource(Resource.Status.ERRO, null, null, it) }
        )))
    }
}
