package net.norterel.mozaikopos.ui.caixa;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.t;

import h.a.q.b;

import j.u;

import app.domain.repository.CaixaService;
import lib.app.core.rx.RxHelper;
import app.callback.ErrorResultCallbacks;

import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao;
import net.norterel.mozaikopos.domain.modelo.pos.filtro.CaixaFiltro;
import net.norterel.mozaikopos.ui.comun.DisposableViewModel;
import net.norterel.mozaikopos.ui.comun.Resource;

/**
 * ViewModel responsável por controlar as funções de abrir, fechar, conferir, reabrir e
 * recuperar a sessao do caixa e carregar dados relacionados
 */
public final class CaixaViewModel extends DisposableViewModel {

      private final CaixaService repository;

     /**
      * One state per operation, so the progress and results of different operations never
      * overwrite each other. The getters expose them only as LiveData, leaving observers a
      * read-only view.
      */
     private final t<Resource<CaixaSessao>> filterState;
     private final t<Resource<CaixaSessao>> openState;
     private final t<Resource<CaixaSessao>> closeState;
     private final t<Resource<CaixaSessao>> reopenState;
     private final t<Resource<CaixaSessao>> updateState;
     private final t<Resource<CaixaSessao>> sessionState;

    public final LiveData<Resource<CaixaSessao>> getUpdateState() {
          return this.updateState;
       }

    /**
     * Every operation follows the same pattern: publish LOADING, subscribe to the repository call,
     * then publish SUCCESSO with the result, or ERRO carrying the failure with null data.
     */
    public final void fetchSession(CaixaSessao caixa) {
        ErrorResultCallbacks<CaixaSessao> listener;
        b disposable;
        this.sessionState.k(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));
        listener = new ErrorResultCallbacks<>(
            it -> {
                sessionState.k(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
                return u.a;
            },
            it -> {
                sessionState.k(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
                return u.a;
            });
        disposable = RxHelper.Companion.subscribe(this.repository.recuperarCaixa(caixa), listener);
        // The subscription is kept in getDisposables() together with the others from this view
        // model.
        this.getDisposables().add(disposable);
    }

    /**
     * Repeated calls start independent subscriptions and none cancels an earlier one, so
     * overlapping results can reach filterState in any order.
     */
    public final void loadFilteredSessions(CaixaFiltro caixaFiltro) {
        ErrorResultCallbacks<CaixaSessao> listener;
        b disposable;
        this.filterState.k(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));
        listener = new ErrorResultCallbacks<>(
            it -> {
                // The success value may be null; CaixaActivity treats that as no session found.
                filterState.k(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
                return u.a;
            },
            it -> {
                filterState.k(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
                return u.a;
            });
        disposable = RxHelper.Companion.subscribe(this.repository.listarCaixas(caixaFiltro), listener);
        this.getDisposables().add(disposable);
    }

    public final void reopenCaixa(CaixaSessao caixa) {
        ErrorResultCallbacks<CaixaSessao> listener;
        b disposable;
        this.reopenState.k(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));
        listener = new ErrorResultCallbacks<>(
            it -> {
                reopenState.k(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
                return u.a;
            },
            it -> {
                reopenState.k(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
                return u.a;
            });
        disposable = RxHelper.Companion.subscribe(this.repository.reabrirCaixa(caixa), listener);
        this.getDisposables().add(disposable);
    }

    /**
     * Backed by conferirCaixa, so updateState reports the result of that call.
     */
    public final void updateCaixa(CaixaSessao caixa) {
        ErrorResultCallbacks<CaixaSessao> listener;
        b disposable;
        this.updateState.k(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));
        listener = new ErrorResultCallbacks<>(
            it -> {
                updateState.k(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
                return u.a;
            },
            it -> {
                updateState.k(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
                return u.a;
            });
        disposable = RxHelper.Companion.subscribe(this.repository.conferirCaixa(caixa), listener);
        this.getDisposables().add(disposable);

    }

    public final void openCaixa(CaixaSessao caixa) {
        ErrorResultCallbacks<CaixaSessao> listener;
        b disposable;
        this.openState.k(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));
        listener = new ErrorResultCallbacks<>(
            it -> {
                openState.k(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
                return u.a;
            },
            it -> {
                openState.k(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
                return u.a;
            });
        disposable = RxHelper.Companion.subscribe(this.repository.abrirCaixa(caixa), listener);
        this.getDisposables().add(disposable);
    }

    public final void closeCaixa(CaixaSessao caixa) {
        ErrorResultCallbacks<CaixaSessao> listener;
        b disposable;
        this.closeState.k(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));
        listener = new ErrorResultCallbacks<>(
            it -> {
                closeState.k(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
                return u.a;
            },
            it -> {
                closeState.k(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
                return u.a;
            });
        disposable = RxHelper.Companion.subscribe(this.repository.fecharCaixa(caixa), listener);
        this.getDisposables().add(disposable);
    }

    public final LiveData<Resource<CaixaSessao>> getOpenState() {
        return this.openState;
    }

    public final LiveData<Resource<CaixaSessao>> getCloseState() {
        return this.closeState;
    }

    public final LiveData<Resource<CaixaSessao>> getSessionState() {
        return this.sessionState;
    }

    public final LiveData<Resource<CaixaSessao>> getFilterState() {
        return this.filterState;
    }

    public final LiveData<Resource<CaixaSessao>> getReopenState() {
        return this.reopenState;
    }

    /**
     * The repository is the only data source; each state is its own instance.
     */
    public CaixaViewModel(CaixaService caixaRepositorio) {
        super();
        this.repository = caixaRepositorio;
        this.filterState = new t<>();
        this.openState = new t<>();
        this.closeState = new t<>();
        this.reopenState = new t<>();
        this.updateState = new t<>();
        this.sessionState = new t<>();
    }

}
