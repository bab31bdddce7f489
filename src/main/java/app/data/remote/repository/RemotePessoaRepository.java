/*
 * Searches PessoaR records for a Filtro via PosApi.consultarPessoas and returns the reply rebuilt
 * as a PaginatedResponse, implementing PessoaFiltroService.pesquisarPessoas.
 */
package app.data.remote.repository;

import io.reactivex.Single;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;
import app.data.remote.api.PosApi;
import app.domain.repository.PessoaFiltroService;

import net.norterel.mozaikopos.domain.modelo.adm.PessoaR;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;

public final class RemotePessoaRepository implements PessoaFiltroService {

    private final PosApi api;

    public RemotePessoaRepository(PosApi mzkAPI) {
        this.api = mzkAPI;
    }

    @Override
    public Single<PaginatedResponse<List<PessoaR>>> pesquisarPessoas(Filtro filtro) {
        // Page number and total pages are copied as given. No check is made that the page lies
        // within the total.
        return api.consultarPessoas(filtro)
                .map(it -> new PaginatedResponse(it.getResultado(), it.getMensagem(),
                        it.getErros(), it.getNumeroPagina(),
                        it.getTotalPagina(), it.getStatus()));
    }
}
