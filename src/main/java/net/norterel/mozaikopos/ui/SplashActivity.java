/*
 * Startup screen that fetches the default connection, caches it with Hawk under KEY_CONEXAO or
 * deletes that key on error, and then opens LoginActivity and finishes. onCreate triggers
 * observeConexao, which subscribes to the ConexaoViewModel's LiveData. The first value delivered,
 * whatever its status, leads to navigation.
 */
package net.norterel.mozaikopos.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.orhanobut.hawk.Hawk;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;

import java.util.LinkedHashMap;

import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;
import net.norterel.mozaikopos.ui.comun.Resource;
import net.norterel.mozaikopos.ui.login.LoginActivity;

import org.jetbrains.anko.internals.AnkoInternals;

public final class SplashActivity extends AppCompatActivity {
    /**
     * Built on the first getViewModel call; NONE mode skips synchronization, so it is read here
     * only from onCreate and observer callbacks on the main thread.
     */
    private final Lazy viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ConexaoViewModelProducer(this, null, null, null));

    public SplashActivity() {
        super();
        new LinkedHashMap<>();
    }

    private final void observeConexao() {
        // loadConexao returns this same LiveData, so dropping earlier observers keeps a single
        // observer from this activity on it.
        this.getViewModel().getConexaoLiveData().removeObservers(this);
        this.getViewModel().loadConexao().observe(this, resource -> {
            try {
                // A null resource gives a null status, which matches neither branch, so storage is
                // left untouched.
                Resource.Status status = resource != null ? resource.getStatus() : null;
                if (status == Resource.Status.ERRO) {
                    Hawk.delete("KEY_CONEXAO");
                } else if (status == Resource.Status.SUCCESSO) {
                    Conexao conexao = resource.getData();
                    if (conexao != null) {
                        Hawk.put("KEY_CONEXAO", conexao);
                    }
                }
            } finally {
                // Whatever the result, the splash always moves on to the login screen
                AnkoInternals.internalStartActivity(this, LoginActivity.class, new Pair[0]);
                finish();
            }
        });
    }

    private final ConexaoViewModel getViewModel() {
        // The delegate builds the ConexaoViewModel through ConexaoViewModelProducer.
        return (ConexaoViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.observeConexao();
    }
}
