/*
 * Searches TabelaPrecoR records for a Filtro via PosApi.consultarTabelasPreco. Each reply is
 * rebuilt as a PaginatedResponse of result list, message, errors, page number, total pages and
 * status.
 */
package app.data.remote.repository;

import io.reactivex.Single;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;
import app.data.remote.api.PosApi;
import app.domain.repository.TabelaPrecoService;

import net.norterel.mozaikopos.domain.modelo.adm.TabelaPrecoR;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;

public final class RemoteTabelaPrecoRepository implements TabelaPrecoService {
    private final PosApi api;

    public RemoteTabelaPrecoRepository(PosApi mAPI) {
        this.api = mAPI;
    }

    @Override
    public Single<PaginatedResponse<List<TabelaPrecoR>>> pesquisar(Filtro filtro) {
        // Stored in a raw Single so that the lambda's raw PaginatedResponse fits the declared
        // return type without a cast.
        Single result = this.api.consultarTabelasPreco(filtro)
                .map(it -> new PaginatedResponse(it.getResultado(), it.getMensagem(),
                        it.getErros(), it.getNumeroPagina(),
                        it.getTotalPagina(), it.getStatus()));
        return result;
    }
}
