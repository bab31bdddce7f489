/*
 * Creating lambda that ModuleConfigurator registers for MoedaViewModel; each call pulls
 * MoedaService from the given Koin scope.
 */
package net.norterel.mozaikopos.app.di.modules;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.domain.repository.MoedaService;

import net.norterel.mozaikopos.ui.comun.base.moeda.MoedaViewModel;

/**
 * Builds a new MoedaViewModel, typed as ViewModel, on each factory lookup.
 */
public final class MoedaDefinition extends Lambda implements Function2 {
    public MoedaDefinition() {
        super(2);
    }

    public final ViewModel create(Scope scope, ParametersHolder parameters) {
        // A null scope or parameters throws here; the second value is otherwise unused.
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Resolves by type with a null qualifier and null parameters, so a MoedaService registered
        // only under a qualifier would not be found.
        return new MoedaViewModel((MoedaService) scope.get(Reflection.getOrCreateKotlinClass(MoedaService.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
