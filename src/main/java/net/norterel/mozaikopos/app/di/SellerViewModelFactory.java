/*
 * Koin view model definition body: invoke fetches VendedorService from the scope and passes it to
 * the VendedorViewModel constructor.
 */
package net.norterel.mozaikopos.app.di;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.domain.repository.VendedorService;

import net.norterel.mozaikopos.ui.comun.vendedor.VendedorViewModel;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Each call builds a new VendedorViewModel. The VendedorService it receives is the shared
 * singleton from the repository module.
 */
public final class SellerViewModelFactory extends Lambda<ViewModel> implements Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Public, with a public constructor and no shared INSTANCE, so callers create their own
     * object.
     */
    public SellerViewModelFactory() {
        super(2);
    }

    @Override
    public final ViewModel invoke(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");

        // Looked up by Kotlin class with no qualifier or parameters. VendedorServiceFactory in
        // this package builds such a service from PosApi. If no definition is loaded, Koin throws
        // here, before the view model exists.
        VendedorService vendedorService = (VendedorService) scope.get(Reflection.getOrCreateKotlinClass(VendedorService.class), null, null);

        return new VendedorViewModel(vendedorService);
    }
}
