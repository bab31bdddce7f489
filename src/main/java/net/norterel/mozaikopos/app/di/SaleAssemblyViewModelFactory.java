/*
 * Koin view-model factory for SolteTiaViewModel that takes one ProdutoService looked up in the
 * requesting scope.
 */
package net.norterel.mozaikopos.app.di;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.domain.repository.ProdutoService;

import net.norterel.mozaikopos.ui.venda.montagem.SolteTiaViewModel;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Each call builds a new SolteTiaViewModel. ProdutoService must be resolvable from the
 * scope when it is requested.
 */
public final class SaleAssemblyViewModelFactory extends Lambda<ViewModel> implements Function2<Scope, ParametersHolder, ViewModel> {
    public SaleAssemblyViewModelFactory() {
        // Arity 2 matches the scope and the parameters that Koin passes to invoke.
        super(2);
    }

    @Override
    public final ViewModel invoke(Scope scope, ParametersHolder it) {
        // A null scope or parameter holder throws here, before any lookup runs.
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");

        // Looked up by type, with no qualifier and no parameters. The parameters that arrive in it
        // are not used.
        ProdutoService produtoService = (ProdutoService) scope.get(Reflection.getOrCreateKotlinClass(ProdutoService.class), null, null);

        return new SolteTiaViewModel(produtoService);
    }
}
