/*
 * Searches Turno records for a Filtro by calling PosApi.consultarTurnos and passing its Single to
 * ApiResultExtensionsKt.mapToPagedResult, whose PaginatedResponse is returned to the caller.
 */
package app.data.remote.repository;

import io.reactivex.Single;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;
import app.data.remote.api.PosApi;
import app.domain.repository.TurnoService;

import net.norterel.mozaikopos.domain.modelo.adm.Turno;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;
import net.norterel.mozaikopos.util.extensions.ApiResultExtensionsKt;

public final class RemoteTurnoRepository implements TurnoService {

    private final PosApi api;

    public RemoteTurnoRepository(PosApi mzkAPI) {
        this.api = mzkAPI;
    }

    @Override
    public Single<PaginatedResponse<List<Turno>>> pesquisar(Filtro filtro) {
        // There is no mapping lambda here; every PaginatedResponse field comes from
        // mapToPagedResult.
        return ApiResultExtensionsKt.mapToPagedResult(api.consultarTurnos(filtro));
    }

}
