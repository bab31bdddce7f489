/*
 * Lists FormaPagamento entries for the given especies integers by calling
 * PosApi.consultarFormasPagamentoEspecie and keeping only the reply's result.
 */
package app.data.remote.repository;

import io.reactivex.Single;

import java.util.List;

import app.data.remote.api.PosApi;
import app.domain.repository.FormaPagamentoService;

import net.norterel.mozaikopos.domain.modelo.financeiro.FormaPagamento;

public final class RemoteFormaPagamentoRepository implements FormaPagamentoService {
    private final PosApi api;

    public RemoteFormaPagamentoRepository(PosApi mAPI) {
        this.api = mAPI;
    }

    @Override
    public Single<List<FormaPagamento>> listarFormasPagamento(List<Integer> especies) {
        // If getResultado returns null, RxJava's map signals a NullPointerException instead of
        // emitting.
        return this.api.consultarFormasPagamentoEspecie(especies).map(it -> it.getResultado());
    }
}
