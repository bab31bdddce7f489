/*
 * Declares reading a PerfilConfig by conexao id as a Single, and saving one synchronously.
 */
package net.norterel.mozaikopos.data.datasource.db;

import io.reactivex.Single;

import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig;

public interface PerfilConfigDao {
    Single<PerfilConfig> findByConexaoId(long conexaoId);

    void save(PerfilConfig perfilConfig);
}
