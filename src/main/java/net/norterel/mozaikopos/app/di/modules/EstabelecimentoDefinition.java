/*
 * Supplies the creating lambda that ModuleConfigurator registers for EstabelecimentoViewModel,
 * resolving its one dependency from the Koin scope.
 */
package net.norterel.mozaikopos.app.di.modules;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.domain.repository.EstabelecimentoService;

import net.norterel.mozaikopos.ui.comun.base.estabelecimento.EstabelecimentoViewModel;

/**
 * Builds a new EstabelecimentoViewModel, typed as ViewModel, on each factory lookup.
 */
public final class EstabelecimentoDefinition extends Lambda implements Function2 {
    public EstabelecimentoDefinition() {
        // Declares two arguments to Kotlin's Lambda, matching invoke.
        super(2);
    }

    public final ViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The EstabelecimentoService lookup happens on each call, so the service need only be
        // registered by the time the view model is first requested; otherwise get fails.
        return new EstabelecimentoViewModel((EstabelecimentoService) scope.get(Reflection.getOrCreateKotlinClass(EstabelecimentoService.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Forwards Koin's untyped call to create.
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
