package app.data.remote.repository;

import io.reactivex.Single;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;
import app.data.remote.api.PosApi;
import app.domain.repository.DispositivoService;

import net.norterel.mozaikopos.domain.modelo.comun.Filtro;
import net.norterel.mozaikopos.domain.modelo.sistema.DispositivoR;

/**
 * Device search served only by the remote API; no local cache is consulted or filled here.
 */
public final class RemoteDispositivoRepository implements DispositivoService {
    private final PosApi api;

    public RemoteDispositivoRepository(PosApi mAPI) {
        this.api = mAPI;
    }

    @Override
    public Single<PaginatedResponse<List<DispositivoR>>> pesquisar(Filtro filtro) {
        // Raw Single, so a mismatch between the API result and DispositivoR goes unchecked at compile
        // time. Fields are passed in constructor order.
        Single result = this.api.consultarDispositivos(filtro)
                .map(it -> new PaginatedResponse(it.getResultado(), it.getMensagem(),
                        it.getErros(), it.getNumeroPagina(),
                        it.getTotalPagina(), it.getStatus()));
        return result;
    }
}
