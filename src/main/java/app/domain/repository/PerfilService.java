package app.domain.repository;

import io.reactivex.Completable;
import io.reactivex.Single;

import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig;
import net.norterel.mozaikopos.domain.modelo.pos.dto.PerfilDTO;
import net.norterel.mozaikopos.domain.modelo.pos.dto.request.PerfilSaveRequestDTO;

/**
 * Paged search returns PerfilDTO. The configuration is stored separately as PerfilConfig.
 */
public interface PerfilService extends FiltroService<PerfilDTO> {
    Completable salvarConfiguracao(PerfilConfig entity);

    Single<PerfilSaveRequestDTO> salvarPerfil(PerfilSaveRequestDTO perfil);

    /**
     * The configuration is looked up by the connection's id, not by profile id.
     */
    Single<PerfilConfig> buscarConfiguracao(long conexaoId);

}
