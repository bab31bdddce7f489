package app.data.remote.repository;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;
import app.data.remote.api.PosApi;
import app.domain.repository.PerfilService;

import net.norterel.mozaikopos.data.datasource.db.PerfilConfigDao;
import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;
import net.norterel.mozaikopos.domain.modelo.pos.dto.PerfilDTO;
import net.norterel.mozaikopos.domain.modelo.pos.dto.request.PerfilSaveRequestDTO;
import net.norterel.mozaikopos.util.extensions.ApiResultExtensionsKt;

/**
 * Mixes sources. Profile search and save go to the API, while configuration lives in the local
 * PerfilConfigDao.
 */
public final class RemotePerfilRepository implements PerfilService {

    private final PerfilConfigDao dao;
    private final PosApi api;

    public RemotePerfilRepository(PerfilConfigDao dao, PosApi mAPI) {
        this.dao = dao;
        this.api = mAPI;
    }

    @Override
    public Single<PaginatedResponse<List<PerfilDTO>>> pesquisar(Filtro filtro) {
        return ApiResultExtensionsKt.mapToPagedResult(api.consultarPerfis(filtro));
    }

    /**
     * dao.save sits inside a lambda handed to Completable.fromAction, so it does not run during
     * this call. It runs only when the Completable is subscribed.
     */
    @Override
    public Completable salvarConfiguracao(PerfilConfig perfil) {
        return Completable.fromAction(() -> dao.save(perfil));
    }

    /**
     * Reads only the local DAO and makes no API request. The lookup is by the connection's id.
     */
    @Override
    public Single<PerfilConfig> buscarConfiguracao(long conexaoId) {
        return dao.findByConexaoId(conexaoId);
    }

    /**
     * unwrapResult strips the envelope, so callers get the DTO itself.
     */
    @Override
    public Single<PerfilSaveRequestDTO> salvarPerfil(PerfilSaveRequestDTO perfilSaveRequestDTO) {
        return ApiResultExtensionsKt.unwrapResult(api.salvarPerfil(perfilSaveRequestDTO));
    }

}
