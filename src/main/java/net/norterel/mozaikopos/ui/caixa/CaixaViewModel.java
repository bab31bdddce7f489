/*
 * Runs the cash-session operations against CaixaService and reports each through its own LiveData
 * of Resource<CaixaSessao>. Every action publishes LOADING, subscribes to one repository call
 * through RxHelper with an ErrorResultCallbacks that publishes SUCCESSO with the returned session
 * or ERRO with the error and no data, then keeps the Disposable in the base class's collection.
 * CaixaActivity calls loadFilteredSessions when not opened from login and observes getFilterState
 * to build its tabs. The Portuguese-named methods delegate to the English ones, sharing their
 * LiveData.
 */
package net.norterel.mozaikopos.ui.caixa;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;

import app.domain.repository.CaixaService;
import core.android.app.rx.RxHelper;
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

      /**
       * Source of every Rx call in this class; set once by the constructor, so it must not be
       * null.
       */
      private final CaixaService repository;

     /**
      * One LiveData per operation keeps observers of different operations apart; updateState is
      * the one written by several entry points.
      */
     private final MutableLiveData<Resource<CaixaSessao>> filterState;
     private final MutableLiveData<Resource<CaixaSessao>> openState;
     private final MutableLiveData<Resource<CaixaSessao>> closeState;
     private final MutableLiveData<Resource<CaixaSessao>> reopenState;
     private final MutableLiveData<Resource<CaixaSessao>> updateState;
     private final MutableLiveData<Resource<CaixaSessao>> sessionState;
     /**
      * Created at its declaration instead of in the constructor, but like the others it exists
      * before any method can run.
      */
     private final MutableLiveData<Resource<CaixaSessao>> sangriaState = new MutableLiveData<>();

    /**
     * Exposed read-only; updateCaixa, efetuarSuprimento and efetuarLancamento all write here, so
     * an observer cannot tell which of the three produced a result.
     */
    public final LiveData<Resource<CaixaSessao>> getUpdateState() {
          return this.updateState;
       }

    /**
     * caixa is read for its id and printer, so it cannot be null; the outcome is reported only in
     * sessionState.
     */
    public final void fetchSession(CaixaSessao caixa) {
        ErrorResultCallbacks<CaixaSessao> listener;
        Disposable disposable;
        // setValue must run on the main thread, so every action method here has to be called from
        // it; LOADING goes out before the request so observers such as CaixaActivity can show
        // progress first.
        this.sessionState.setValue(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));
        // The success branch stores the session the service returned, not the caixa passed in.
        listener = new ErrorResultCallbacks<>(
            it -> {
                sessionState.setValue(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
                return Unit.INSTANCE;
            },
            it -> {
                sessionState.setValue(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
                return Unit.INSTANCE;
            });
        // The service has no lookup of one session; its position by id (pos/sessao/posicao/{id}) gives
        // the session as the server holds it now.
        disposable = RxHelper.Companion.subscribe(this.repository.imprimirCaixa(caixa.getId(), caixa.getImpressora()), listener);
        // A second call before the first completes starts another subscription, as in every method
        // here; both write the same LiveData, so the value left is from whichever finishes last.
        this.getDisposables().add(disposable);
    }

    /**
     * CaixaActivity builds caixaFiltro from its profile and flow; on SUCCESSO with a session it
     * sets up its tabs, with a null session it shows an alert that finishes the activity, and on
     * ERRO it shows the message in a toast.
     */
    public final void loadFilteredSessions(CaixaFiltro caixaFiltro) {
        ErrorResultCallbacks<CaixaSessao> listener;
        Disposable disposable;
        this.filterState.setValue(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));
        listener = new ErrorResultCallbacks<>(
            it -> {
                filterState.setValue(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
                return Unit.INSTANCE;
            },
            it -> {
                filterState.setValue(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
                return Unit.INSTANCE;
            });
        disposable = RxHelper.Companion.subscribe(this.repository.listarCaixas(caixaFiltro), listener);
        this.getDisposables().add(disposable);
    }

    /**
     * Reopening goes through reabrirCaixa and is reported only in reopenState.
     */
    public final void reopenCaixa(CaixaSessao caixa) {
        ErrorResultCallbacks<CaixaSessao> listener;
        Disposable disposable;
        this.reopenState.setValue(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));
        listener = new ErrorResultCallbacks<>(
            it -> {
                reopenState.setValue(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
                return Unit.INSTANCE;
            },
            it -> {
                reopenState.setValue(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
                return Unit.INSTANCE;
            });
        disposable = RxHelper.Companion.subscribe(this.repository.reabrirCaixa(caixa), listener);
        this.getDisposables().add(disposable);
    }

    /**
     * Sends caixa through conferirCaixa; the supply and launch entry points reach the service only
     * through this method.
     */
    public final void updateCaixa(CaixaSessao caixa) {
        ErrorResultCallbacks<CaixaSessao> listener;
        Disposable disposable;
        this.updateState.setValue(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));
        listener = new ErrorResultCallbacks<>(
            it -> {
                updateState.setValue(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
                return Unit.INSTANCE;
            },
            it -> {
                updateState.setValue(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
                return Unit.INSTANCE;
            });
        disposable = RxHelper.Companion.subscribe(this.repository.conferirCaixa(caixa), listener);
        this.getDisposables().add(disposable);

    }

    /**
     * abrirCaixa runs this same method, and getOpenState and getAbrirCaixaResult return the same
     * LiveData, so either observer sees the result.
     */
    public final void openCaixa(CaixaSessao caixa) {
        ErrorResultCallbacks<CaixaSessao> listener;
        Disposable disposable;
        this.openState.setValue(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));
        listener = new ErrorResultCallbacks<>(
            it -> {
                openState.setValue(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
                return Unit.INSTANCE;
            },
            it -> {
                openState.setValue(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
                return Unit.INSTANCE;
            });
        disposable = RxHelper.Companion.subscribe(this.repository.abrirCaixa(caixa), listener);
        this.getDisposables().add(disposable);
    }

    /**
     * fecharCaixa runs this same method, and getCloseState and getFecharCaixaResult return the
     * same LiveData.
     */
    public final void closeCaixa(CaixaSessao caixa) {
        ErrorResultCallbacks<CaixaSessao> listener;
        Disposable disposable;
        this.closeState.setValue(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));
        listener = new ErrorResultCallbacks<>(
            it -> {
                closeState.setValue(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
                return Unit.INSTANCE;
            },
            it -> {
                closeState.setValue(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
                return Unit.INSTANCE;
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

    /**
     * A new observer receives the latest value already held, which is why CaixaActivity removes
     * its earlier observers here before observing again.
     */
    public final LiveData<Resource<CaixaSessao>> getFilterState() {
        return this.filterState;
    }

    public final LiveData<Resource<CaixaSessao>> getReopenState() {
        return this.reopenState;
    }

    /**
     * Sangria: PUT pos/sessao/sangria (salvarCaixa), reported in sangriaState.
     */
    public final void realizarSangria(CaixaSessao caixa) {
        ErrorResultCallbacks<CaixaSessao> listener;
        Disposable disposable;
        // Same pattern as the other actions; sangriaState is written by no other method, so its
        // observers see only sangria results.
        this.sangriaState.setValue(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));
        listener = new ErrorResultCallbacks<>(
            it -> {
                sangriaState.setValue(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
                return Unit.INSTANCE;
            },
            it -> {
                sangriaState.setValue(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
                return Unit.INSTANCE;
            });
        disposable = RxHelper.Companion.subscribe(this.repository.salvarCaixa(caixa), listener);
        this.getDisposables().add(disposable);
    }

    public final LiveData<Resource<CaixaSessao>> getSangriaResult() {
        return this.sangriaState;
    }

    // The names the cash screens call: opening and closing are openCaixa and closeCaixa.
    public final void abrirCaixa(CaixaSessao caixa) {
        openCaixa(caixa);
    }

    public final LiveData<Resource<CaixaSessao>> getAbrirCaixaResult() {
        return getOpenState();
    }

    public final void fecharCaixa(CaixaSessao caixa) {
        closeCaixa(caixa);
    }

    public final LiveData<Resource<CaixaSessao>> getFecharCaixaResult() {
        return getCloseState();
    }

    // Suprimento is updateCaixa (conferirCaixa: PUT pos/sessao/suprimento).
    public final void efetuarSuprimento(CaixaSessao caixa) {
        updateCaixa(caixa);
    }

    /**
     * Because supply and launch share updateState, an observer of getSuprimentoResult also
     * receives launch results, and an observer of getLancamentoResult receives supply results.
     */
    public final LiveData<Resource<CaixaSessao>> getSuprimentoResult() {
        return getUpdateState();
    }

    /**
     * Lancamento has no endpoint of its own: it goes as the supply does (conferirCaixa, PUT
     * pos/sessao/suprimento), the session carrying its natureza (DESPESA or RECEITA) and the
     * profile account as origin.
     */
    public final void efetuarLancamento(CaixaSessao caixa) {
        updateCaixa(caixa);
    }

    public final LiveData<Resource<CaixaSessao>> getLancamentoResult() {
        return getUpdateState();
    }

    /**
     * CaixaViewModelLazy obtains instances through Koin's resolveViewModel against the activity's
     * ViewModelStore; the repository is used by every action method.
     */
    public CaixaViewModel(CaixaService caixaRepositorio) {
        super();
        this.repository = caixaRepositorio;
        this.filterState = new MutableLiveData<>();
        this.openState = new MutableLiveData<>();
        this.closeState = new MutableLiveData<>();
        this.reopenState = new MutableLiveData<>();
        this.updateState = new MutableLiveData<>();
        this.sessionState = new MutableLiveData<>();
    }

}
