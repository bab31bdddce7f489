/*
 * Loads the default connection from ConexaoService and publishes the outcome through one LiveData.
 * loadConexao subscribes to the service's Single through RxHelper. It pairs a success callback
 * that wraps the Conexao in a SUCCESSO Resource with an error callback that wraps the message in
 * an ERRO Resource. Both write into conexaoLiveData, which every call returns, so repeated calls
 * share one stream.
 */
package net.norterel.mozaikopos.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.domain.repository.ConexaoService;
import core.android.app.rx.RxHelper;
import app.callback.ErrorResultCallbacks;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;
import net.norterel.mozaikopos.ui.comun.DisposableViewModel;
import net.norterel.mozaikopos.ui.comun.Resource;

public final class ConexaoViewModel extends DisposableViewModel {
    private final ConexaoService conexaoRepositorio;
    /**
     * Single holder for every load result; it starts with no value, and no LOADING state is ever
     * written to it.
     */
    private final MutableLiveData<Resource<Conexao>> conexaoLiveData;

    public ConexaoViewModel(ConexaoService mConexaoRepositorio) {
        super();
        this.conexaoRepositorio = mConexaoRepositorio;
        this.conexaoLiveData = new MutableLiveData<>();
    }

    public final LiveData<Resource<Conexao>> loadConexao() {
        RxHelper.Companion rxHelper = RxHelper.Companion;
        Single<Conexao> observable = this.conexaoRepositorio.recuperarConexaoPadrao();
        // Callback object: invoke casts the untyped argument to Conexao and returns Unit.INSTANCE
        // because Function1 must return a value.
        class OnSuccess extends Lambda implements Function1 {
            OnSuccess() {
                super(1);
            }

            public final void onSuccess(Conexao conexao) {
                ConexaoViewModel.this.getConexaoLiveData().setValue(new Resource<>(Resource.Status.SUCCESSO, conexao, null, null, 12, null));
            }

            @Override
            public Object invoke(Object o) {
                onSuccess((Conexao) o);
                return Unit.INSTANCE;
            }
        }

        class OnError extends Lambda implements Function1 {
            OnError() {
                super(1);
            }

            public final void onError(String it) {
                ConexaoViewModel.this.getConexaoLiveData().setValue(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
            }

            @Override
            public Object invoke(Object o) {
                onError((String) o);
                return Unit.INSTANCE;
            }
        }
        // The subscription is kept in the inherited disposables container rather than dropped.
        Disposable disposable = rxHelper.subscribe(observable, new ErrorResultCallbacks<>(new OnSuccess(), new OnError()));
        this.getDisposables().add(disposable);
        return this.conexaoLiveData;
    }

    public final MutableLiveData<Resource<Conexao>> getConexaoLiveData() {
        return this.conexaoLiveData;
    }
}
