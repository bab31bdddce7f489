/*
 * Creation function for the ui.conexao ConexaoViewModel: each call resolves ConexaoRepository from
 * the scope and passes it to a new view model.
 */
package net.norterel.mozaikopos.app.di.main;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.data.remote.repository.ConexaoRepository;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ConnectionViewModelFactory extends Lambda<ViewModel> implements Function2<Scope, ParametersHolder, ViewModel> {

    public ConnectionViewModelFactory() {
        super(2);
    }

    public final ViewModel invoke(Scope receiver, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(receiver, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // A null qualifier and null parameters pick the default ConexaoRepository binding, the
        // singleton that DataModule registers; the lookup throws if DataModule is not loaded.
        Object conexaoRepository = receiver.get(Reflection.getOrCreateKotlinClass(ConexaoRepository.class), null, null);
        return new net.norterel.mozaikopos.ui.conexao.ConexaoViewModel((ConexaoRepository) conexaoRepository);
    }
}
