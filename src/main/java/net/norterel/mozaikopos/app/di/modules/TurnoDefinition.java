/*
 * Koin factory lambda giving each TurnoViewModel request a new instance wired to TurnoService from
 * the requesting scope.
 */
package net.norterel.mozaikopos.app.di.modules;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.domain.repository.TurnoService;

import net.norterel.mozaikopos.ui.comun.turno.TurnoViewModel;

public final class TurnoDefinition extends Lambda implements Function2 {
    public TurnoDefinition() {
        super(2);
    }

    public final ViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // A missing TurnoService makes scope.get throw, so the failure surfaces at request time
        // rather than when the module is built.
        return new TurnoViewModel((TurnoService) scope.get(Reflection.getOrCreateKotlinClass(TurnoService.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Bridge from Koin's untyped Function2 call to create.
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
