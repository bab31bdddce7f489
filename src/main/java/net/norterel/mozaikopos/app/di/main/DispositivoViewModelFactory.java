/*
 * Koin view model definition body for DispositivoViewModel. It looks up DispositivoService by its
 * interface type, which DispositivoServiceFactory satisfies with a RemoteDispositivoRepository
 * when that definition is loaded.
 */
package net.norterel.mozaikopos.app.di.main;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.domain.repository.DispositivoService;

import net.norterel.mozaikopos.ui.comun.dialog.dispositivo.DispositivoViewModel;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DispositivoViewModelFactory extends Lambda<ViewModel> implements Function2<Scope, ParametersHolder, ViewModel> {

    /**
     * Public constructor and no shared instance; the class holds no state, so one object could
     * serve every call.
     */
    public DispositivoViewModelFactory() {
        super(2);
    }

    /**
     * Builds a fresh DispositivoViewModel around the shared DispositivoService singleton, and
     * throws if DataModule is not loaded.
     */
    public final ViewModel invoke(Scope receiver, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(receiver, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // No qualifier and no parameters are passed to the lookup.
        Object dispositivoService = receiver.get(Reflection.getOrCreateKotlinClass(DispositivoService.class), null, null);
        return new DispositivoViewModel((DispositivoService) dispositivoService);
    }
}
