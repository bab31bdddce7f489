/*
 * Contract for conexao storage: RxJava Single reads of all rows and of the padrao row, plus
 * synchronous insert, update, delete and clearing of padrao on other rows.
 */
package net.norterel.mozaikopos.data.datasource.db;

import io.reactivex.Single;

import java.util.List;

import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;

public interface ConexaoDao {
    Single<List<Conexao>> getAll();

    long insert(Conexao conexao);

    Single<Conexao> getPadrao();

    // Emits true when a default connection is stored.
    Single<Boolean> hasPadrao();

    void update(Conexao conexao);

    int clearPadraoExcept(long id);

    void delete(Conexao conexao);
}
