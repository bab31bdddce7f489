/*
 * Koin factory lambda that constructs a ClienteViewModel from a PessoaService taken out of the
 * scope in which the view model is requested.
 */
package net.norterel.mozaikopos.app.di.modules;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.domain.repository.PessoaService;

import net.norterel.mozaikopos.ui.cliente.ClienteViewModel;

public final class ClienteDefinition extends Lambda implements Function2 {
    public ClienteDefinition() {
        // Arity 2 matches the scope and parameters arguments that invoke takes.
        super(2);
    }

    public final ViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Resolves PessoaService by type alone, with no qualifier or parameters; the parameters
        // holder passed in is checked but never read.
        return new ClienteViewModel((PessoaService) scope.get(Reflection.getOrCreateKotlinClass(PessoaService.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
