package app.domain.repository;

import h.a.b;
import h.a.g_2;
import h.a.k_2;

import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig;
import net.norterel.mozaikopos.domain.modelo.pos.dto.PerfilDTO;
import net.norterel.mozaikopos.domain.modelo.pos.dto.request.PerfilSaveRequestDTO;

/**
 * Paged search returns PerfilDTO. The configuration is stored separately as PerfilConfig.
 */
public interface PerfilService extends FiltroService<PerfilDTO> {
    b salvarConfiguracao(PerfilConfig entity);

    g_2<PerfilSaveRequestDTO> salvarPerfil(PerfilSaveRequestDTO perfil);

    /**
     * The configuration is looked up by queue id, not by profile id.
     */
    k_2<PerfilConfig> buscarConfiguracao(long idFilaAtendimento);

}
