package app.data.remote.repository;

import io.reactivex.Single;

import java.util.List;

import app.data.remote.api.PosApi;
import app.domain.repository.GrupoProdutoService;

import net.norterel.mozaikopos.domain.modelo.adm.GrupoProduto;

/**
 * RemoteGrupoProdutoRepository é uma implementação de {@link GrupoProdutoService} que faz chamadas à API remota
 * para obter grupos de produto.
 */
public final class RemoteGrupoProdutoRepository implements GrupoProdutoService {

    /**
     * The only collaborator. All group data comes from this API.
     */
    private final PosApi api;

    public RemoteGrupoProdutoRepository(PosApi api) {
        this.api = api;
    }

    /**
     * The list is scoped by estabelecimentoId. Only resultado is passed on, so the response's
     * messages and errors never reach callers.
     */
    @Override
    public Single<List<GrupoProduto>> listarGruposProduto(long estabelecimentoId) {
        return api.getGruposProduto(estabelecimentoId)
                .map(it -> it.getResultado());
    }
}
