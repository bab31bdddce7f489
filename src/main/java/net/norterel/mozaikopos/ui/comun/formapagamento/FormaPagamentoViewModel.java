/*
 * Loads the payment forms for a list of especies and publishes the outcome as Resource values
 * through one LiveData. Each loadFormasPagamento call first posts LOADING, then subscribes to
 * repositorio.listarFormasPagamento through RxHelper. The success callback posts SUCCESSO with the
 * list, and the error callback posts ERRO with the message. The subscription is added to
 * getDisposables(), where it sits with the model's other subscriptions.
 */
package net.norterel.mozaikopos.ui.comun.formapagamento;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.domain.repository.FormaPagamentoService;
import core.android.app.rx.RxHelper;
import app.callback.ErrorResultCallbacks;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import net.norterel.mozaikopos.domain.modelo.financeiro.FormaPagamento;
import net.norterel.mozaikopos.ui.comun.DisposableViewModel;
import net.norterel.mozaikopos.ui.comun.Resource;

public final class FormaPagamentoViewModel extends DisposableViewModel {

    private final FormaPagamentoService repositorio;
    /**
     * Only this class writes here; observers see it read-only through getLiveData.
     */
    private final MutableLiveData<Resource<List<FormaPagamento>>> liveData = new MutableLiveData<>();

    public FormaPagamentoViewModel(FormaPagamentoService repositorio) {
        super();
        this.repositorio = repositorio;
    }

    public final LiveData<Resource<List<FormaPagamento>>> getLiveData() {
        return this.liveData;
    }

    public final void loadFormasPagamento(List<Integer> especies) {
        // postValue hands the value to the main thread, and if a later post comes before it is
        // delivered, only the later value reaches observers. So a quick result can replace LOADING
        // unseen.
        this.liveData.postValue(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));
        // Adapts the success path to Function1: invoke casts the argument to the list and returns
        // Unit.
        final class SuccessCallback extends Lambda implements Function1 {
            SuccessCallback() {
                super(1);
            }

            public final void handleSuccess(List<FormaPagamento> it) {
                FormaPagamentoViewModel.this.liveData.postValue(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
            }

            @Override
            public Object invoke(Object o) {
                handleSuccess((List<FormaPagamento>) o);
                return Unit.INSTANCE;
            }
        }
        // Adapts the error path the same way, taking the error as a String.
        final class ErrorCallback extends Lambda implements Function1 {
            ErrorCallback() {
                super(1);
            }

            public final void handleError(String it) {
                // On error the data is null and the message string is carried in the Resource
                // instead, with status ERRO.
                FormaPagamentoViewModel.this.liveData.postValue(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
            }

            @Override
            public Object invoke(Object o) {
                handleError((String) o);
                return Unit.INSTANCE;
            }
        }
        Disposable disposable = RxHelper.Companion.subscribe(this.repositorio.listarFormasPagamento(especies), new ErrorResultCallbacks<>(new SuccessCallback(), new ErrorCallback()));
        // Each call adds its own disposable and does not cancel earlier ones, so calling twice
        // keeps both subscriptions alive.
        getDisposables().add(disposable);
    }
}
