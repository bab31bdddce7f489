/*
 * Koin factory lambda for ProdutoViewModel, the only definition here that needs two services:
 * ProdutoService and GrupoProdutoService, both resolved from the requesting scope.
 */
package net.norterel.mozaikopos.app.di.modules;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import net.norterel.mozaikopos.ui.produto.ProdutoViewModel;

import app.domain.repository.GrupoProdutoService;
import app.domain.repository.ProdutoService;

public final class ProdutoDefinition extends Lambda implements Function2 {
    public ProdutoDefinition() {
        super(2);
    }

    public final ViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Arguments are evaluated left to right, so ProdutoService is resolved first; if that
        // lookup fails, GrupoProdutoService is never requested and no view model is built.
        return new ProdutoViewModel((ProdutoService) scope.get(Reflection.getOrCreateKotlinClass(ProdutoService.class), null, null), (GrupoProdutoService) scope.get(Reflection.getOrCreateKotlinClass(GrupoProdutoService.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Casts Koin's untyped arguments and delegates to create.
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
