package net.norterel.mozaikopos.ui.comun.pessoa;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import app.pos.core.data.remote.PaginatedResponse;
import core.android.app.rx.RxHelper;
import app.callback.ErrorResultCallbacks;
import app.domain.repository.PessoaFiltroService;

import net.norterel.mozaikopos.domain.modelo.adm.PessoaR;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;
import net.norterel.mozaikopos.ui.comun.DisposableViewModel;
import net.norterel.mozaikopos.ui.comun.Resource;

/**
 * Holds the paged person list state for PessoaDialog. All updates use postValue, so they can come
 * from any thread.
 */
public final class PessoaViewModel extends DisposableViewModel {
    private final PessoaFiltroService mRepositorio;
    private final MutableLiveData<Resource<List<PessoaR>>> state;
    private Filtro filtro;
    private boolean loaded;


    public PessoaViewModel(PessoaFiltroService pessoaRepositorio) {
        super();
        Intrinsics.checkNotNullParameter(pessoaRepositorio, "mRepositorio");
        this.mRepositorio = pessoaRepositorio;
        this.state = new MutableLiveData<>();
        this.filtro = new Filtro(0, 0, 0, 7, null);
    }

    // depois da primeira resposta, cada chamada pede a página seguinte até chegar à última
    public final void loadPersons(final Filtro myFilter) {
        Intrinsics.checkNotNullParameter(myFilter, "filtro");
        // A new Filtro (a list made again, as on a turned screen) starts from its own first page,
        // without the last list's result.
        if (myFilter != this.filtro) { this.loaded = false; this.state.setValue(null); }
        // The caller's Filtro is kept by reference, and the callback writes the page fields back
        // into it.
        this.filtro = myFilter;
        // Until the first success (loaded false), the filter is sent unchanged. After that, each
        // call asks for the next page. For example, after numeroPagina 2 of totalPagina 5 it
        // requests page 3. Once numeroPagina equals totalPagina, it returns without a request.
        if (myFilter.getTotalPagina() == myFilter.getNumeroPagina() && this.loaded) {
            return;
        }
        if (this.loaded) {
            final Filtro currentFilter = this.filtro;
            currentFilter.setNumeroPagina(currentFilter.getNumeroPagina() + 1);
        }
        this.state.postValue(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));
        class SuccessCallback extends Lambda implements Function1 {
            SuccessCallback() {
                super(1);

            }

            final public void onSuccess(PaginatedResponse<List<PessoaR>> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // A page asked for a list no longer shown (a turned screen made a new one) is dropped.
                if (myFilter != filtro) return;
                loaded = true;
                // These values come from the server response, not from the increment above.
                filtro.setNumeroPagina(it.getNumeroPagina());
                filtro.setTotalPagina(it.getTotalPagina());
                state.postValue(new Resource<>(Resource.Status.SUCCESSO, it.getResultado(), null, null, 12, null));
            }

            @Override
            public Object invoke(Object obj) {
                onSuccess((PaginatedResponse) obj);
                return Unit.INSTANCE;
            }
        }

        class ErrorCallback extends Lambda implements Function1 {
            ErrorCallback() {
                super(1);
            }

            final public void onError(String s) {
                Intrinsics.checkNotNullParameter(s, "it");
                if (myFilter != filtro) return;
                // The page asked is the one to ask again, so the next load does not skip it.
                if (loaded) myFilter.setNumeroPagina(myFilter.getNumeroPagina() - 1);
                state.postValue(new Resource<>(Resource.Status.ERRO, null, null, s, 6, null));
            }

            @Override
            public Object invoke(Object obj) {
                onError((String) obj);
                return Unit.INSTANCE;
            }
        }


        RxHelper.Companion.subscribe(this.mRepositorio.pesquisarPessoas(this.filtro), new ErrorResultCallbacks<>(
                new SuccessCallback(),
                new ErrorCallback()
        ));
    }

    public final LiveData<Resource<List<PessoaR>>> getState() {
        return this.state;
    }
}
