/*
 * Searches VendedorR records page by page. pesquisarVendedores sends the Filtro to
 * PosApi.consultarVendedores and rebuilds each reply as a PaginatedResponse, with the injected
 * PosApi as its only state.
 */
package app.data.remote.repository;

import io.reactivex.Single;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;
import app.data.remote.api.PosApi;
import app.domain.repository.VendedorService;

import net.norterel.mozaikopos.domain.modelo.comun.Filtro;
import net.norterel.mozaikopos.domain.modelo.venda.VendedorR;

public final class RemoteVendedorRepository implements VendedorService {

    private final PosApi api;

    public RemoteVendedorRepository(PosApi mzkAPI) {
        this.api = mzkAPI;
    }

    @Override
    public Single<PaginatedResponse<List<VendedorR>>> pesquisarVendedores(
            Filtro filtro) {
        // Errors from consultarVendedores pass straight to the subscriber. The mapping lambda only
        // runs on a successful reply.
        return api.consultarVendedores(filtro)
                .map(it -> new PaginatedResponse(it.getResultado(), it.getMensagem(),
                        it.getErros(), it.getNumeroPagina(),
                        it.getTotalPagina(), it.getStatus()));
    }
}
