/*
 * Searches EstabelecimentoR records page by page. pesquisar passes the Filtro to
 * PosApi.consultarEstabelecimentos and maps each reply into a PaginatedResponse, holding no state
 * beyond the injected PosApi.
 */
package app.data.remote.repository;

import io.reactivex.Single;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;
import app.data.remote.api.PosApi;
import app.domain.repository.EstabelecimentoService;

import net.norterel.mozaikopos.data.datasource.db.entidade.EstabelecimentoR;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;

public final class RemoteEstabelecimentoRepository implements EstabelecimentoService {
    private final PosApi api;

    public RemoteEstabelecimentoRepository(PosApi mAPI) {
        this.api = mAPI;
    }

    @Override
    public Single<PaginatedResponse<List<EstabelecimentoR>>> pesquisar(Filtro filtro) {
        // The mapping runs once per successful emission. An API error reaches the subscriber
        // without passing through it.
        Single result = this.api.consultarEstabelecimentos(filtro)
                .map(it -> new PaginatedResponse(it.getResultado(), it.getMensagem(),
                        it.getErros(), it.getNumeroPagina(),
                        it.getTotalPagina(), it.getStatus()));
        return result;
    }
}
