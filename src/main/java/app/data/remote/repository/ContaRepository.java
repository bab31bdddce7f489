/*
 * Serves conta searches: the filter is posted to PosApi.consultarContas. The APIRetorno reply is
 * then copied into a PaginatedResponse that keeps the list, the messages, the errors and the
 * paging counters.
 */
package app.data.remote.repository;

import io.reactivex.Single;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;
import app.data.remote.api.PosApi;
import app.domain.repository.ContaService;

import kotlin.jvm.internal.Intrinsics;

import net.norterel.mozaikopos.data.datasource.remote.model.APIRetorno;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;
import net.norterel.mozaikopos.domain.modelo.financeiro.ContaR;

/**
 * Repositorio de contas via API.
 */
public final class ContaRepository implements ContaService {
    private final PosApi mAPI;

    public ContaRepository(PosApi mAPI) {
        Intrinsics.checkNotNullParameter(mAPI, "mAPI");
        this.mAPI = mAPI;
    }

    @Override
    public Single<PaginatedResponse<List<ContaR>>> pesquisar(Filtro filtro) {
        Intrinsics.checkNotNullParameter(filtro, "filtro");
        // Request errors skip toPagedResult and reach the subscriber directly; only a successful
        // reply is converted.
        Single<PaginatedResponse<List<ContaR>>> map = mAPI.consultarContas(filtro).map(ContaRepository::toPagedResult);
        Intrinsics.checkNotNullExpressionValue(map, "mAPI.consultarContas(fil\u2026s\n            )\n        }");
        return map;
    }

    private static final PaginatedResponse<List<ContaR>> toPagedResult(APIRetorno<List<ContaR>> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Arguments are positional, in the order resultado, mensagem, erros, numeroPagina,
        // totalPagina, status. Swapping two of the same type would compile but mislabel data.
        return new PaginatedResponse<List<ContaR>>(
                it.getResultado(),
                it.getMensagem(),
                it.getErros(),
                it.getNumeroPagina(),
                it.getTotalPagina(),
                it.getStatus()
        );
    }
}
