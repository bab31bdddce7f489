package net.norterel.mozaikopos.ui.atendimento.detalhe;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.t;
import androidx.lifecycle.v;

import app.domain.repository.AtendimentoService;
import core.android.app.rx.RxHelper;
import app.callback.ErrorResultCallbacks;

import j.u;

import java.util.List;
import java.util.Objects;

import net.norterel.mozaikopos.domain.modelo.pos.Atendimento;
import net.norterel.mozaikopos.domain.modelo.pos.dto.TransferenciaPedidoDTO;
import net.norterel.mozaikopos.domain.modelo.venda.dto.AtendimentoDTO;
import net.norterel.mozaikopos.ui.comun.DisposableViewModel;
import net.norterel.mozaikopos.ui.comun.Resource;

/**
 * Keeps four separate Resource streams (detail, save, list and transfer) plus a busy flag. Each
 * request hands its own stream LOADING first, then SUCCESSO with data or ERRO with the message.
 * Lifecycle events arrive through AtendimentoDetalheViewModel_LifecycleAdapter.
 */
public final class AtendimentoDetalheViewModel extends DisposableViewModel implements androidx.lifecycle.n_2 {
    private AtendimentoService repository;
    private final t<Resource<Atendimento>> _detalheLiveData;
    private long atendimentoId;
    private t<Resource<Atendimento>> _atendimentoLiveData;
    private t<Resource<List<AtendimentoDTO>>> _listaLiveData;
    private final t<Resource<Atendimento>> _transferenciaLiveData;
    private final t<Boolean> busy;

    public AtendimentoDetalheViewModel(AtendimentoService repositorio) {
        super();
        this.repository = repositorio;
        this._detalheLiveData = new t<>();
        this._atendimentoLiveData = new t<>();
        this._listaLiveData = new t<>();
        this._transferenciaLiveData = new t<>();
        this.busy = new t<>();
    }

    /**
     * Runs on ON_CREATE and uses the current atendimentoId. setAtendimentoId must therefore come
     * before the owner is created, or the field's default of 0 is used.
     */
    @v(androidx.lifecycle.i_2.b.ON_CREATE)
    public final void buscarSeNecessario() {
        if (this._detalheLiveData.e() == null) {
           loadDetalhe(atendimentoId);
        }

    }

    private final void loadDetalhe(long atendimentoId) {
        // The id is stored so that carregarListaAtendimentos later lists for the same atendimento.
        this.setAtendimentoId(atendimentoId);
        // Mask 14 is 2 + 4 + 8, so only the status is given; data, the third argument and the
        // message take defaults.
        this._detalheLiveData.k(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));
        class BuscarDetalheSuccess extends j.b0.d.l_2 implements j.b0.c.l_2 {
            BuscarDetalheSuccess() {
                super(1);
            }

            public final void onSuccess(Atendimento atendimento) {
                _detalheLiveData.k(new Resource<>(Resource.Status.SUCCESSO, atendimento, null, null, 12, null));
            }

            @Override
            public Object j(Object o) {
                onSuccess((Atendimento) o);
                return u.a;
            }
        }
        class BuscarDetalheError extends j.b0.d.l_2 implements j.b0.c.l_2 {
            BuscarDetalheError() {
                super(1);
            }

            public final void onError(String it) {
                _detalheLiveData.k(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
            }

            @Override
            public Object j(Object o) {
                onError((String) o);
                return u.a;
            }
        }
        h.a.q.b disposable = RxHelper.Companion.subscribe(repository.buscarAtendimentoPorId(atendimentoId),
                new ErrorResultCallbacks<>(new BuscarDetalheSuccess(), new BuscarDetalheError()));
        this.getDisposables().add(disposable);
    }

    /**
     * Only an explicit true counts as busy. An unset flag or false reads as idle.
     */
    public final boolean isBusy() {
        return this.busy.e() != null && Boolean.TRUE.equals(this.busy.e());
    }

    /**
     * The result goes only to the transfer stream, so the detail stream keeps its last value;
     * observers must read getTransferenciaLiveData.
     */
    public final void transferirPedido(TransferenciaPedidoDTO transferenciaPedidoDTO) {
        this._transferenciaLiveData.k(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));

        class TransferirSuccess extends j.b0.d.l_2 implements j.b0.c.l_2 {
            TransferirSuccess() {
                super(1);
            }

            public final void onSuccess(Atendimento it) {
                _transferenciaLiveData
                        .k(new Resource<>(
                                Resource.Status.SUCCESSO,
                                it,
                                null,
                                null,
                                12,
                                null));
            }

            @Override
            public Object j(Object o) {
                onSuccess((Atendimento) o);
                return u.a;
            }
        }

       class TransferirError extends j.b0.d.l_2 implements j.b0.c.l_2 {
            TransferirError() {
                super(1);
            }

            public final void onError(String it) {
                _transferenciaLiveData.k(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
            }

            @Override
            public Object j(Object o) {
                onError((String) o);
                return u.a;
            }
        }
        h.a.q.b disposable = RxHelper.Companion.subscribe(repository.transferirPedido(transferenciaPedidoDTO),
                new ErrorResultCallbacks<>(new TransferirSuccess(), new TransferirError()));
        this.getDisposables().add(disposable);
    }

    @v(androidx.lifecycle.i_2.b.ON_STOP)
    public final void onStop() {
        // After ON_STOP the list stream holds null rather than a Resource, so its observers must
        // handle null.
        this._listaLiveData.n(null);
    }

    public final void atualizarAtendimento(Atendimento atendimento) {
        this._atendimentoLiveData.k(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));
        RxHelper.Companion rxHelper = RxHelper.Companion;
        AtendimentoService service = this.repository;
        Long id = atendimento.getId();
        // A null id throws NullPointerException here. This happens after LOADING was already sent
        // and before any request starts, so the save stream stays at LOADING.
        Objects.requireNonNull(id);

        class SalvarSuccess extends j.b0.d.l_2 implements j.b0.c.l_2 {
            SalvarSuccess() {
                super(1);
            }

            public final void onSuccess(Atendimento it) {
                _atendimentoLiveData.k(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
            }

            @Override
            public Object j(Object o) {
                onSuccess((Atendimento) o);
                return u.a;
            }
        }

        class SalvarError extends j.b0.d.l_2 implements j.b0.c.l_2 {
            SalvarError() {
                super(1);
            }

            public final void onError(String it) {
                _atendimentoLiveData.k(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
            }

            @Override
            public Object j(Object o) {
                onError((String) o);
                return u.a;
            }
        }

        // The save runs under the atendimento's own id. Its result reaches only the save stream,
        // never the detail stream.
        h.a.q.b disposable = rxHelper.subscribe(service.salvarAtendimento(id, atendimento),
                new ErrorResultCallbacks<>(new SalvarSuccess(), new SalvarError()));
        this.getDisposables().add(disposable);
    }

    public final void carregarListaAtendimentos() {
        this._listaLiveData.k(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));

        class ListarSuccess extends j.b0.d.l_2 implements j.b0.c.l_2 {
            ListarSuccess() {
                super(1);
            }

            public final void onSuccess(List<AtendimentoDTO> it) {
                _listaLiveData.k(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object j(Object o) {
                onSuccess((List<AtendimentoDTO>) o);
                return u.a;
            }
        }

        class ListarError extends j.b0.d.l_2 implements j.b0.c.l_2 {
            ListarError() {
                super(1);
            }

            public final void onError(String it) {
                _listaLiveData.k(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));
            }

            @Override
            public Object j(Object o) {
                onError((String) o);
                return u.a;
            }
        }

        // Lists for the stored atendimentoId, as last set by loadDetalhe or setAtendimentoId.
        h.a.q.b disposable = RxHelper.Companion.subscribe(repository.listarAtendimentos(atendimentoId),
                new ErrorResultCallbacks<>(new ListarSuccess(), new ListarError()));
        this.getDisposables().add(disposable);
    }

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

    public final void setBusy(boolean b) {
        this.busy.n(b);
    }

    public final void setAtendimentoId(long atendimentoId) {
        this.atendimentoId = atendimentoId;
    }
}
