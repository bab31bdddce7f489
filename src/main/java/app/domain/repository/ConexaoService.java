/*
 * Declares the operations on stored Conexao records, each returned as an RxJava type so the result
 * or error reaches the caller asynchronously. Inserting yields a Long, the existence check and the
 * URL test yield a Boolean, and fetching the default yields one Conexao.
 */
package app.domain.repository;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;

/**
 * Lookups return Single and writes return Completable.
 */
public interface ConexaoService {
    Single<List<Conexao>> listarConexoes();

    Single<Long> inserirConexao(Conexao conexao);

    Single<Conexao> recuperarConexaoPadrao();

    Single<Boolean> existeConexao();

    Completable excluirConexao(Conexao conexao);

    /**
     * Clears the default mark of every other connection; emits how many were changed.
     */
    Single<Integer> habilitarConexaoPadrao(long idConexao);

    Completable atualizarConexao(Conexao conexao);

    Single<Boolean> testarUrl(String url);
}
