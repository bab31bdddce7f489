/*
 * Holds the sale being built across the selling screens and drives its server calls and the
 * advance button. The current PedidoVenda lives in vendaLiveData, which setVenda, postVenda, the
 * cart and the alias setters replace. confirmarVenda, salvarVenda, carregarModalidades and
 * encerrarAtendimento first stamp a sale with the profile's currency, price table, warehouse,
 * operation and printers through prepareVenda, then subscribe to a repository call. Each call
 * emits LOADING, then SUCCESSO or ERRO, into its own Resource LiveData. getInfoBotaoAvancar
 * derives the advance button's label, parameters and enabled state from the current sale and
 * fluxo, and setFluxo re-posts that configuration whenever the flow changes.
 */
package net.norterel.mozaikopos.ui.venda;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.model.SingleLiveEvent;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import app.callback.ErrorResultCallbacks;

import app.domain.repository.CaixaService;
import app.domain.repository.FormaPagamentoService;
import app.domain.repository.ModalidadeService;
import app.domain.repository.PedidoVendaService;

import core.android.app.rx.RxHelper;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.app.PerfilConfigHolder;
import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig;
import net.norterel.mozaikopos.domain.modelo.adm.DepositoR;
import net.norterel.mozaikopos.domain.modelo.adm.MoedaR;
import net.norterel.mozaikopos.domain.modelo.adm.OperacaoR;
import net.norterel.mozaikopos.domain.modelo.adm.TabelaPrecoR;
import net.norterel.mozaikopos.domain.modelo.financeiro.FormaPagamento;
import net.norterel.mozaikopos.domain.modelo.pos.EncerrarAtendimento;
import net.norterel.mozaikopos.domain.modelo.venda.FluxoVenda;
import net.norterel.mozaikopos.domain.modelo.venda.ModalidadeR;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItem;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItemComposicao;
import net.norterel.mozaikopos.domain.modelo.venda.dto.PedidoVendaDTO;
import net.norterel.mozaikopos.domain.modelo.venda.dto.VendaEmAbertoDTO;
import net.norterel.mozaikopos.integration.PrinterProvider;
import net.norterel.mozaikopos.ui.comun.DisposableViewModel;
import net.norterel.mozaikopos.ui.comun.MenuFragment;
import net.norterel.mozaikopos.ui.comun.Resource;
import net.norterel.mozaikopos.ui.comun.mensagem.MessageDescriptor;
import net.norterel.mozaikopos.util.extensions.BigDecimalExtensionsKt;

/**
 * Extends DisposableViewModel, whose getDisposables() collects every subscription made here.
 */
public class VendaViewModel extends DisposableViewModel {

    private final PedidoVendaService vendaRepository;
    private final ModalidadeService modalidadeRepository;
    private final CaixaService caixaRepository;

    /**
     * Result of criarPedido from confirmarVenda; getVendaDtoLiveData, getFinalizarResult and
     * getPedidoResult all return this same object.
     */
    private final MutableLiveData<Resource<PedidoVendaDTO>> vendaDtoState;
    /**
     * Result of atualizarPedido from salvarVenda; getPedidoDtoLiveData, getDeixarAbertoResult and
     * resourceLiveData all return it.
     */
    private final MutableLiveData<Resource<PedidoVendaDTO>> pedidoDtoState;
    private final MutableLiveData<Resource<ModalidadeR>> modalidadeState;
    private MutableLiveData<Resource<List<FormaPagamento>>> formasPagamentoState = new MutableLiveData<>();
    /**
     * Result of encerrarAtendimento, read through getLiveData and getEncerrarLiveData.
     */
    private final MutableLiveData<Resource<PedidoVenda>> encerrarState;

    /**
     * Read by prepareVenda for the printer check; while it is null, no printer is set on the sale.
     */
    private Context context;

    /**
     * The sale being edited. Every writer here skips null, so once a sale is set it is only
     * replaced and never cleared, not even by limparEstados.
     */
    private MutableLiveData<PedidoVenda> vendaLiveData = new MutableLiveData<>();

    /**
     * Chooses which label getInfoBotaoAvancar picks; it starts at PRODUTOS.
     */
    @NonNull
    private FluxoVenda fluxo = FluxoVenda.PRODUTOS;

    private final SingleLiveEvent<PedidoVendaItem> itemEvents = new SingleLiveEvent<>();
    private final SingleLiveEvent<MenuFragment> messageEvents = new SingleLiveEvent<>();
    private final SingleLiveEvent<MessageDescriptor> botaoAvancarEvents = new SingleLiveEvent<>();
    private final SingleLiveEvent<VendaEmAbertoDTO> vendaAbertaEvents = new SingleLiveEvent<>();
    private final SingleLiveEvent<PedidoVenda> salvarPedidoEvents = new SingleLiveEvent<>();
    private final ItensCarrinho itensCarrinho = new ItensCarrinho();
    // Set by the multiple-payment step once the payments cover the sale.
    private boolean pagamentoCompleto;

    /**
     * The result LiveData start without a value; each request method fills its own one.
     */
    public VendaViewModel(@NonNull PedidoVendaService repositorio, @NonNull ModalidadeService modalidadeRep, @NonNull FormaPagamentoService formaPagamentoRep, @NonNull CaixaService caixaRepo) {
        super();
        vendaDtoState = new MutableLiveData<>();
        pedidoDtoState = new MutableLiveData<>();
        modalidadeState = new MutableLiveData<>();
        encerrarState = new MutableLiveData<>();

        this.vendaRepository = repositorio;
        this.modalidadeRepository = modalidadeRep;
        this.caixaRepository = caixaRepo;
    }

    public final LiveData<Resource<ModalidadeR>> getModalidadeLiveData() {
        return modalidadeState;
    }

    public final SingleLiveEvent<MenuFragment> getMessageEvents() {
        return messageEvents;
    }

    public final LiveData<Resource<PedidoVendaDTO>> getPedidoDtoLiveData() {
        return pedidoDtoState;
    }

    public final LiveData<Resource<PedidoVendaDTO>> getVendaDtoLiveData() {
        return vendaDtoState;
    }

    public LiveData<PedidoVenda> getVendaLiveData() {
        return vendaLiveData;
    }

    /**
     * The descriptor built from hasConfirm is then filled from the current state; any non-null
     * enabled flag it already carries is kept by getInfoBotaoAvancar.
     */
    public final void postBotaoAvancar(boolean hasConfirm) {
        postConfigBotaoAvancar(new MessageDescriptor(hasConfirm));
    }

    public final void postConfigBotaoAvancar() {
        postConfigBotaoAvancar(new MessageDescriptor());
    }

    /**
     * Fills the given descriptor from the current sale and flow, then posts it with postValue so
     * that callers off the main thread can use it too.
     */
    public final void postConfigBotaoAvancar(@NonNull MessageDescriptor configBotaoAvancar) {
        this.botaoAvancarEvents.postValue(getInfoBotaoAvancar(configBotaoAvancar));
    }

    /**
     * Null is ignored, so callers can pass a possibly missing sale without wiping the current one.
     * setValue has to run on the main thread; postVenda is the variant for other threads.
     */
    public void setVenda(@Nullable PedidoVenda venda) {
        if (null != venda) {
            vendaLiveData.setValue(venda);
        }
    }

    public final void confirmarVenda() {
        // With no sale there is nothing to send, and no state is emitted at all.
        if (vendaLiveData.getValue() == null) return;

        // LOADING goes out before the profile check. If no profile config is loaded,
        // requireNonNull throws after observers have already seen loading.
        vendaDtoState.setValue(new Resource<>(Resource.Status.LOADING, null, null, null));
        final PedidoVenda venda = vendaLiveData.getValue();

        final PerfilConfig perfilConfig = PerfilConfigHolder.Companion.getConfig();

        Objects.requireNonNull(perfilConfig);
        // The sale is stamped in place, including a fresh code, before it is handed to
        // criarPedido.
        prepareVenda(venda, perfilConfig);

        // ErrorResultCallbacks takes a success function and an error function. Each anonymous
        // Function1 keeps its logic in a named method, and invoke adapts that method to Kotlin's
        // Unit-returning signature.
        Disposable disposable = RxHelper.Companion.subscribe(vendaRepository.criarPedido(venda), new ErrorResultCallbacks<PedidoVendaDTO>(
                new Function1<PedidoVendaDTO, Unit>() {
                    public void onSuccess(@NonNull PedidoVendaDTO venda) {
                        vendaDtoState.setValue(new Resource<>(Resource.Status.SUCCESSO, venda, null, null));
                    }
                    @Override
                    public Unit invoke(PedidoVendaDTO value) {
                        onSuccess(value);
                        return Unit.INSTANCE;
                    }
                },
                new Function1<String, Unit>() {
                    final public void onError(@NonNull String erro) {
                        vendaDtoState.setValue(new Resource<>(Resource.Status.ERRO, null, null, erro));
                    }
                    @Override
                    public Unit invoke(String value) {
                        onError(value);
                        return Unit.INSTANCE;
                    }
                }
        ));
        // Added to the view model's disposables so the subscription is held alongside the others.
        getDisposables().add(disposable);
    }

    /**
     * Works on the sale passed in, not on the one held in vendaLiveData; atendimentoId is only
     * forwarded.
     */
    public final void salvarVenda(@NonNull PedidoVenda venda, long atendimentoId) {
        // Follows the same pattern as confirmarVenda, but reports into pedidoDtoState and calls
        // atualizarPedido. There is no null-sale guard because venda is a required parameter.
        pedidoDtoState.setValue(new Resource<>(Resource.Status.LOADING, null, null, null));

        final PerfilConfig perfilConfig = PerfilConfigHolder.Companion.getConfig();
        Objects.requireNonNull(perfilConfig);
        prepareVenda(venda, perfilConfig);

        Disposable disposable = RxHelper.Companion.subscribe(vendaRepository.atualizarPedido(venda, atendimentoId), new ErrorResultCallbacks<PedidoVendaDTO>(
                new Function1<PedidoVendaDTO, Unit>() {
                    public void onSuccess(@NonNull PedidoVendaDTO it) {
                        pedidoDtoState.setValue(new Resource<>(Resource.Status.SUCCESSO, it, null, null));
                    }
                    @Override
                    public Unit invoke(PedidoVendaDTO value) {
                        onSuccess(value);
                        return Unit.INSTANCE;
                    }
                },
                new Function1<String, Unit>() {
                    public void onError(@NonNull String it) {
                        pedidoDtoState.setValue(new Resource<>(Resource.Status.ERRO, null, null, it));
                    }
                    @Override
                    public Unit invoke(String value) {
                        onError(value);
                        return Unit.INSTANCE;
                    }
                }
        ));
        getDisposables().add(disposable);
    }

    // The names the screens call these members by.

    public final void atualizarVenda(@Nullable PedidoVenda venda) {
        setVenda(venda);
    }

    public final void updateVenda(@Nullable PedidoVenda venda) {
        setVenda(venda);
    }

    public final void atualizarPedidoVenda(@Nullable PedidoVenda venda) {
        setVenda(venda);
    }

    public final void atualizarPessoa(@Nullable PedidoVenda venda) {
        setVenda(venda);
    }

    public final LiveData<PedidoVenda> vendaLiveData() {
        return vendaLiveData;
    }

    public final LiveData<PedidoVenda> getPedidoVenda() {
        return vendaLiveData;
    }

    public final LiveData<Resource<ModalidadeR>> getModalidadeResult() {
        return modalidadeState;
    }

    public final LiveData<Resource<PedidoVendaDTO>> getFinalizarResult() {
        return vendaDtoState;
    }

    /**
     * Returns vendaDtoState, the same object as getFinalizarResult, not pedidoDtoState.
     */
    public final LiveData<Resource<PedidoVendaDTO>> getPedidoResult() {
        return vendaDtoState;
    }

    public final LiveData<Resource<PedidoVendaDTO>> getDeixarAbertoResult() {
        return pedidoDtoState;
    }

    public final LiveData<Resource<PedidoVendaDTO>> resourceLiveData() {
        return pedidoDtoState;
    }

    public final SingleLiveEvent<VendaEmAbertoDTO> getVendaEmAberto() {
        return vendaAbertaEvents;
    }

    public final SingleLiveEvent<VendaEmAbertoDTO> vendaEmAbertoLiveData() {
        return vendaAbertaEvents;
    }

    public final LiveData<Resource<PedidoVenda>> getLiveData() {
        return encerrarState;
    }

    public final void atualizarTotais() {
        // Nothing is recomputed locally; the whole sale is sent again through confirmarVenda and
        // gets a new code from prepareVenda.
        confirmarVenda();
    }

    /**
     * Takes the sale as it is on the screen and hands it to the payment step, which submits it as
     * its own "Avançar" does: register session, profile account, default modalidade, card payments
     * through the terminal, then the save.
     */
    public final void salvarPedido(@Nullable PedidoVenda venda) {
        setVenda(venda);
        // venda is emitted exactly as given, including null, even though setVenda above ignores a
        // null.
        salvarPedidoEvents.setValue(venda);
    }

    public final SingleLiveEvent<PedidoVenda> getSalvarPedidoEvents() {
        return salvarPedidoEvents;
    }

    public final void cancelarVenda() {
        // Only the result states are cleared; the sale, fluxo and pagamentoCompleto keep their
        // values.
        limparEstados();
    }

    public final void setPagamentoCompleto(boolean pagamentoCompleto) {
        this.pagamentoCompleto = pagamentoCompleto;
    }

    public final boolean isPagamentoCompleto() {
        return pagamentoCompleto;
    }

    @NonNull
    public final ItensCarrinho getItensCarrinho() {
        return itensCarrinho;
    }

    /**
     * The cart: an item added here goes into the current sale (a new one when there is none yet),
     * and the sale is emitted again so the screens show it.
     */
    public final class ItensCarrinho {
        /**
         * Appends to the existing sale's item list in place, then sets the same instance again so
         * that observers are notified. With no sale yet, the item starts a new empty PedidoVenda.
         * The method always returns true.
         */
        public final boolean add(@NonNull PedidoVendaItem item) {
            PedidoVenda venda = vendaLiveData.getValue();
            if (venda == null) {
                venda = new PedidoVenda();
            }
            venda.getPedidoVendaItens().add(item);
            setVenda(venda);
            return true;
        }
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void setFluxo(@NonNull FluxoVenda fluxoVenda) {
        // The button label depends on fluxo, so the configuration is posted again right after the
        // change.
        this.fluxo = fluxoVenda;
        postConfigBotaoAvancar();
    }

    /**
     * Counterpart of setVenda for use off the main thread; null is likewise ignored.
     */
    public void postVenda(@Nullable PedidoVenda venda) {
        if (null != venda) {
            vendaLiveData.postValue(venda);
        }
    }

    public final void carregarModalidades() {
        modalidadeState.setValue(new Resource<>(Resource.Status.LOADING, null, null, null));
        // A current sale is required. If there is none, requireNonNull throws after LOADING has
        // already been set.
        final PedidoVenda venda = vendaLiveData.getValue();
        Objects.requireNonNull(venda);

        final PerfilConfig perfilConfig = PerfilConfigHolder.Companion.getConfig();
        Objects.requireNonNull(perfilConfig);
        // The sale is stamped here even though buscarModalidade takes no arguments, so afterwards
        // it carries the profile settings and a new code.
        prepareVenda(venda, perfilConfig);

        Disposable disposable = RxHelper.Companion.subscribe(modalidadeRepository.buscarModalidade(), new ErrorResultCallbacks<ModalidadeR>(
                new Function1<ModalidadeR, Unit>() {
                    public void onSuccess(@NonNull ModalidadeR it) {
                        modalidadeState.setValue(new Resource<>(Resource.Status.SUCCESSO, it, null, null));
                    }
                    @Override
                    public Unit invoke(ModalidadeR value) {
                        onSuccess(value);
                        return Unit.INSTANCE;
                    }
                },
                new Function1<String, Unit>() {
                    final public void onError(@NonNull String erro) {
                        modalidadeState.setValue(new Resource<>(Resource.Status.ERRO, null, null, erro));
                    }
                    @Override
                    public Unit invoke(String value) {
                        onError(value);
                        return Unit.INSTANCE;
                    }
                }
        ));
        getDisposables().add(disposable);
    }

    public final void limparEstados() {
        // The values are posted rather than set, so this can run off the main thread; the sale
        // itself is left untouched.
        vendaDtoState.postValue(null);
        pedidoDtoState.postValue(null);
        modalidadeState.postValue(null);
        formasPagamentoState.postValue(null);
        vendaAbertaEvents.call();
    }

    public final void encerrarAtendimento(@NonNull PedidoVenda venda, long atendimentoId, PerfilConfig config) {
        encerrarState.setValue(new Resource<>(Resource.Status.LOADING, null, null, null));
        // Unlike the other calls, the profile config comes from the caller instead of
        // PerfilConfigHolder, and it must not be null.
        Objects.requireNonNull(config);
        prepareVenda(venda, config);

        // The stamped sale, atendimentoId and config travel together to the caixa repository
        // inside one EncerrarAtendimento.
        Disposable disposable = RxHelper.Companion.subscribe(caixaRepository.encerrarAtendimento(new EncerrarAtendimento(venda, atendimentoId, config)), new ErrorResultCallbacks<PedidoVenda>(
                new Function1<PedidoVenda, Unit>() {
                    public void onSuccess(@NonNull PedidoVenda it) {
                        encerrarState.setValue(new Resource<>(Resource.Status.SUCCESSO, it, null, null));
                    }
                    @Override
                    public Unit invoke(PedidoVenda value) {
                        onSuccess(value);
                        return Unit.INSTANCE;
                    }
                },
                new Function1<String, Unit>() {
                    final public void onError(@NonNull String it) {
                        encerrarState.setValue(new Resource<>(Resource.Status.ERRO, null, null, it));
                    }
                    @Override
                    public Unit invoke(String value) {
                        onError(value);
                        return Unit.INSTANCE;
                    }
                }
        ));
        getDisposables().add(disposable);
    }

    @NonNull
    public final SingleLiveEvent<PedidoVendaItem> getItemEvents() {
        return this.itemEvents;
    }

    @NonNull
    public final SingleLiveEvent<MessageDescriptor> getBotaoAvancarEvents() {
        return this.botaoAvancarEvents;
    }

    @NonNull
    public final SingleLiveEvent<VendaEmAbertoDTO> getVendaAbertaEvents() {
        return this.vendaAbertaEvents;
    }

    public final LiveData<Resource<PedidoVenda>> getEncerrarLiveData() {
        return encerrarState;
    }

    public final FluxoVenda getFluxo() {
        return this.fluxo;
    }

    public final MessageDescriptor getInfoBotaoAvancar() {
        return getInfoBotaoAvancar(new MessageDescriptor());
    }

    // Preenche texto, parâmetros e estado do botão avançar conforme a venda atual e o fluxo.
    public final MessageDescriptor getInfoBotaoAvancar(@NonNull MessageDescriptor config) {
        boolean habilitar;
        boolean mostrarCarrinho;
        int stringResId;
        int id;
        List<String> params = new ArrayList<>();

        final PedidoVenda venda = vendaLiveData.getValue();

        // Cases in priority order: no sale gives the default label, enabled, with the cart shown.
        // CONFIRMACAO wins over any item count. An empty cart disables the button. Otherwise
        // PAGAMENTO shows the net value and every other flow shows quantity and total.
        if (venda != null) {
            if (fluxo == FluxoVenda.CONFIRMACAO) {
                id = R.string.label_iniciar_venda;
                habilitar = true;
                mostrarCarrinho = false;
            } else if (venda.getPedidoVendaItens().isEmpty()) {
                id = R.string.label_carrinho_vazio;
                // Zero formatted as currency is the single parameter for the empty-cart label.
                params.add(BigDecimalExtensionsKt.formatCurrency(BigDecimal.ZERO));
                habilitar = false;
                mostrarCarrinho = true;
            } else {
                if (fluxo == FluxoVenda.PAGAMENTO) {
                    // Uses getValorLiquido, whereas the item-listing flows use calcularTotal.
                    params.add(BigDecimalExtensionsKt.formatCurrency(venda.getValorLiquido()));
                    id = R.string.label_carrinho_pagamento;
                    mostrarCarrinho = false;
                } else {
                    // Example: a cart holding 3 units that total 10 yields two parameters, the
                    // formatted quantity first and the formatted total second.
                    params.addAll(CollectionsKt.listOf(BigDecimalExtensionsKt.formatQuantity(venda.quantidadeTotalItens()), BigDecimalExtensionsKt.formatCurrency(venda.calcularTotal())));
                    id = R.string.label_carrinho_com_itens;
                    mostrarCarrinho = true;
                }
                habilitar = true;
            }
            stringResId = id;
        } else {
            stringResId = R.string.valor_padrao;
            habilitar = true;
            mostrarCarrinho = true;
        }

        config.setTextoResId(stringResId);
        config.setParametros(params);
        // A non-null enabled flag already on the descriptor wins over the computed one. For
        // example, a descriptor preset to false stays disabled even with items; if left null, an
        // empty cart gives false and a filled cart gives true.
        config.setHabilitado(config.getHabilitado() != null ? config.getHabilitado() : habilitar);
        config.setMostrarCarrinho(mostrarCarrinho);
        return config;
    }

    // Aplica as configurações do perfil à venda e aos seus itens.
    private final void prepareVenda(PedidoVenda venda, PerfilConfig perfilConfig) {
        final MoedaR moeda = perfilConfig.getMoeda();
        final TabelaPrecoR tabelaPreco = perfilConfig.getTabelaPreco();
        final DepositoR deposito = perfilConfig.getDeposito();
        final OperacaoR operacao = perfilConfig.getOperacao();

        // Every call draws a new code from the first 8 characters of a random UUID string, which
        // are the hex digits before its first hyphen. Each resubmission therefore replaces the
        // previous code.
        venda.setCodigo(UUID.randomUUID().toString().substring(0, 8));
        venda.setEstabelecimento(perfilConfig.getEstabelecimento());
        venda.setMoeda(moeda);
        venda.setTabelaPreco(tabelaPreco);
        venda.setDeposito(deposito);
        venda.setOperacao(operacao);

        // Without a context no printer is set. With one, the receipt printer needs both the caixa
        // flag and terminal support, while the production printer is set regardless.
        if (context != null) {
            if (perfilConfig.getCaixa() && PrinterProvider.instance.isSupported(context)) {
                venda.setImpressora(perfilConfig.getImpressora());
            }
            venda.setImpressoraProd(perfilConfig.getImpressoraProd());
        }

        // Item
        for (PedidoVendaItem itemVenda : venda.getPedidoVendaItens()) {
            itemVenda.setMoeda(moeda);
            itemVenda.setTabelaPreco(tabelaPreco);
            itemVenda.setDeposito(deposito);
            itemVenda.setOperacao(operacao);

            // The unit of measure and both factors are copied from the product, so every item
            // needs a product or this line throws a NullPointerException.
            itemVenda.setUnidadeMedida(itemVenda.getProduto().getUnidadeMedida());
            itemVenda.setProdutoUnidadeMedidaFator(itemVenda.getProduto().getProdutoUnidadeMedidaFator());
            itemVenda.setFator(itemVenda.getProduto().getFator());

            // Composição
            final Iterable composicoes = itemVenda.getPedidoVendaItemComposicoes();
            // A null composition list is skipped; otherwise the raw Iterable is cast to its
            // element type and each entry gets the same table, warehouse and operation as its
            // item.
            if (composicoes != null) {
                for (PedidoVendaItemComposicao itemComposicao : (Iterable<PedidoVendaItemComposicao>) composicoes) {
                    itemComposicao.setTabelaPreco(tabelaPreco);
                    itemComposicao.setDeposito(deposito);
                    itemComposicao.setOperacao(operacao);
                }
            }
        }
    }
}
