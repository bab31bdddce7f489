/*
 * Implements ConexaoService by combining the local ConexaoDao with a single PosApi call. Reads
 * return the DAO's own Singles unchanged. Insert, update, delete and default selection wrap the
 * synchronous DAO calls in Single.fromCallable or Completable.fromAction. As a result, nothing
 * touches the database until a subscriber arrives, and the work runs on whatever scheduler that
 * subscriber chooses.
 */
package app.data.remote.repository;

import io.reactivex.Single;

import io.reactivex.Completable;

import java.util.List;

import app.data.remote.api.PosApi;
import app.domain.repository.ConexaoService;

import kotlin.jvm.internal.Intrinsics;

import net.norterel.mozaikopos.data.datasource.db.ConexaoDao;
import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;

/**
 * Stored connections come from the local ConexaoDao. Only testarUrl goes over the network.
 */
public final class ConexaoRepository implements ConexaoService {
    private final PosApi mAPI;
    private final ConexaoDao mDao;

    public ConexaoRepository(PosApi mAPI, ConexaoDao mDao) {
        Intrinsics.checkNotNullParameter(mAPI, "mAPI");
        Intrinsics.checkNotNullParameter(mDao, "mDao");
        this.mAPI = mAPI;
        this.mDao = mDao;
    }

    @Override
    public Single<List<Conexao>> listarConexoes() {
        // Hands back the DAO's Single as it is, so its threading and its result on an empty table
        // are whatever the DAO defines.
        return mDao.getAll();
    }

    @Override
    public Single<Long> inserirConexao(Conexao conexao) {
        Intrinsics.checkNotNullParameter(conexao, "conexao");
        // A deferred insert: each subscription runs mDao.insert again and emits the Long it
        // returns, so subscribing twice inserts twice.
        Single fromCallable = Single.fromCallable(() -> salvarConexaoCallable(this, conexao));
        Intrinsics.checkNotNullExpressionValue(fromCallable, "fromCallable { mDao.salvar(conexao) }");
        return fromCallable;
    }

    @Override
    public Single<Conexao> recuperarConexaoPadrao() {
        return mDao.getPadrao();
    }

    @Override
    public Single<Boolean> existeConexao() {
        return mDao.hasPadrao();
    }

    @Override
    public Completable excluirConexao(Conexao conexao) {
        Intrinsics.checkNotNullParameter(conexao, "conexao");
        // Completes when mDao.delete returns. An exception thrown by the DAO becomes the
        // Completable's error.
        Completable fromAction = Completable.fromAction(() -> deletarConexaoAction(this, conexao));
        Intrinsics.checkNotNullExpressionValue(fromAction, "fromAction { mDao.deletar(conexao) }");
        return fromAction;
    }

    @Override
    public Single<Integer> habilitarConexaoPadrao(long conexaoId) {
        // On subscription, runs mDao.clearPadraoExcept with the chosen id and emits the Integer it
        // returns. In RxJava 2, a null from the callable would surface as a NullPointerException
        // error.
        Single fromCallable = Single.fromCallable(() -> habilitarConexaoPadraoAction(this, conexaoId));
        Intrinsics.checkNotNullExpressionValue(fromCallable, "fromCallable { mDao.habi…onexaoPadrao(conexaoId) }");
        return fromCallable;
    }

    @Override
    public Completable atualizarConexao(Conexao conexao) {
        Intrinsics.checkNotNullParameter(conexao, "conexao");
        // Follows the same deferred pattern as excluirConexao but calls mDao.update.
        Completable fromAction = Completable.fromAction(() -> atualizarConexaoAction(this, conexao));
        Intrinsics.checkNotNullExpressionValue(fromAction, "fromAction { mDao.atualizar(conexao) }");
        return fromAction;
    }

    @Override
    public Single<Boolean> testarUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // url is used as-is for an OPTIONS request. Because the API method takes it via @Url, an
        // absolute value bypasses the base URL.
        return mAPI.testarUrl(url);
    }

    /**
     * These static helpers do the DAO work for the lambdas above and receive the repository
     * explicitly as this$0. Each one re-checks its object arguments for null before calling the
     * DAO.
     */
    private static final void atualizarConexaoAction(ConexaoRepository this$0, Conexao $conexao) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($conexao, "$conexao");
        this$0.mDao.update($conexao);
    }

    private static final Long salvarConexaoCallable(ConexaoRepository this$0, Conexao $conexao) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($conexao, "$conexao");
        return this$0.mDao.insert($conexao);
    }

    private static final void deletarConexaoAction(ConexaoRepository this$0, Conexao $conexao) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($conexao, "$conexao");
        this$0.mDao.delete($conexao);
    }

    /**
     * Only the id is passed in; as a primitive long it needs no null check.
     */
    private static final Integer habilitarConexaoPadraoAction(ConexaoRepository this$0, long $conexaoId) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        return this$0.mDao.clearPadraoExcept($conexaoId);
    }
}
