/*
 * Holds the state of one atendimento screen in four Resource LiveData streams (detail, update,
 * list and transfer) plus a busy flag. Each loading method posts a LOADING Resource and subscribes
 * to the matching AtendimentoService call through RxHelper with a success and an error callback.
 * The callbacks post SUCCESSO with the data or ERRO with the message. As a LifecycleObserver it
 * loads the detail on ON_CREATE, only when none is held yet, and clears the list on ON_STOP. The
 * detail and list requests both read atendimentoId, so setAtendimentoId must run first.
 */
package net.norterel.mozaikopos.ui.atendimento.detalhe;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import app.domain.repository.AtendimentoService;
import core.android.app.rx.RxHelper;
import app.callback.ErrorResultCallbacks;

import kotlin.Unit;

import java.util.List;
import java.util.Objects;

import net.norterel.mozaikopos.domain.modelo.pos.Atendimento;
import net.norterel.mozaikopos.domain.modelo.pos.dto.TransferenciaPedidoDTO;
import net.norterel.mozaikopos.domain.modelo.venda.dto.AtendimentoDTO;
import net.norterel.mozaikopos.ui.comun.DisposableViewModel;
import net.norterel.mozaikopos.ui.comun.Resource;

public final class AtendimentoDetalheViewModel extends DisposableViewModel implements androidx.lifecycle.LifecycleObserver {
    private AtendimentoService repository;
    private final MutableLiveData<Resource<Atendimento>> _detalheLiveData;
    /**
     * Defaults to 0 until setAtendimentoId is called; read by both the detail and list loads.
     */
    private long atendimentoId;
    private MutableLiveData<Resource<Atendimento>> _atendimentoLiveData;
    private MutableLiveData<Resource<List<AtendimentoDTO>>> _listaLiveData;
    private final MutableLiveData<Resource<Atendimento>> _transferenciaLiveData;
    /**
     * Holds no value until setBusy is first called; isBusy treats that as false.
     */
    private final MutableLiveData<Boolean> busy;

    public AtendimentoDetalheViewModel(AtendimentoService repositorio) {
        super();
        this.repository = repositorio;
        this._detalheLiveData = new MutableLiveData<>();
        this._atendimentoLiveData = new MutableLiveData<>();
        this._listaLiveData = new MutableLiveData<>();
        this._transferenciaLiveData = new MutableLiveData<>();
        this.busy = new MutableLiveData<>();
    }

    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_CREATE)
    public final void buscarSeNecessario() {
        // A held value of any status, even ERRO, skips the reload; only a stream that was never
        // written to triggers a fetch, so a repeated ON_CREATE with a filled stream does not query
        // again.
        if (this._detalheLiveData.getValue() == null) {
           loadDetalhe(atendimentoId);
        }

    }

    private final void loadDetalhe(long atendimentoId) {
        // Stores the id again so a later list request uses the same atendimento.
        this.setAtendimentoId(atendimentoId);
        // postValue delivers on the main thread later; if the result is posted before LOADING is
        // delivered, observers may see only the result, since LiveData keeps just the latest
        // pending value.
        this._detalheLiveData.postValue(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));
        // invoke casts the untyped argument and returns Unit.INSTANCE because Function1 must
        // return a value; the other callback classes in this file follow the same pattern.
        class BuscarDetalheSuccess extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            BuscarDetalheSuccess() {
                super(1);
            }

            public final void onSuccess(Atendimento atendimento) {
                _detalheLiveData.postValue(new Resource<>(Resource.Status.SUCCESSO, atendimento, null, null, 12, null));
            }

            @Override
            public Object invoke(Object o) {
                onSuccess((Atendimento) o);
                return Unit.INSTANCE;
            }
        }
        class BuscarDetalheError extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            BuscarDetalheError() {
                super(1);
            }

            public final void onError(String it) {
                _detalheLiveData.postValue(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
            }

            @Override
            public Object invoke(Object o) {
                onError((String) o);
                return Unit.INSTANCE;
            }
        }
        // The first callback receives the Atendimento and the second the error message string.
        io.reactivex.disposables.Disposable disposable = RxHelper.Companion.subscribe(repository.buscarAtendimentoPorId(atendimentoId),
                new ErrorResultCallbacks<>(new BuscarDetalheSuccess(), new BuscarDetalheError()));
        this.getDisposables().add(disposable);
    }

    public final boolean isBusy() {
        // Returns false when no value was set yet; otherwise true only for Boolean.TRUE.
        return this.busy.getValue() != null && Boolean.TRUE.equals(this.busy.getValue());
    }

    public final void transferirPedido(TransferenciaPedidoDTO transferenciaPedidoDTO) {
        // Transfer results go to their own stream, so a transfer does not overwrite the detail
        // held in _detalheLiveData.
        this._transferenciaLiveData.postValue(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));

        class TransferirSuccess extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            TransferirSuccess() {
                super(1);
            }

            public final void onSuccess(Atendimento it) {
                _transferenciaLiveData
                        .postValue(new Resource<>(
                                Resource.Status.SUCCESSO,
                                it,
                                null,
                                null,
                                12,
                                null));
            }

            @Override
            public Object invoke(Object o) {
                onSuccess((Atendimento) o);
                return Unit.INSTANCE;
            }
        }

       class TransferirError extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            TransferirError() {
                super(1);
            }

            public final void onError(String it) {
                _transferenciaLiveData.postValue(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
            }

            @Override
            public Object invoke(Object o) {
                onError((String) o);
                return Unit.INSTANCE;
            }
        }
        // The DTO is passed unchanged to the service; on success the Atendimento returned by the
        // service is published.
        io.reactivex.disposables.Disposable disposable = RxHelper.Companion.subscribe(repository.transferirPedido(transferenciaPedidoDTO),
                new ErrorResultCallbacks<>(new TransferirSuccess(), new TransferirError()));
        this.getDisposables().add(disposable);
    }

    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
    public final void onStop() {
        // Runs on ON_STOP from the main thread, where setValue is allowed; observers receive null,
        // so they must handle a missing Resource.
        this._listaLiveData.setValue(null);
    }

    public final void atualizarAtendimento(Atendimento atendimento) {
        // LOADING is posted before the id check, so a null id leaves this stream at LOADING while
        // requireNonNull throws NullPointerException and no request is sent.
        this._atendimentoLiveData.postValue(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));
        RxHelper.Companion rxHelper = RxHelper.Companion;
        AtendimentoService service = this.repository;
        Long id = atendimento.getId();
        Objects.requireNonNull(id);

        class SalvarSuccess extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            SalvarSuccess() {
                super(1);
            }

            public final void onSuccess(Atendimento it) {
                _atendimentoLiveData.postValue(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
            }

            @Override
            public Object invoke(Object o) {
                onSuccess((Atendimento) o);
                return Unit.INSTANCE;
            }
        }

        class SalvarError extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            SalvarError() {
                super(1);
            }

            public final void onError(String it) {
                _atendimentoLiveData.postValue(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
            }

            @Override
            public Object invoke(Object o) {
                onError((String) o);
                return Unit.INSTANCE;
            }
        }

        // The id is passed separately from the object, though it is taken from the object itself.
        io.reactivex.disposables.Disposable disposable = rxHelper.subscribe(service.salvarAtendimento(id, atendimento),
                new ErrorResultCallbacks<>(new SalvarSuccess(), new SalvarError()));
        this.getDisposables().add(disposable);
    }

    public final void carregarListaAtendimentos() {
        // The list is requested for the current atendimentoId, so it reflects whatever id was last
        // set or loaded.
        this._listaLiveData.postValue(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));

        class ListarSuccess extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            ListarSuccess() {
                super(1);
            }

            public final void onSuccess(List<AtendimentoDTO> it) {
                _listaLiveData.postValue(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object invoke(Object o) {
                onSuccess((List<AtendimentoDTO>) o);
                return Unit.INSTANCE;
            }
        }

        class ListarError extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            ListarError() {
                super(1);
            }

            public final void onError(String it) {
                _listaLiveData.postValue(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
            }

            @Override
            public Object invoke(Object o) {
                onError((String) o);
                return Unit.INSTANCE;
            }
        }

        // Each Disposable goes into the inherited container; none is kept in a field, so no single
        // request can be cancelled from here.
        io.reactivex.disposables.Disposable disposable = RxHelper.Companion.subscribe(repository.listarAtendimentos(atendimentoId),
                new ErrorResultCallbacks<>(new ListarSuccess(), new ListarError()));
        this.getDisposables().add(disposable);
    }

    /**
     * Exposes the mutable stream as read-only LiveData so only this class can post to it.
     */
    public final LiveData<Resource<Atendimento>> getAtendimentoLiveData() {
        return this._atendimentoLiveData;
    }

    public final LiveData<Resource<List<AtendimentoDTO>>> getListaLiveData() {
        return this._listaLiveData;
    }

    public final LiveData<Resource<Atendimento>> getDetalheLiveData() {
        return this._detalheLiveData;
    }

    public final LiveData<Resource<Atendimento>> getTransferenciaLiveData() {
        return this._transferenciaLiveData;
    }

    public final void setBusy(boolean busy) {
        // setValue must run on the main thread, unlike the postValue calls used by the loaders.
        this.busy.setValue(busy);
    }

    /**
     * Only stores the id; it loads nothing by itself.
     */
    public final void setAtendimentoId(long atendimentoId) {
        this.atendimentoId = atendimentoId;
    }
}
