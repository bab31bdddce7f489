/*
 * Lists every pessoa through the unfiltered PosApi.buscarClientes GET and keeps only the resultado
 * list from the envelope.
 */
package app.data.remote.repository;

import io.reactivex.Single;

import java.util.List;

import app.data.remote.api.PosApi;
import app.domain.repository.PessoaService;

import kotlin.jvm.internal.Intrinsics;

import net.norterel.mozaikopos.data.datasource.remote.model.APIRetorno;
import net.norterel.mozaikopos.domain.modelo.adm.PessoaR;

/**
 * Repositorio de pessoas via API.
 */
public final class PessoaRepository implements PessoaService {
    /**
     * Not final, unlike the API fields of the other repositories, though nothing in this class
     * reassigns it.
     */
    private PosApi mzkAPI;

    public PessoaRepository(PosApi mzkAPI) {
        Intrinsics.checkNotNullParameter(mzkAPI, "mzkAPI");
        this.mzkAPI = mzkAPI;
    }

    @Override
    public Single<List<PessoaR>> listarPessoas() {
        // If resultado is null, RxJava 2's map signals a NullPointerException instead of emitting
        // an empty list.
        Single<List<PessoaR>> map = mzkAPI.buscarClientes().map(PessoaRepository::toPessoas);
        Intrinsics.checkNotNullExpressionValue(map, "mzkAPI.buscarClientes().map { it.resultado }");
        return map;
    }

    private static final List<PessoaR> toPessoas(APIRetorno<List<PessoaR>> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getResultado();
    }
}
