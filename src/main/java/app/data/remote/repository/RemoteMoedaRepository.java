/*
 * Searches MoedaR records for a Filtro. The query goes to PosApi.consultarMoedas, and each reply
 * is rebuilt as a PaginatedResponse carrying paging numbers and status with the result list.
 */
package app.data.remote.repository;

import io.reactivex.Single;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;
import app.data.remote.api.PosApi;
import app.domain.repository.MoedaService;

import net.norterel.mozaikopos.domain.modelo.adm.MoedaR;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;

public final class RemoteMoedaRepository implements MoedaService {
    private final PosApi api;

    public RemoteMoedaRepository(PosApi mzkAPI) {
        this.api = mzkAPI;
    }

    @Override
    public Single<PaginatedResponse<List<MoedaR>>> pesquisar(Filtro filtro) {
        // Raw Single skips the compile-time check against MoedaR. The six fields follow the
        // constructor's order.
        Single result = this.api.consultarMoedas(filtro)
                .map(it -> new PaginatedResponse(it.getResultado(), it.getMensagem(),
                        it.getErros(), it.getNumeroPagina(),
                        it.getTotalPagina(), it.getStatus()));
        // Returned through an unchecked conversion. A reply whose result is not a list of MoedaR
        // only fails where an element is used as one.
        return result;
    }
}
