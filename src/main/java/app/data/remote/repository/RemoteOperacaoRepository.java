/*
 * Searches OperacaoR records through PosApi.consultarOperacoes for a Filtro and converts each
 * reply into a PaginatedResponse. The injected PosApi is the only state.
 */
package app.data.remote.repository;

import io.reactivex.Single;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;
import app.data.remote.api.PosApi;
import app.domain.repository.OperacaoService;

import net.norterel.mozaikopos.domain.modelo.adm.OperacaoR;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;

public final class RemoteOperacaoRepository implements OperacaoService {
    private final PosApi api;

    public RemoteOperacaoRepository(PosApi mAPI) {
        this.api = mAPI;
    }

    @Override
    public Single<PaginatedResponse<List<OperacaoR>>> pesquisar(Filtro filtro) {
        // consultarOperacoes is invoked as soon as pesquisar runs, while the map step only applies
        // after subscription, once a reply arrives.
        Single result = this.api.consultarOperacoes(filtro)
                .map(it -> new PaginatedResponse(it.getResultado(), it.getMensagem(),
                        it.getErros(), it.getNumeroPagina(),
                        it.getTotalPagina(), it.getStatus()));
        return result;
    }
}
