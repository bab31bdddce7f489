/*
 * Carries out cash-session and atendimento-closing operations. Each method calls one PosApi
 * endpoint and passes the reply Single through ApiResultExtensionsKt.unwrapResult. Method names
 * differ from the endpoint names, so each method notes the endpoint it reaches.
 */
package app.data.remote.repository;

import io.reactivex.Single;

import app.data.remote.api.PosApi;
import app.domain.repository.CaixaService;

import kotlin.jvm.internal.Intrinsics;

import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao;
import net.norterel.mozaikopos.domain.modelo.pos.EncerrarAtendimento;
import net.norterel.mozaikopos.domain.modelo.pos.ImpressoraR;
import net.norterel.mozaikopos.domain.modelo.pos.filtro.CaixaFiltro;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda;
import net.norterel.mozaikopos.util.extensions.ApiResultExtensionsKt;

public final class CaixaRepository implements CaixaService {
    private final PosApi mzkAPI;

    public CaixaRepository(PosApi mzkAPI) {
        Intrinsics.checkNotNullParameter(mzkAPI, "mzkAPI");
        this.mzkAPI = mzkAPI;
    }

    /**
     * Opens a session through POST pos/sessao/abrir.
     */
    @Override
    public Single<CaixaSessao> abrirCaixa(CaixaSessao caixa) {
        Intrinsics.checkNotNullParameter(caixa, "caixa");
        return ApiResultExtensionsKt.unwrapResult(mzkAPI.abrirSessao(caixa));
    }

    /**
     * Despite the name, this emits a single CaixaSessao: the active session that matches the
     * filter.
     */
    @Override
    public Single<CaixaSessao> listarCaixas(CaixaFiltro caixaFiltro) {
        Intrinsics.checkNotNullParameter(caixaFiltro, "caixaFiltro");
        return ApiResultExtensionsKt.unwrapResult(mzkAPI.getSessaoAtiva(caixaFiltro));
    }

    /**
     * Uses the same endpoint as abrirCaixa, so reopening is sent as another open request.
     */
    @Override
    public Single<CaixaSessao> reabrirCaixa(CaixaSessao caixa) {
        Intrinsics.checkNotNullParameter(caixa, "caixa");
        return ApiResultExtensionsKt.unwrapResult(mzkAPI.abrirSessao(caixa));
    }

    /**
     * Reaches the suprimento PUT, sending the whole session.
     */
    @Override
    public Single<CaixaSessao> conferirCaixa(CaixaSessao caixa) {
        Intrinsics.checkNotNullParameter(caixa, "caixa");
        return ApiResultExtensionsKt.unwrapResult(mzkAPI.registrarSuprimento(caixa));
    }

    /**
     * Reaches the sangria PUT, sending the whole session.
     */
    @Override
    public Single<CaixaSessao> salvarCaixa(CaixaSessao caixa) {
        Intrinsics.checkNotNullParameter(caixa, "caixa");
        return ApiResultExtensionsKt.unwrapResult(mzkAPI.registrarSangria(caixa));
    }

    /**
     * Unlike the other methods, no parameter is null-checked here. The session id goes in the path
     * and impressora goes as the body.
     */
    @Override
    public Single<CaixaSessao> imprimirCaixa(long id, ImpressoraR impressora) {
        return ApiResultExtensionsKt.unwrapResult(mzkAPI.getPosicaoSessao(id, impressora));
    }

    /**
     * Emits the PedidoVenda returned when the atendimento is closed.
     */
    @Override
    public Single<PedidoVenda> encerrarAtendimento(EncerrarAtendimento encerrarAtendimento) {
        Intrinsics.checkNotNullParameter(encerrarAtendimento, "encerrarAtendimento");
        return ApiResultExtensionsKt.unwrapResult(mzkAPI.encerrarAtendimento(encerrarAtendimento));
    }

    /**
     * Closes the session through PUT pos/sessao/fechar.
     */
    @Override
    public Single<CaixaSessao> fecharCaixa(CaixaSessao caixa) {
        Intrinsics.checkNotNullParameter(caixa, "caixa");
        return ApiResultExtensionsKt.unwrapResult(mzkAPI.fecharSessao(caixa));
    }
}
