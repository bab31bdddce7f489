package net.norterel.mozaikopos.app.di.main;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.data.remote.repository.ConexaoRepository;
import shared.pos.core.domain.repository.ConfiguracaoRepository;

import net.norterel.mozaikopos.ui.conexao.detalhe.ConexaoDetalheViewModel;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ConnectionDetailViewModelFactory extends Lambda implements Function2<Scope, ParametersHolder, ViewModel> {

    public ConnectionDetailViewModelFactory() {
        super(2);
    }

    /**
     * Resolves two repositories. ConexaoRepository comes from DataModule, and
     * ConfiguracaoRepository must be bound in a loaded module, or this throws.
     */
    public final ViewModel invoke(Scope receiver, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(receiver, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        Object o1 = receiver.get(Reflection.getOrCreateKotlinClass(ConexaoRepository.class), null, null);
        Object o2 = receiver.get(Reflection.getOrCreateKotlinClass(ConfiguracaoRepository.class), null, null);
        // The arguments must stay in constructor order: conexao first, then configuracao.
        return new ConexaoDetalheViewModel((ConexaoRepository) o1, (ConfiguracaoRepository) o2);
    }
}
