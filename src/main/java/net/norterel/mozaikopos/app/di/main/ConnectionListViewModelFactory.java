/*
 * Koin view model definition body for ConexaoViewModel. It resolves ConexaoRepository by its
 * concrete class, which is the type ConexaoRepositoryFactory in this package produces.
 */
package net.norterel.mozaikopos.app.di.main;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.data.remote.repository.ConexaoRepository;

import net.norterel.mozaikopos.ui.conexao.lista.ConexaoViewModel;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ConnectionListViewModelFactory extends Lambda<ViewModel> implements Function2<Scope, ParametersHolder, ViewModel> {

    /**
     * Public constructor and no shared instance, so each user creates its own object.
     */
    public ConnectionListViewModelFactory() {
        super(2);
    }

    /**
     * Builds the connections list's view model (ui.conexao.lista) around the single
     * ConexaoRepository from DataModule.
     */
    public final ViewModel invoke(Scope receiver, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(receiver, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // No qualifier or parameters are passed; a missing definition makes Koin throw here,
        // before the view model is built.
        Object conexaoRepository = receiver.get(Reflection.getOrCreateKotlinClass(ConexaoRepository.class), null, null);
        return new ConexaoViewModel((ConexaoRepository) conexaoRepository);
    }
}
