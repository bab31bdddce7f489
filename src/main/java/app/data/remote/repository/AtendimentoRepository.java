/*
 * Implements AtendimentoService over PosApi, with each method calling one endpoint. Apart from
 * pesquisarAtendimentos, every method maps the APIRetorno reply down to its resultado through a
 * small static mapper, dropping mensagem, erros and status. pesquisarAtendimentos instead hands
 * the raw Single to ApiResultExtensionsKt.mapToPagedResult. The class keeps only the API
 * reference, so its methods are independent and can be called in any order.
 */
package app.data.remote.repository;

import io.reactivex.Single;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;
import app.data.remote.api.PosApi;
import app.domain.repository.AtendimentoService;

import kotlin.jvm.internal.Intrinsics;

import net.norterel.mozaikopos.data.datasource.remote.model.APIRetorno;
import net.norterel.mozaikopos.domain.modelo.pos.Atendimento;
import net.norterel.mozaikopos.domain.modelo.pos.dto.TransferenciaPedidoDTO;
import net.norterel.mozaikopos.domain.modelo.pos.filtro.AtendimentoFiltro;
import net.norterel.mozaikopos.domain.modelo.venda.dto.AtendimentoDTO;
import net.norterel.mozaikopos.domain.modelo.venda.dto.ModalidadeDTO;
import net.norterel.mozaikopos.util.extensions.ApiResultExtensionsKt;

/**
 * Repositorio de atendimentos via API.
 */
public final class AtendimentoRepository implements AtendimentoService {
    private final PosApi mAPI;

    public AtendimentoRepository(PosApi mAPI) {
        Intrinsics.checkNotNullParameter(mAPI, "mAPI");
        this.mAPI = mAPI;
    }

    /**
     * Reads the list the server returns for the given id through getOutrosAtendimentos. In RxJava
     * 2, a mapper that returns null makes map signal a NullPointerException. An envelope without
     * resultado therefore arrives as an error rather than as a null list.
     */
    @Override
    public Single<List<AtendimentoDTO>> listarAtendimentos(long id) {
        Single<List<AtendimentoDTO>> map = mAPI.getOutrosAtendimentos(id).map(AtendimentoRepository::toAtendimentoList);
        Intrinsics.checkNotNullExpressionValue(map, "mAPI.getOutrosAtendiment…(id).map { it.resultado }");
        return map;
    }

    /**
     * Sends the update with PUT and emits the Atendimento the server returns, not the object that
     * was passed in.
     */
    @Override
    public Single<Atendimento> salvarAtendimento(long id, Atendimento atendimento) {
        Intrinsics.checkNotNullParameter(atendimento, "atendimento");
        Single<Atendimento> map = mAPI.atualizarAtendimento(id, atendimento).map(AtendimentoRepository::toAtendimentoUpdate);
        Intrinsics.checkNotNullExpressionValue(map, "mAPI.atualizarAtendiment…nto).map { it.resultado }");
        return map;
    }

    /**
     * Posts to the transfer endpoint, with atendimentoOrigemId and atendimentoId placed into their
     * matching path slots in that order. It emits resultado as an AtendimentoDTO.
     */
    @Override
    public Single<AtendimentoDTO> buscarAtendimento(long atendimentoOrigemId, long atendimentoId) {
        Single<AtendimentoDTO> map = mAPI.atendimentoTransferencia(atendimentoOrigemId, atendimentoId)
                .map(AtendimentoRepository::toAtendimentoDto);
        Intrinsics.checkNotNullExpressionValue(map, "mAPI.atendimentoTransfer…oId).map { it.resultado }");
        return map;
    }

    /**
     * Fetches by id through the reduced GET. It pairs with salvarAtendimento, which writes to the
     * same path.
     */
    @Override
    public Single<Atendimento> buscarAtendimentoPorId(long id) {
        Single<Atendimento> map = mAPI.getAtendimentoPorId(id).map(AtendimentoRepository::toAtendimentoById);
        Intrinsics.checkNotNullExpressionValue(map, "mAPI.getAtendimentoPorId(id).map { it.resultado }");
        return map;
    }

    @Override
    public Single<PaginatedResponse<List<AtendimentoDTO>>> pesquisarAtendimentos(AtendimentoFiltro filtro) {
        Intrinsics.checkNotNullParameter(filtro, "filtro");
        // The whole APIRetorno Single is handed on, so this method reads no field of the reply
        // itself.
        return ApiResultExtensionsKt.mapToPagedResult(mAPI.consultarAtendimentosModalidade(filtro));
    }

    @Override
    public Single<Atendimento> transferirPedido(TransferenciaPedidoDTO transferenciaPedido) {
        Intrinsics.checkNotNullParameter(transferenciaPedido, "transferenciaPedido");
        // Posts the transfer DTO and emits the Atendimento found in resultado.
        Single<Atendimento> map = mAPI.transferirVendas(transferenciaPedido).map(AtendimentoRepository::toTransferResult);
        Intrinsics.checkNotNullExpressionValue(map, "mAPI.transferirVendas(tr…ido).map { it.resultado }");
        return map;
    }

    @Override
    public Single<List<ModalidadeDTO>> listarModalidades() {
        // Lists modalidades from the reduced endpoint and keeps only resultado.
        Single<List<ModalidadeDTO>> map = mAPI.buscarModalidades().map(AtendimentoRepository::toModalidadeList);
        Intrinsics.checkNotNullExpressionValue(map, "mAPI.buscarModalidades().map { it.resultado }");
        return map;
    }

    /**
     * Each mapper below returns resultado unchanged; they differ only in their types. A null
     * resultado passes through here and becomes the NullPointerException error raised by map.
     */
    private static final List<AtendimentoDTO> toAtendimentoList(APIRetorno<List<AtendimentoDTO>> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getResultado();
    }

    private static final Atendimento toAtendimentoUpdate(APIRetorno<Atendimento> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getResultado();
    }

    private static final AtendimentoDTO toAtendimentoDto(APIRetorno<AtendimentoDTO> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getResultado();
    }

    private static final Atendimento toAtendimentoById(APIRetorno<Atendimento> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getResultado();
    }

    private static final Atendimento toTransferResult(APIRetorno<Atendimento> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getResultado();
    }

    private static final List<ModalidadeDTO> toModalidadeList(APIRetorno<List<ModalidadeDTO>> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getResultado();
    }
}
