/*
 * Works with PosApi in two ways. pesquisar maps a filtered, paged ImpressoraR query into a
 * PaginatedResponse, and verificarAtivo issues imprimirTeste for one id and reduces the reply to
 * its Boolean result.
 */
package app.data.remote.repository;

import io.reactivex.Single;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;
import app.data.remote.api.PosApi;
import app.domain.repository.ImpressoraService;

import net.norterel.mozaikopos.data.datasource.remote.model.APIRetorno;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;
import net.norterel.mozaikopos.domain.modelo.pos.ImpressoraR;

public final class RemoteImpressoraRepository implements ImpressoraService {

    private final PosApi api;

    public RemoteImpressoraRepository(PosApi mAPI) {
        this.api = mAPI;
    }

    @Override
    public Single<PaginatedResponse<List<ImpressoraR>>> pesquisar(Filtro filtro) {
        return api.consultarImpressoras(filtro)
                .map(it -> new PaginatedResponse(it.getResultado(), it.getMensagem(),
                        it.getErros(), it.getNumeroPagina(),
                        it.getTotalPagina(), it.getStatus()));
    }

    @Override
    public Single<Boolean> verificarAtivo(long id) {
        // The Boolean comes only from APIRetorno.getResultado, so message and status are dropped.
        // A null result makes map signal a NullPointerException.
        return api.imprimirTeste(id)
                .map(APIRetorno::getResultado);
    }

}
