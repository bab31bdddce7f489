/*
 * Declares the POS back-end endpoints as a Retrofit interface. Each method names one HTTP verb and
 * a path relative to the base URL. @Path arguments are written into that path, and @Body arguments
 * are serialized as the request payload. Every call returns an RxJava Single, which carries either
 * one reply or an error. All methods except testarUrl wrap their reply in APIRetorno, which the
 * repository classes unpack. The interface holds no state, so calls need no particular order.
 */
package app.data.remote.api;

import io.reactivex.Single;

import java.util.List;

import net.norterel.mozaikopos.data.datasource.db.entidade.EstabelecimentoR;
import net.norterel.mozaikopos.data.datasource.remote.model.APIRetorno;
import net.norterel.mozaikopos.domain.modelo.adm.DepositoR;
import net.norterel.mozaikopos.domain.modelo.adm.GrupoProduto;
import net.norterel.mozaikopos.domain.modelo.adm.MoedaR;
import net.norterel.mozaikopos.domain.modelo.adm.OperacaoR;
import net.norterel.mozaikopos.domain.modelo.adm.PessoaR;
import net.norterel.mozaikopos.domain.modelo.adm.Produto;
import net.norterel.mozaikopos.domain.modelo.adm.TabelaPrecoR;
import net.norterel.mozaikopos.domain.modelo.adm.Turno;
import net.norterel.mozaikopos.domain.modelo.adm.filtro.ProdutoFiltro;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;
import net.norterel.mozaikopos.domain.modelo.financeiro.ContaR;
import net.norterel.mozaikopos.domain.modelo.financeiro.FormaPagamento;
import net.norterel.mozaikopos.domain.modelo.pos.AmbienteR;
import net.norterel.mozaikopos.domain.modelo.pos.Atendimento;
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao;
import net.norterel.mozaikopos.domain.modelo.pos.EncerrarAtendimento;
import net.norterel.mozaikopos.domain.modelo.pos.ImpressoraR;
import net.norterel.mozaikopos.domain.modelo.pos.dto.PerfilDTO;
import net.norterel.mozaikopos.domain.modelo.pos.dto.TransferenciaPedidoDTO;
import net.norterel.mozaikopos.domain.modelo.pos.dto.request.PerfilSaveRequestDTO;
import net.norterel.mozaikopos.domain.modelo.pos.filtro.AtendimentoFiltro;
import net.norterel.mozaikopos.domain.modelo.pos.filtro.CaixaFiltro;
import net.norterel.mozaikopos.domain.modelo.seguranca.Autenticacao;
import net.norterel.mozaikopos.domain.modelo.seguranca.LoginDTO;
import net.norterel.mozaikopos.domain.modelo.seguranca.Usuario;
import net.norterel.mozaikopos.domain.modelo.sistema.DispositivoR;
import net.norterel.mozaikopos.domain.modelo.venda.ModalidadeR;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda;
import net.norterel.mozaikopos.domain.modelo.venda.VendedorR;
import net.norterel.mozaikopos.domain.modelo.venda.dto.AtendimentoDTO;
import net.norterel.mozaikopos.domain.modelo.venda.dto.ModalidadeDTO;
import net.norterel.mozaikopos.domain.modelo.venda.dto.PedidoVendaDTO;
import net.norterel.mozaikopos.domain.modelo.venda.montagem.SolteTiaDTO;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.OPTIONS;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface PosApi {
    /**
     * The product id fills the path, and the reply holds one SolteTiaDTO rather than a list.
     */
    @GET("administrativo/produto/{id}/etapa-montagem")
    Single<APIRetorno<SolteTiaDTO>> getEtapaMontagem(@Path("id") long produtoId);

    /**
     * The order goes in the body and the atendimento id in the path. The reply is a
     * PedidoVendaDTO, not the PedidoVenda that was sent.
     */
    @POST("venda/pedido-venda/salvar-aberto/{atendimentoId}")
    Single<APIRetorno<PedidoVendaDTO>> salvarPedidoAberto(
            @Body PedidoVenda pedido,
            @Path("atendimentoId") long atendimentoId
    );

    /**
     * Uses POST instead of GET because the integer ids travel as a list in the request body.
     */
    @POST("financeiro/forma-pagamento/especie")
    Single<APIRetorno<List<FormaPagamento>>> consultarFormasPagamentoEspecie(@Body List<Integer> ids);

    @GET("venda/modalidade/com-atendimento/reduzido")
    Single<APIRetorno<List<ModalidadeDTO>>> buscarModalidades();

    /**
     * The AtendimentoFiltro is posted as the body. AtendimentoRepository.pesquisarAtendimentos
     * passes this reply on unchanged to the paging extension.
     */
    @POST("pos/atendimento/modalidade")
    Single<APIRetorno<List<AtendimentoDTO>>> consultarAtendimentosModalidade(
            @Body AtendimentoFiltro filtro
    );

    /**
     * AtendimentoRepository.listarAtendimentos reads only resultado from this reply.
     */
    @GET("pos/atendimento/lista-excludente/{id}")
    Single<APIRetorno<List<AtendimentoDTO>>> getOutrosAtendimentos(@Path("id") long id);

    /**
     * Reads from the same reduced path that atualizarAtendimento writes to with PUT.
     */
    @GET("pos/atendimento/{id}/reduzido")
    Single<APIRetorno<Atendimento>> getAtendimentoPorId(@Path("id") long id);

    @POST("pos/atendimento/{atendimentoOrigemId}/transferencia/{atendimentoId}")
    Single<APIRetorno<AtendimentoDTO>> atendimentoTransferencia(
            @Path("atendimentoOrigemId") long atendimentoOrigemId,
            @Path("atendimentoId") long atendimentoId
    );

    @POST("venda/pedido-venda")
    Single<APIRetorno<PedidoVendaDTO>> salvarPedidoVenda(@Body PedidoVenda pedidoVenda);

    /**
     * Closing an atendimento answers with a PedidoVenda, not with the atendimento itself.
     */
    @POST("pos/atendimento/encerrar")
    Single<APIRetorno<PedidoVenda>> encerrarAtendimento(@Body EncerrarAtendimento encerrarAtendimento);

    // caixa

    @POST("pos/sessao/ativa")
    Single<APIRetorno<CaixaSessao>> getSessaoAtiva(@Body CaixaFiltro caixaFiltro);

    /**
     * CaixaRepository calls this endpoint for both abrirCaixa and reabrirCaixa.
     */
    @POST("pos/sessao/abrir")
    Single<APIRetorno<CaixaSessao>> abrirSessao(@Body CaixaSessao caixa);

    /**
     * Suprimento, sangria and fechar all PUT the whole CaixaSessao and get the updated session
     * back.
     */
    @PUT("pos/sessao/suprimento")
    Single<APIRetorno<CaixaSessao>> registrarSuprimento(@Body CaixaSessao caixa);

    @PUT("pos/sessao/sangria")
    Single<APIRetorno<CaixaSessao>> registrarSangria(@Body CaixaSessao caixa);

    /**
     * Mixes a path id and a body: sessaoId selects the session, and the ImpressoraR travels as the
     * body.
     */
    @POST("pos/sessao/posicao/{sessaoId}")
    Single<APIRetorno<CaixaSessao>> getPosicaoSessao(
            @Path("sessaoId") long sessaoId,
            @Body ImpressoraR impressora
    );

    @PUT("pos/sessao/fechar")
    Single<APIRetorno<CaixaSessao>> fecharSessao(@Body CaixaSessao caixa);

    @POST("pos/atendimento/transferencia-pedido")
    Single<APIRetorno<Atendimento>> transferirVendas(@Body TransferenciaPedidoDTO dto);

    /**
     * The id goes in the path and the full Atendimento in the body.
     */
    @PUT("pos/atendimento/{id}/reduzido")
    Single<APIRetorno<Atendimento>> atualizarAtendimento(
            @Path("id") long id,
            @Body Atendimento atendimento
    );

    /**
     * Uses POST because the ProdutoFiltro is sent as the body.
     */
    @POST("administrativo/produto/grupo/venda")
    Single<APIRetorno<List<Produto>>> consultarProdutosVenda(@Body ProdutoFiltro filtro);

    @GET("administrativo/grupo-produto/estabelecimento/{estabelecimentoId}/reduzido")
    Single<APIRetorno<List<GrupoProduto>>> getGruposProduto(
            @Path("estabelecimentoId") long estabelecimentoId
    );

    @POST("venda/vendedor/consulta")
    Single<APIRetorno<List<VendedorR>>> consultarVendedores(@Body Filtro filtro);

    /**
     * Unfiltered GET of the pessoa resource. consultarPessoas is the filtered POST on the same
     * resource.
     */
    @GET("administrativo/pessoa")
    Single<APIRetorno<List<PessoaR>>> buscarClientes();

    /**
     * login posts a Usuario and autenticar posts an Autenticacao. Both return a LoginDTO.
     */
    @POST("seguranca/login")
    Single<APIRetorno<LoginDTO>> login(@Body Usuario usuario);

    @POST("seguranca/autenticar")
    Single<APIRetorno<LoginDTO>> autenticar(@Body Autenticacao autenticacao);

    /**
     * From here down, each consultar method posts a generic Filtro to a path ending in consulta
     * and receives a list. AmbienteRepository and ContaRepository copy such replies into
     * PaginatedResponse.
     */
    @POST("uniao/moeda/consulta")
    Single<APIRetorno<List<MoedaR>>> consultarMoedas(@Body Filtro filtro);

    @POST("pos/impressora/consulta")
    Single<APIRetorno<List<ImpressoraR>>> consultarImpressoras(@Body Filtro filtro);

    @POST("sistema/dispositivo/consulta")
    Single<APIRetorno<List<DispositivoR>>> consultarDispositivos(@Body Filtro filtro);

    /**
     * Returns one object, not a list: the default modalidade.
     */
    @GET("venda/modalidade/padrao")
    Single<APIRetorno<ModalidadeR>> getModalidadePadrao();

    @POST("administrativo/turno/consulta")
    Single<APIRetorno<List<Turno>>> consultarTurnos(@Body Filtro filtro);

    @POST("financeiro/conta/consulta")
    Single<APIRetorno<List<ContaR>>> consultarContas(@Body Filtro filtro);

    @POST("administrativo/operacao/consulta")
    Single<APIRetorno<List<OperacaoR>>> consultarOperacoes(@Body Filtro filtro);

    @POST("administrativo/tabela-preco/consulta")
    Single<APIRetorno<List<TabelaPrecoR>>> consultarTabelasPreco(@Body Filtro filtro);

    @POST("administrativo/pessoa/consulta")
    Single<APIRetorno<List<PessoaR>>> consultarPessoas(@Body Filtro filtro);

    @POST("administrativo/deposito/consulta")
    Single<APIRetorno<List<DepositoR>>> consultarDepositos(@Body Filtro filtro);

    @POST("pos/ambiente/consulta")
    Single<APIRetorno<List<AmbienteR>>> consultarAmbientes(@Body Filtro filtro);

    /**
     * The printer id fills the path, and resultado is a Boolean.
     */
    @GET("pos/impressora/impressao-teste/{id}")
    Single<APIRetorno<Boolean>> imprimirTeste(@Path("id") long impressoraId);

    /**
     * Request and reply share the PerfilSaveRequestDTO type, so the saved profile comes back in
     * the same shape it was sent.
     */
    @POST("seguranca/perfil")
    Single<APIRetorno<PerfilSaveRequestDTO>> salvarPerfil(@Body PerfilSaveRequestDTO perfilSaveRequestDTO);

    @POST("seguranca/perfil/consulta")
    Single<APIRetorno<List<PerfilDTO>>> consultarPerfis(@Body Filtro filtro);

    @POST("administrativo/empresa/estabelecimento/consulta")
    Single<APIRetorno<List<EstabelecimentoR>>> consultarEstabelecimentos(@Body Filtro createEstabelecimentoParams);

    /**
     * The only method without APIRetorno. It issues OPTIONS with no body to the URL passed in, and
     * the Single carries a bare Boolean.
     */
    @OPTIONS
    Single<Boolean> testarUrl(@Url String url);
}
