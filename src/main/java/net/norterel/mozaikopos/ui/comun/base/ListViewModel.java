package net.norterel.mozaikopos.ui.comun.base;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.callback.ErrorResultCallbacks;
import app.pos.core.data.remote.PaginatedResponse;
import core.android.app.rx.RxHelper;
import app.domain.repository.FiltroService;

import kotlin.Unit;

import java.util.List;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;
import net.norterel.mozaikopos.ui.comun.DisposableViewModel;
import net.norterel.mozaikopos.ui.comun.Resource;

public class ListViewModel<T extends EntidadeBaseR> extends DisposableViewModel {

    private final MutableLiveData<Resource<List<EntidadeBaseR>>> resultLiveData;
    private final FiltroService<T> repository;
    private Filtro filtro = new Filtro();
    private boolean loaded;

    public ListViewModel(FiltroService<T> repositorio) {
        super();
        this.repository = repositorio;
        this.resultLiveData = new MutableLiveData<>();
    }

    protected final Filtro getFiltro() {
        return filtro;
    }

    /**
     * On the first call with a Filtro, its current page is requested unchanged. After a success, each
     * call advances one page and stops once numeroPagina equals totalPagina. For example, starting
     * at page 1 of 3 it requests page 2, then page 3, then nothing.
     */
    public final void load(Filtro filtro) {
        // A new Filtro (a list made again, as on a turned screen) starts from its own first page,
        // without the last list's result.
        if (filtro != this.filtro) { loaded = false; resultLiveData.setValue(null); }
        this.filtro = filtro;
        if (filtro.getTotalPagina() == filtro.getNumeroPagina() && loaded) return;
        if (loaded) filtro.setNumeroPagina(filtro.getNumeroPagina() + 1);

        // postValue allows posting from any thread; values posted before the main thread runs can
        // collapse into the last one.
        resultLiveData.postValue(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));
        RxHelper.Companion.subscribe(repository.pesquisar(filtro), new ErrorResultCallbacks<>(
                (PaginatedResponse<List<T>> response) -> {
                    // A page asked for a list no longer shown (a turned screen made a new one) is dropped.
                    if (filtro != getFiltro()) return Unit.INSTANCE;
                    loaded = true;
                    // Writes into the caller's Filtro instance, so the next load() sees the
                    // server's page numbers.
                    getFiltro().setNumeroPagina(response.getNumeroPagina());
                    getFiltro().setTotalPagina(response.getTotalPagina());
                    resultLiveData.postValue(new Resource<>(Resource.Status.SUCCESSO, (List<EntidadeBaseR>) response.getResultado(), null, null, 12, null));
                    return Unit.INSTANCE;
                },
                (String error) -> {
                    if (filtro != getFiltro()) return Unit.INSTANCE;
                    // The page asked is the one to ask again, so the next load does not skip it.
                    if (loaded) filtro.setNumeroPagina(filtro.getNumeroPagina() - 1);
                    resultLiveData.postValue(new Resource<>(Resource.Status.ERRO, null, null, error, 6, null));
                    return Unit.INSTANCE;
                }
        ));
    }

    public final LiveData<Resource<List<EntidadeBaseR>>> getResults() {
        return resultLiveData;
    }

}
