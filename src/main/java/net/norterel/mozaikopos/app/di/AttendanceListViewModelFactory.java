/*
 * Koin view-model factory that resolves AtendimentoService and wraps it in a new
 * AtendimentoListaViewModel on each call.
 */
package net.norterel.mozaikopos.app.di;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.domain.repository.AtendimentoService;

import net.norterel.mozaikopos.ui.atendimento.lista.AtendimentoListaViewModel;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class AttendanceListViewModelFactory extends Lambda<ViewModel> implements Function2<Scope, ParametersHolder, ViewModel> {
    public AttendanceListViewModelFactory() {
        super(2);
    }

    @Override
    public final ViewModel invoke(Scope scope, ParametersHolder it) {
        // Koin passes the requesting scope as the receiver and the request parameters as it. A
        // null for either fails fast here.
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");

        // Any request parameters are ignored. The service comes from its singleton registration,
        // the same instance the detail view model gets.
        AtendimentoService atendimentoService = (AtendimentoService) scope.get(Reflection.getOrCreateKotlinClass(AtendimentoService.class), null, null);

        return new AtendimentoListaViewModel(atendimentoService);
    }
}
