/*
 * Holds the state of the service list screen as LiveData of Resource values: the modalities, the
 * full service list, a paged service list and the orders of the selected service. Each load method
 * first posts LOADING, then subscribes to an AtendimentoService call through RxHelper with a pair
 * of inner callbacks. One callback posts SUCCESSO with the data and the other posts ERRO with the
 * message, and the subscription is added to the inherited disposables. Paging shares the filter
 * and the pageLoaded flag between loadPage, PaginaSucesso and setPageLoaded. As a lifecycle
 * observer, the view model clears all four LiveData on stop.
 */
package net.norterel.mozaikopos.ui.atendimento.lista;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

import core.android.app.rx.RxHelper;
import app.pos.core.data.remote.PaginatedResponse;
import app.domain.repository.AtendimentoService;
import app.callback.ErrorResultCallbacks;

import net.norterel.mozaikopos.domain.modelo.comun.Filtro;
import net.norterel.mozaikopos.domain.modelo.pos.Atendimento;
import net.norterel.mozaikopos.domain.modelo.pos.filtro.AtendimentoFiltro;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda;
import net.norterel.mozaikopos.domain.modelo.venda.dto.AtendimentoDTO;
import net.norterel.mozaikopos.domain.modelo.venda.dto.ModalidadeDTO;
import net.norterel.mozaikopos.ui.comun.DisposableViewModel;
import net.norterel.mozaikopos.ui.comun.Resource;

/**
 * Propriedades e métodos relacionados à lista de atendimento e seus pedidos
 * de venda.
 */
public final class AtendimentoListaViewModel extends DisposableViewModel
        implements LifecycleObserver {

    //Repositório.
    private final AtendimentoService repositorio;

    //Propriedades.
    private MutableLiveData<Resource<List<ModalidadeDTO>>> modalidades;

    /**
     * Pages of the paged search. Each SUCCESSO value carries only the items of the page just
     * fetched, not the accumulated list. Once the last page has been reached, CONCLUIDO is posted
     * instead of a request being made.
     */
    private MutableLiveData<Resource<List<AtendimentoDTO>>> atendimentosPagina;

    /**
     * Result of loadAtendimentos, the non-paged list looked up by the current atendimento's id.
     */
    private MutableLiveData<Resource<List<AtendimentoDTO>>> atendimentos;

    /**
     * Outcome of loadPedidos. Its SUCCESSO value carries no list, so observers only learn that the
     * lookup finished.
     */
    private MutableLiveData<Resource<List<PedidoVenda>>> pedidos;

    /**
     * Filter of the current paged search. loadPage replaces it with the caller's object, and
     * PaginaSucesso writes the page number and total back into it, so the caller's filter changes
     * too.
     */
    private Filtro filtro;

    /**
     * Selected service. loadPedidos reads its id without a null check, so it must be set before
     * that call.
     */
    private Atendimento atendimento;

    /**
     * True once a page answer has arrived; while it is true, loadPage asks for the next page
     * instead of the one in the filter.
     */
    private boolean pageLoaded;

    /**
     * The last page request. setPageLoaded(false), which starts a new list (a tab picked, a refresh,
     * a reload) or leaves the list for a table, drops it, so its page is not appended afterwards.
     */
    private io.reactivex.disposables.Disposable pagina;

    //Construtores.
    public AtendimentoListaViewModel(AtendimentoService repositorio) {
        this.repositorio = repositorio;
        this.modalidades = new MutableLiveData<>();
        this.atendimentosPagina = new MutableLiveData<>();
        this.atendimentos = new MutableLiveData<>();
        this.pedidos = new MutableLiveData<>();
        // Default filter, used until the first loadPage call supplies its own.
        this.filtro = new Filtro(0, 0, 0, 7, null);
    }

    //Método referentes ao ciclo de vida.
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop() {
        // setValue is used here because lifecycle events arrive on the main thread. Observers
        // receive null on stop and must accept it. Because LiveData redelivers its last value, the
        // old results are not shown again when the screen is observed again.
        this.atendimentos.setValue(null);
        this.atendimentosPagina.setValue(null);
        this.modalidades.setValue(null);
        this.pedidos.setValue(null);
    }

    /**
     * Carrega a lista de modalidade disponível.
     */
    public final void loadModalidades() {
        // LOADING is posted before subscribing; postValue allows this method to be called from any
        // thread.
        modalidades.postValue(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));

        // The success callback receives the modality list and the error callback receives a
        // message string.
        io.reactivex.disposables.Disposable resultado = RxHelper.Companion.subscribe(repositorio.listarModalidades(),
                new ErrorResultCallbacks<>(
                        new ModalidadesSucesso(),
                        new ModalidadesErro()));

        // Kept in the inherited disposables collection together with the other requests.
        getDisposables().add(resultado);
    }

    /**
     * Carrega a lista de atendimentos.
     */
    public final void loadAtendimentos() {
        atendimentos.postValue(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));

        //Sem atendimento ou sem id, pesquisa pelo id 0.
        Long id = atendimento != null ? atendimento.getId() : null;

        // A null atendimento or id makes the lookup use 0L.
        io.reactivex.disposables.Disposable resultado = RxHelper.Companion.subscribe(repositorio.listarAtendimentos(id != null ?
                        id : 0L), new ErrorResultCallbacks<>(
                new AtendimentosSucesso(),
                new AtendimentosErro()));

        getDisposables().add(resultado);
    }

    /**
     * Busca o atendimento selecionado e atualiza o estado dos pedidos
     * conforme o resultado.
     */
    public final void loadPedidos(long numeroPos) {
        // Requires setAtendimento to have been called first; numeroPos is sent together with that
        // atendimento's id.
        pedidos.postValue(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));

        // AtendimentoSucesso ignores the returned AtendimentoDTO and passes only the status to
        // pedidos.
        io.reactivex.disposables.Disposable resultado = RxHelper.Companion.subscribe(repositorio.buscarAtendimento(atendimento.getId(), numeroPos),
                new ErrorResultCallbacks<>(
                        new AtendimentoSucesso(),
                        new AtendimentoErro()));

        getDisposables().add(resultado);
    }

    /**
     * Carrega a página com os atendimentos.
     *
     * @param filtro Parâmetros de filtro aplicados à pesquisa de atendimentos.
     */
    public final void loadPage(AtendimentoFiltro filtro) {
        // The filter is kept by reference, so PaginaSucesso later updates the same object the
        // caller holds.
        this.filtro = filtro;

        //Verifica se a última página foi carregada.
        if (filtro.getTotalPagina() == filtro.getNumeroPagina() && pageLoaded) {
            // This is reached only after a page has arrived and the page number equals the total,
            // e.g. page 3 of 3; CONCLUIDO is posted and no request is made. On a fresh search
            // (pageLoaded false), a filter with equal numbers is still fetched once.
            atendimentosPagina.postValue(new Resource<>(Resource.Status.CONCLUIDO, null, null, null, 14, null));
            return;
        } else {
            if (pageLoaded) { //Página anterior carregada?
                // Example: after page 1 of 3 has arrived, this request asks for page 2.
                // PaginaSucesso then stores the page number the server returned.
                this.filtro.setNumeroPagina(this.filtro.getNumeroPagina() + 1);
            }
        }

        // LOADING is posted only when a request follows.
        atendimentosPagina.postValue(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));

        io.reactivex.disposables.Disposable resultado = RxHelper.Companion.subscribe(repositorio.pesquisarAtendimentos(filtro),
                new ErrorResultCallbacks<>(
                        new PaginaSucesso(),
                        new PaginaErro()));
        // Only the latest page request is kept, so that setPageLoaded(false) can dispose it.
        pagina = resultado;

        getDisposables().add(resultado);
    }

    //Propriedades.
    public final LiveData<Resource<List<ModalidadeDTO>>> getModalidades() {
        // Each getter exposes read-only LiveData; only this class posts values.
        return modalidades;
    }

    public final LiveData<Resource<List<AtendimentoDTO>>> getAtendimentos() {
        return atendimentos;
    }

    public final LiveData<Resource<List<PedidoVenda>>> getPedidos() {
        return pedidos;
    }

    public final LiveData<Resource<List<AtendimentoDTO>>> getAtendimentosPagina() {
        return atendimentosPagina;
    }

    public final void setAtendimento(Atendimento atendimento) {
        // The new value affects later loadAtendimentos and loadPedidos calls, not requests already
        // running.
        this.atendimento = atendimento;
    }

    public final Atendimento getAtendimento() {
        return this.atendimento;
    }

    /**
     * Pass false before starting a new search, so that its first request uses the page number
     * given in the filter instead of the next one.
     * False also drops the page request on its way (pagina), so its answer is not shown.
     */
    public final void setPageLoaded(boolean pageLoaded) {
        // Disposing stops the callbacks, so neither PaginaSucesso nor PaginaErro runs for that
        // request and pageLoaded is not set back to true by it.
        if (!pageLoaded && pagina != null) {
            pagina.dispose();
        }
        this.pageLoaded = pageLoaded;
    }

    //Classes.
    private final class ModalidadesSucesso implements Function1<List<ModalidadeDTO>, Unit> {
        @Override
        public Unit invoke(List<ModalidadeDTO> it) {
            // The list is wrapped as received, even when it is empty.
            Resource<List<ModalidadeDTO>> resource = new Resource<>(Resource.Status.SUCCESSO,
                    it, null, null, 12, null);

            modalidades.postValue(resource);
            return Unit.INSTANCE;
        }
    }

    private final class ModalidadesErro implements Function1<String, Unit> {
        @Override
        public Unit invoke(String it) {
            // The error message string goes into the Resource without data.
            Resource<List<ModalidadeDTO>> resource = new Resource<>(Resource.Status.ERRO,
                    null, null, it, 6, null);

            modalidades.postValue(resource);
            return Unit.INSTANCE;
        }
    }

    private final class AtendimentosSucesso implements Function1<List<AtendimentoDTO>, Unit> {
        @Override
        public Unit invoke(List<AtendimentoDTO> it) {
            Resource<List<AtendimentoDTO>> resource = new Resource<>(Resource.Status.SUCCESSO,
                    it, null, null, 12, null);

            atendimentos.postValue(resource);
            return Unit.INSTANCE;
        }
    }

    private final class AtendimentosErro implements Function1<String, Unit> {
        @Override
        public Unit invoke(String it) {
            Resource<List<AtendimentoDTO>> resource = new Resource<>(Resource.Status.ERRO,
                    null, null, it, 6, null);

            atendimentos.postValue(resource);
            return Unit.INSTANCE;
        }
    }

    private final class PaginaSucesso implements Function1<PaginatedResponse<List<AtendimentoDTO>>, Unit> {
        @Override
        public Unit invoke(PaginatedResponse<List<AtendimentoDTO>> it) {
            // Set only on success; loadPage reads it to decide whether to advance the page number.
            pageLoaded = true;
            // The server's page number and total overwrite the filter, so the next increment and
            // the last-page check use what was actually returned.
            filtro.setNumeroPagina(it.getNumeroPagina());
            filtro.setTotalPagina(it.getTotalPagina());

            Resource<List<AtendimentoDTO>> resource = new Resource<>(Resource.Status.SUCCESSO,
                    it.getResultado(), null, null, 12, null);

            // Only the items of this page are posted.
            atendimentosPagina.postValue(resource);
            return Unit.INSTANCE;
        }
    }

    private final class PaginaErro implements Function1<String, Unit> {
        @Override
        public Unit invoke(String it) {
            Resource<List<AtendimentoDTO>> resource = new Resource<>(Resource.Status.ERRO,
                    null, null, it, 6, null);

            atendimentosPagina.postValue(resource);
            return Unit.INSTANCE;
        }
    }

    private final class AtendimentoSucesso implements Function1<AtendimentoDTO, Unit> {
        @Override
        public Unit invoke(AtendimentoDTO it) {
            // The returned AtendimentoDTO is not used; SUCCESSO is posted without a list of
            // orders.
            Resource<List<PedidoVenda>> resource = new Resource<>(Resource.Status.SUCCESSO,
                    null, null, null, 14, null);

            pedidos.postValue(resource);
            return Unit.INSTANCE;
        }
    }

    private final class AtendimentoErro implements Function1<String, Unit> {
        @Override
        public Unit invoke(String it) {
            Resource<List<PedidoVenda>> resource = new Resource<>(Resource.Status.ERRO,
                    null, null, it, 6, null);

            pedidos.postValue(resource);
            return Unit.INSTANCE;
        }
    }
}
