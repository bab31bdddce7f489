package app.domain.repository;

import java.util.List;

import h.a.b;
import h.a.g_2;
import h.a.k_2;

import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;

/**
 * Most lookups return k_2 and writes return b. existePorNome alone returns g_2.
 */
public interface ConexaoDao {
    k_2<List<Conexao>> listarConexoes();

    k_2<Long> inserirConexao(Conexao conexao);

    k_2<Conexao> buscarConexaoAtiva();

    k_2<Boolean> existeConexao();

    b excluirConexao(Conexao conexao);

    /**
     * The count is scoped to one establishment id.
     */
    k_2<Integer> contarPorEstabelecimento(long idEstabelecimento);

    b atualizarConexao(Conexao conexao);

    g_2<Boolean> existePorNome(String nome);
}
