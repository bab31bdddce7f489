package app.data.remote.repository;

import h.a.g_2;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;
import app.data.remote.api.PosApi;
import app.domain.repository.MoedaService;

import net.norterel.mozaikopos.domain.modelo.adm.MoedaR;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;

/**
 * Currency search through the remote API. Nothing is cached locally.
 */
public final class RemoteMoedaRepository implements MoedaService {
    private final PosApi api;

    public RemoteMoedaRepository(PosApi mzkAPI) {
        this.api = mzkAPI;
    }

    @Override
    public g_2<PaginatedResponse<List<MoedaR>>> pesquisar(Filtro filtro) {
        // Raw g_2 skips the compile-time check against MoedaR. The six fields follow the
        // constructor's order.
        g_2 result = this.api.consultarMoedas(filtro)
                .d(it -> new PaginatedResponse(it.getResultado(), it.getMensagem(),
                        it.getErros(), it.getNumeroPagina(),
                        it.getTotalPagina(), it.getStatus()));
        return result;
    }
}
