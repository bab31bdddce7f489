/*
 * Koin factory lambda for PessoaViewModel, fed with a PessoaFiltroService from the requesting
 * scope rather than the PessoaService used by ClienteDefinition.
 */
package net.norterel.mozaikopos.app.di.modules;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.domain.repository.PessoaFiltroService;

import net.norterel.mozaikopos.ui.comun.pessoa.PessoaViewModel;

public final class PessoaDefinition extends Lambda implements Function2 {
    public PessoaDefinition() {
        // Arity 2, for the scope and parameters arguments.
        super(2);
    }

    public final ViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The lookup runs on every call, so whether two PessoaViewModel instances share one
        // service depends on how PessoaFiltroService is itself registered.
        return new PessoaViewModel((PessoaFiltroService) scope.get(Reflection.getOrCreateKotlinClass(PessoaFiltroService.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
