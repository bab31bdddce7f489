/*
 * Keeps one product assembly in memory while its screens use it. carregarMontagem fetches the
 * product's steps only once, builds the MontagemBuilder from the product and publishes LOADING,
 * then SUCCESSO or ERRO, through solteTiaLiveData. After that, the screens read getSolteTia and
 * getMontagemBuilder and move between steps with setEtapaCorrente. They ask quantidadeEscolhida
 * and etapaCompleta what the builder already holds. solteTia and the builder stay null until the
 * first load succeeds, so those calls need the SUCCESSO state first.
 */
package net.norterel.mozaikopos.ui.venda.montagem;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.math.BigDecimal;

import app.callback.ErrorResultCallbacks;
import app.domain.repository.ProdutoService;

import core.android.app.rx.RxHelper;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;

import net.norterel.mozaikopos.domain.modelo.adm.Produto;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItem;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItemComposicao;
import net.norterel.mozaikopos.domain.modelo.venda.montagem.EtapaMontagemDTO;
import net.norterel.mozaikopos.domain.modelo.venda.montagem.SolteTiaDTO;
import net.norterel.mozaikopos.domain.modelo.venda.montagem.helper.MontagemBuilder;
import net.norterel.mozaikopos.ui.comun.DisposableViewModel;
import net.norterel.mozaikopos.ui.comun.Resource;

/**
 * State of one product assembly, shared by SolteTiaActivity and its step screens (it lives in the
 * activity's store): the steps loaded from the server, the step on screen and the builder that
 * collects the chosen items.
 */
public final class SolteTiaViewModel extends DisposableViewModel {

    private final ProdutoService produtoService;
    private final MutableLiveData<Resource<SolteTiaDTO>> solteTiaLiveData = new MutableLiveData<>();
    /**
     * Set only by a successful load. While it is null, carregarMontagem fetches again, so the next
     * call retries a failed load.
     */
    private SolteTiaDTO solteTia;
    private MontagemBuilder montagemBuilder;
    /**
     * UUID of the cart item being assembled again; null for a new item.
     */
    private String uuid;

    public SolteTiaViewModel(ProdutoService produtoService) {
        super();
        this.produtoService = produtoService;
    }

    public LiveData<Resource<SolteTiaDTO>> getSolteTiaLiveData() {
        return solteTiaLiveData;
    }

    /**
     * Loads the steps of the product (GET administrativo/produto/{id}/etapa-montagem). Once loaded,
     * a new call (a recreated activity) keeps the assembly in progress.
     */
    public void carregarMontagem(long produtoId, String uuid) {
        // Stored before the early return, so the latest call's uuid wins even when the loaded
        // steps are kept.
        this.uuid = uuid;
        if (solteTia != null) {
            return;
        }
        // LiveData.setValue must run on the main thread, so carregarMontagem must be called from
        // it.
        solteTiaLiveData.setValue(new Resource<>(Resource.Status.LOADING, null, null, null));
        Disposable disposable = RxHelper.Companion.subscribe(produtoService.buscarMontagemProduto(produtoId),
                new ErrorResultCallbacks<SolteTiaDTO>(
                        (SolteTiaDTO dto) -> {
                            Produto produto = dto.getProduto();
                            // The assembled item starts as one unit of the product at its price;
                            // the chosen items are added to it step by step.
                            montagemBuilder = new MontagemBuilder(new PedidoVendaItem(produto.getPreco(),
                                    BigDecimal.ONE, BigDecimal.ZERO, produto, null));
                            // The builder is created before solteTia and the SUCCESSO value, so an
                            // observer reacting to SUCCESSO already finds getMontagemBuilder
                            // ready.
                            solteTia = dto;
                            solteTiaLiveData.setValue(new Resource<>(Resource.Status.SUCCESSO, dto, null, null));
                            return Unit.INSTANCE;
                        },
                        (String erro) -> {
                            // The error carries only the message, and the builder and steps stay
                            // null.
                            solteTiaLiveData.setValue(new Resource<>(Resource.Status.ERRO, null, null, erro));
                            return Unit.INSTANCE;
                        }));
        // Kept in getDisposables() with the view model's other subscriptions.
        getDisposables().add(disposable);
    }

    public SolteTiaDTO getSolteTia() {
        return solteTia;
    }

    public void setEtapaCorrente(int etapa) {
        // Writes into the loaded DTO, so it throws NullPointerException before a successful load.
        solteTia.setEtapaCorrente(etapa);
    }

    public MontagemBuilder getMontagemBuilder() {
        return montagemBuilder;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Quantity of the product already in the assembly, zero when it was not chosen.
     */
    public BigDecimal quantidadeEscolhida(PedidoVendaItemComposicao item) {
        for (PedidoVendaItemComposicao escolhido : montagemBuilder.itensComposicao()) {
            // Matches by product id and returns the first match, and chosen items without an id
            // never match. For example, with a builder holding 2 of product 7, an item of product
            // 7 gives 2 and an item of product 8 gives 0.
            if (escolhido.getProduto().getId() != null && escolhido.getProduto().getId().equals(item.getProduto().getId())) {
                return escolhido.getQuantidade();
            }
        }
        return BigDecimal.ZERO;
    }

    /**
     * A step with a mandatory item is complete once one of its items was chosen; any other step
     * always is.
     */
    public boolean etapaCompleta(EtapaMontagemDTO etapa) {
        if (etapa == null || !etapa.temItemObrigatorio()) {
            return true;
        }
        for (PedidoVendaItemComposicao item : etapa.getItens()) {
            // For example, a mandatory step with items A and B is complete once 1 of B is chosen,
            // while a mandatory step whose item list is empty never is.
            if (quantidadeEscolhida(item).signum() > 0) {
                return true;
            }
        }
        return false;
    }
}
