/*
 * Loads the client list from PessoaService and exposes each stage as a Resource in LiveData.
 * carregarPessoas posts LOADING, then the subscription posts SUCCESSO with the list or ERRO with
 * the error text. The fragment observes getPessoas and reacts to each status.
 */
package net.norterel.mozaikopos.ui.cliente;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import app.callback.ErrorResultCallbacks;
import app.domain.repository.PessoaService;
import core.android.app.rx.RxHelper;
import net.norterel.mozaikopos.domain.modelo.adm.PessoaR;
import net.norterel.mozaikopos.ui.comun.DisposableViewModel;
import net.norterel.mozaikopos.ui.comun.Resource;

public final class ClienteViewModel extends DisposableViewModel {

    private final PessoaService repositorio;

    /**
     * Kept private and mutable; observers get the read-only view from getPessoas.
     */
    private final MutableLiveData<Resource<List<PessoaR>>> pessoasState;
    public final LiveData<Resource<List<PessoaR>>> getPessoas() {
        return pessoasState;
    }

    public ClienteViewModel(@NotNull PessoaService mRepositorio) {
        repositorio = mRepositorio;
        pessoasState = new MutableLiveData<>();
    }

    public final void carregarPessoas() {
        // postValue accepts calls from any thread and delivers on the main thread; if a result is
        // posted before that delivery, only the later value reaches observers, so LOADING can be
        // skipped.
        pessoasState.postValue(new Resource<>(Resource.Status.LOADING, null, null, null));

        // ErrorResultCallbacks routes a successful list to the first function and an error string
        // to the second.
        RxHelper.Companion.subscribe(
                repositorio.listarPessoas(),
                new ErrorResultCallbacks<>(
                        new Function1<List<PessoaR>, Unit>() {
                            @Override
                            public Unit invoke(List<PessoaR> pessoas) {
                                // The list is passed as-is; the fragment appends it to the
                                // adapter.
                                pessoasState.postValue(new Resource<>(Resource.Status.SUCCESSO, pessoas, null, null));
                                return Unit.INSTANCE;
                            }
                        },
                        new Function1<String, Unit>() {
                            @Override
                            public Unit invoke(String erro) {
                                // Data stays null on error; only the message field carries the
                                // error text.
                                pessoasState.postValue(new Resource<>(Resource.Status.ERRO, null, null, erro));
                                return Unit.INSTANCE;
                            }
                        }
                )
        );
    }
}
