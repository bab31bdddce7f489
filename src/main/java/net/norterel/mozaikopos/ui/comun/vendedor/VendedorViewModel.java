/*
 * Loads pages of VendedorR from VendedorService and posts each step as a Resource on one LiveData:
 * LOADING before the request, then SUCCESSO with the page's rows or ERRO with a message. It moves
 * the caller's Filtro forward from page to page and stops once the last page has been loaded.
 */
package net.norterel.mozaikopos.ui.comun.vendedor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;

import java.util.List;

import app.domain.repository.VendedorService;
import core.android.app.rx.RxHelper;
import app.callback.ErrorResultCallbacks;
import app.pos.core.data.remote.PaginatedResponse;

import net.norterel.mozaikopos.domain.modelo.comun.Filtro;
import net.norterel.mozaikopos.domain.modelo.venda.VendedorR;
import net.norterel.mozaikopos.ui.comun.DisposableViewModel;
import net.norterel.mozaikopos.ui.comun.Resource;

public final class VendedorViewModel extends DisposableViewModel {
    // becomes true once a page has been loaded successfully
    private boolean loaded;
    private final VendedorService repository;
    /**
     * Posted with postValue, so values may come from background threads and observers get them on
     * the main thread.
     */
    private final MutableLiveData<Resource<List<VendedorR>>> resultado;
    private Filtro filtro;
    
    public VendedorViewModel(final VendedorService repository) {
        this.repository = repository;
        this.resultado = new MutableLiveData<Resource<List<VendedorR>>>();
        this.filtro = new Filtro(0, 0, 0, 7, null);
    }
    
    public final LiveData<Resource<List<VendedorR>>> getVendedores() {
        return this.resultado;
    }
    
    public final void loadVendedores(final Filtro filtro) {
        // The caller's Filtro is kept and changed in place, so the caller sees the page fields
        // move.
        this.filtro = filtro;
        // Example: after a page 3 of 3 answer both fields are 3, so once loaded the call returns
        // and posts nothing, and the dialog's loading flag stays set.
        if (this.filtro.getTotalPagina() == filtro.getNumeroPagina()) {
            if (this.loaded) {
                return;
            }
        }
        if (this.loaded) {
            // After the first success each call asks for the next page; the first call asks for
            // the page already in the filter.
            this.filtro.setNumeroPagina(this.filtro.getNumeroPagina() + 1);
        }
        this.resultado.postValue(new Resource<List<VendedorR>>(Resource.Status.LOADING, null, null, null, 14, null));
        RxHelper.Companion.subscribe(this.repository.pesquisarVendedores(this.filtro), new ErrorResultCallbacks<PaginatedResponse<List<VendedorR>>>(response -> {
            this.loaded = true;
            // The page fields are taken from the response, so the next call counts on from what
            // the server answered.
            this.filtro.setNumeroPagina(response.getNumeroPagina());
            this.filtro.setTotalPagina(response.getTotalPagina());
            this.resultado.postValue(new Resource<List<VendedorR>>(Resource.Status.SUCCESSO, response.getResultado(), null, null, 12, null));
            return Unit.INSTANCE;
        }, message -> {
            // On failure the message is posted, and the page asked is put back to be asked again.
            if (this.loaded) filtro.setNumeroPagina(filtro.getNumeroPagina() - 1);
            this.resultado.postValue(new Resource<List<VendedorR>>(Resource.Status.ERRO, null, null, message, 6, null));
            return Unit.INSTANCE;
        }));
    }
}
