/*
 * Fetches a page of DepositoR records for a Filtro through PosApi.consultarDepositos and rebuilds
 * the API reply as a PaginatedResponse. The only state is the PosApi given to the constructor.
 */
package app.data.remote.repository;

import io.reactivex.Single;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;
import app.data.remote.api.PosApi;
import app.domain.repository.DepositoService;

import net.norterel.mozaikopos.domain.modelo.adm.DepositoR;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;

public final class RemoteDepositoRepository implements DepositoService {
    private final PosApi api;

    public RemoteDepositoRepository(PosApi mAPI) {
        this.api = mAPI;
    }

    @Override
    public Single<PaginatedResponse<List<DepositoR>>> pesquisar(Filtro filtro) {
        // The result, message, errors, page number, total pages and status are copied from the
        // reply. The raw Single means the element type is not checked at compile time.
        Single result = this.api.consultarDepositos(filtro)
                .map(it -> new PaginatedResponse(it.getResultado(), it.getMensagem(),
                        it.getErros(), it.getNumeroPagina(),
                        it.getTotalPagina(), it.getStatus()));
        return result;
    }
}
