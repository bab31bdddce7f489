package net.norterel.mozaikopos.ui.comun.formapagamento;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.t;

import app.domain.repository.FormaPagamentoService;
import app.common.core.rx.RxUtils;
import app.callback.ErrorResultCallbacks;

import h.a.q.b;

import j.b0.d.l_2;
import j.u;

import java.util.List;

import net.norterel.mozaikopos.domain.modelo.financeiro.FormaPagamento;
import net.norterel.mozaikopos.ui.comun.DisposableViewModel;
import net.norterel.mozaikopos.ui.comun.Resource;

/**
 * Loads payment methods for the given especies and publishes the state through liveData: LOADING
 * first, then the outcome.
 */
public final class FormaPagamentoViewModel extends DisposableViewModel {

    private final FormaPagamentoService repositorio;
    /**
     * Kept private and mutable here. Callers only get it through getLiveData as plain LiveData.
     */
    private final t<Resource<List<FormaPagamento>>> liveData = new t<>();

    public FormaPagamentoViewModel(FormaPagamentoService repositorio) {
        super();
        this.repositorio = repositorio;
    }

    public final LiveData<Resource<List<FormaPagamento>>> getLiveData() {
        return this.liveData;
    }

    public final void loadFormasPagamento(List<Integer> especies) {
        // LOADING is posted before subscribing, so observers always see it ahead of the data or
        // the message.
        this.liveData.k(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));
        final class SuccessCallback extends l_2 implements j.b0.c.l_2 {
            SuccessCallback() {
                super(1);
            }

            public final void handleSuccess(List<FormaPagamento> it) {
                FormaPagamentoViewModel.this.liveData.k(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
            }

            @Override // j.b0.c.l_2
            public Object j(Object o) {
                handleSuccess((List<FormaPagamento>) o);
                return u.a;
            }
        }
        final class ErrorCallback extends l_2 implements j.b0.c.l_2 {
            ErrorCallback() {
                super(1);
            }

            public final void handleError(String it) {
                // On error the data is null and the message string is carried in the Resource
                // instead.
                FormaPagamentoViewModel.this.liveData.k(new Resource<>(Resource.Status.SUCCESSO, null, null, it, 6, null));
            }

            @Override // j.b0.c.l_2
            public Object j(Object o) {
                handleError((String) o);
                return u.a;
            }
        }
        // Each call adds a new subscription. Earlier ones are not cancelled here, so repeated
        // calls can publish results in any order.
        b disposable = RxUtils.INSTANCE.subscribe(this.repositorio.listarFormasPagamento(especies), new ErrorResultCallbacks<>(new SuccessCallback(), new ErrorCallback()));
        getDisposables().add(disposable);
    }
}
