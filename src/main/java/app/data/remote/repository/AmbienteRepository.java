/*
 * Serves ambiente searches by posting the filter to PosApi.consultarAmbientes. It then copies the
 * APIRetorno envelope field by field into a PaginatedResponse, so callers receive the page number
 * and total pages along with the list.
 */
package app.data.remote.repository;

import io.reactivex.Single;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;
import app.data.remote.api.PosApi;
import app.domain.repository.AmbienteService;

import kotlin.jvm.internal.Intrinsics;

import net.norterel.mozaikopos.data.datasource.remote.model.APIRetorno;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;
import net.norterel.mozaikopos.domain.modelo.pos.AmbienteR;

/**
 * Repositorio de ambientes via API.
 */
public final class AmbienteRepository implements AmbienteService {
    private final PosApi mAPI;

    public AmbienteRepository(PosApi mAPI) {
        Intrinsics.checkNotNullParameter(mAPI, "mAPI");
        this.mAPI = mAPI;
    }

    @Override
    public Single<PaginatedResponse<List<AmbienteR>>> pesquisar(Filtro filtro) {
        Intrinsics.checkNotNullParameter(filtro, "filtro");
        // The mapping runs only when the request succeeds. A failed request reaches the subscriber
        // as an error without calling toPagedResult.
        Single<PaginatedResponse<List<AmbienteR>>> map = mAPI.consultarAmbientes(filtro).map(AmbienteRepository::toPagedResult);
        Intrinsics.checkNotNullExpressionValue(map, "mAPI.consultarAmbientes(\u2026s\n            )\n        }");
        return map;
    }

    private static final PaginatedResponse<List<AmbienteR>> toPagedResult(APIRetorno<List<AmbienteR>> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Arguments are positional, in the order resultado, mensagem, erros, numeroPagina,
        // totalPagina, status. Swapping two of the same type would still compile but would
        // mislabel data.
        return new PaginatedResponse<List<AmbienteR>>(
                it.getResultado(),
                it.getMensagem(),
                it.getErros(),
                it.getNumeroPagina(),
                it.getTotalPagina(),
                it.getStatus()
        );
    }
}
