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

    Single<Conexao> buscarConexaoAtiva();

    // The default connection, under the name ConexaoViewModel calls it.
    default Single<Conexao> recuperarConexaoPadrao() { return buscarConexaoAtiva(); }

    Single<Boolean> existeConexao();

    Completable excluirConexao(Conexao conexao);

    /**
     * The count is scoped to one establishment id.
     */
    Single<Integer> contarPorEstabelecimento(long idEstabelecimento);

    Completable atualizarConexao(Conexao conexao);

    Single<Boolean> existePorNome(String nome);
}
