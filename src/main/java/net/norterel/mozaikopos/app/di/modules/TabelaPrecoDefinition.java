/*
 * Koin factory lambda that builds TabelaPrecoViewModel around the TabelaPrecoService available in
 * the scope passed in.
 */
package net.norterel.mozaikopos.app.di.modules;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.domain.repository.TabelaPrecoService;

import net.norterel.mozaikopos.ui.comun.tabelapreco.TabelaPrecoViewModel;

public final class TabelaPrecoDefinition extends Lambda implements Function2 {
    public TabelaPrecoDefinition() {
        super(2);
    }

    public final ViewModel create(Scope scope, ParametersHolder parameters) {
        // Non-null checks on both arguments come first; a null throws before the service lookup.
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The service is found by type only, with no qualifier or parameters; the incoming
        // parameters are not forwarded.
        return new TabelaPrecoViewModel((TabelaPrecoService) scope.get(Reflection.getOrCreateKotlinClass(TabelaPrecoService.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
