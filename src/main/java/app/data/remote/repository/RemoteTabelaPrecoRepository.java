package app.data.remote.repository;

import h.a.g_2;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;
import app.data.remote.api.PosApi;
import app.domain.repository.TabelaPrecoService;

import net.norterel.mozaikopos.domain.modelo.adm.TabelaPrecoR;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;

/**
 * Price-table search served only by the remote API.
 */
public final class RemoteTabelaPrecoRepository implements TabelaPrecoService {
    private final PosApi api;

    public RemoteTabelaPrecoRepository(PosApi mAPI) {
        this.api = mAPI;
    }

    @Override
    public g_2<PaginatedResponse<List<TabelaPrecoR>>> pesquisar(Filtro filtro) {
        // Declared raw, so the compiler does not check the value against the TabelaPrecoR list
        // type. Arguments follow the constructor's order.
        g_2 result = this.api.consultarTabelasPreco(filtro)
                .d(it -> new PaginatedResponse(it.getResultado(), it.getMensagem(),
                        it.getErros(), it.getNumeroPagina(),
                        it.getTotalPagina(), it.getStatus()));
        return result;
    }
}
