/*
 * Feeds the stored-connections screen through three LiveData fields that getters expose read-only:
 * the list, the last delete and the last update. Each action wraps a repository call as a Single
 * and passes it to executar, which posts LOADING, then SUCCESSO with the data or ERRO with the
 * message, and keeps the subscription in the view model's disposables. Completable calls are
 * turned into Singles that emit the connection itself, so observers learn which item changed.
 */
package net.norterel.mozaikopos.ui.conexao.lista;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.callback.ErrorResultCallbacks;
import app.data.remote.repository.ConexaoRepository;
import core.android.app.rx.RxHelper;

import io.reactivex.Single;

import java.util.List;

import kotlin.Unit;

import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;
import net.norterel.mozaikopos.ui.comun.DisposableViewModel;
import net.norterel.mozaikopos.ui.comun.Resource;

/**
 * The stored connections list (Configuração): loads them from Room, deletes one, and saves one
 * made the default (which leaves it the only default).
 */
public final class ConexaoViewModel extends DisposableViewModel {
    private final ConexaoRepository conexaoRepository;
    /**
     * The getters hand these out as LiveData, so only this class posts values.
     */
    private final MutableLiveData<Resource<List<Conexao>>> conexoes = new MutableLiveData<>();
    private final MutableLiveData<Resource<Conexao>> deleteResult = new MutableLiveData<>();
    private final MutableLiveData<Resource<Conexao>> updateResult = new MutableLiveData<>();
    private Conexao currentConexao;

    public ConexaoViewModel(ConexaoRepository conexaoRepository) {
        this.conexaoRepository = conexaoRepository;
    }

    public LiveData<Resource<List<Conexao>>> getConexoes() {
        return conexoes;
    }

    public LiveData<Resource<Conexao>> getDeleteResult() {
        return deleteResult;
    }

    public LiveData<Resource<Conexao>> getUpdateResult() {
        return updateResult;
    }

    /**
     * Each reload overwrites conexoes and shows LOADING again before the new list arrives.
     */
    public void loadConexoes() {
        executar(conexoes, conexaoRepository.listarConexoes());
    }

    /** The data of a successful delete is the deleted connection, so the list can drop it. */
    public void deleteConexao(Conexao conexao) {
        executar(deleteResult, conexaoRepository.excluirConexao(conexao).toSingleDefault(conexao));
    }

    /** Updates the connection; a default one also takes the default flag off all the others. */
    public LiveData<Resource<Conexao>> updateConexao(Conexao conexao) {
        Single<Conexao> single = conexaoRepository.atualizarConexao(conexao).toSingleDefault(conexao);
        if (conexao.getPadrao()) {
            // This runs only after the update succeeds; a failed update goes straight to ERRO and
            // the other connections keep their flags. The Int that habilitarConexaoPadrao emits is
            // discarded, and the connection stays the data.
            single = single.flatMap(c -> conexaoRepository.habilitarConexaoPadrao(c.getId()).map(n -> c));
        }
        executar(updateResult, single);
        return updateResult;
    }

    /** The connection the app now works with. */
    public void setCurrentConexao(Conexao conexao) {
        this.currentConexao = conexao;
    }

    private <T> void executar(MutableLiveData<Resource<T>> estado, Single<T> single) {
        // Uses setValue, so executar has to be called on the main thread.
        estado.setValue(new Resource<>(Resource.Status.LOADING, null, null, null));
        getDisposables().add(RxHelper.Companion.subscribe(single, new ErrorResultCallbacks<T>(
                data -> {
                    estado.setValue(new Resource<>(Resource.Status.SUCCESSO, data, null, null));
                    return Unit.INSTANCE;
                },
                mensagem -> {
                    estado.setValue(new Resource<>(Resource.Status.ERRO, null, null, mensagem));
                    return Unit.INSTANCE;
                })));
    }
}
