/*
 * Koin factory lambda producing a fresh DepositoViewModel per request, wired to the
 * DepositoService found in the requesting scope.
 */
package net.norterel.mozaikopos.app.di.modules;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.domain.repository.DepositoService;

import net.norterel.mozaikopos.ui.comun.dialog.deposito.DepositoViewModel;

public final class DepositoDefinition extends Lambda implements Function2 {
    public DepositoDefinition() {
        super(2);
    }

    /**
     * Both checks throw before any lookup if Koin passes null; the strings only label the
     * parameter in the error message.
     */
    public final ViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new DepositoViewModel((DepositoService) scope.get(Reflection.getOrCreateKotlinClass(DepositoService.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Untyped entry that Koin calls; the casts throw ClassCastException if the arguments are
        // not a Scope and a ParametersHolder.
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
