package net.norterel.mozaikopos.ui;

import android.os.Bundle;

import androidx.appcompat.app.f_2;

import j.g_2;
import j.h_2;
import j.k_2;
import j.m_2;

import java.util.LinkedHashMap;

import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;
import net.norterel.mozaikopos.ui.comun.Resource;
import net.norterel.mozaikopos.ui.login.LoginActivity;

/**
 * Startup screen. It loads the stored connection, records the result under KEY_CONEXAO, and then
 * always opens login.
 */
public final class SplashActivity extends f_2 {
    private final g_2 viewModel$delegate = h_2.a(k_2.NONE, new SplashActivity$viewModel(this, null, null, null));

    public SplashActivity() {
        super();
        new LinkedHashMap<>();
    }

    private final void observeConexao() {
        this.getViewModel().getConexaoLiveData().m(this);
        // The finally block runs for every value delivered here, so each delivered result opens
        // the login screen.
        this.getViewModel().loadConexao().g(this, resource -> {
            try {
                Resource.Status status = resource != null ? resource.getStatus() : null;
                // Only ERRO, and SUCCESSO with non-null data, touch KEY_CONEXAO. A null resource,
                // any other status or null data leaves the key alone.
                if (status == Resource.Status.ERRO) {
                    g.f.a.g_2.c("KEY_CONEXAO");
                } else if (status == Resource.Status.SUCCESSO) {
                    Conexao conexao = resource.getData();
                    if (conexao != null) {
                        g.f.a.g_2.f("KEY_CONEXAO", conexao);
                    }
                }
            } finally {
                // Whatever the result, the splash always moves on to the login screen
                o.b.a.h.a.c(this, LoginActivity.class, new m_2[0]);
                V();
            }
        });
    }

    private final ConexaoViewModel getViewModel() {
        // The delegate builds the ConexaoViewModel through SplashActivity$viewModel.
        return (ConexaoViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.observeConexao();
    }
}
