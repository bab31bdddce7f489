/*
 * Koin view-model definition for ConexaoViewModel. Koin calls invoke with the resolving scope and
 * the caller's parameters, and the lambda takes a ConexaoRepository from that scope and passes it
 * to the new view model. Both arguments are checked for null, but the parameters are never read.
 */
package net.norterel.mozaikopos.app.di.main;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.data.remote.repository.ConexaoRepository;

import net.norterel.mozaikopos.ui.ConexaoViewModel;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SplashViewModelFactory extends Lambda<ViewModel> implements Function2<Scope, ParametersHolder, ViewModel> {

    public SplashViewModelFactory() {
        super(2);
    }

    /**
     * Each call returns a new ConexaoViewModel, but the ConexaoRepository it receives is the single
     * instance from DataModule.
     */
    public final ViewModel invoke(Scope receiver, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(receiver, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // No qualifier and no parameters, so the repository is looked up by class alone.
        Object conexaoRepository = receiver.get(Reflection.getOrCreateKotlinClass(ConexaoRepository.class), null, null);
        return new ConexaoViewModel((ConexaoRepository) conexaoRepository);
    }
}
