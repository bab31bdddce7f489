/*
 * Factory lambda for ProdutoService: invoke reads PosApi out of the scope Koin passes in and
 * returns a new RemoteProdutoRepository. Because the binding is a Singleton, this runs once per
 * container, or not at all if ProdutoService is never requested.
 */
package net.norterel.mozaikopos.app.di.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.data.remote.api.PosApi;
import app.data.remote.repository.RemoteProdutoRepository;
import app.domain.repository.ProdutoService;

final class ProdutoServiceDefinition extends Lambda<ProdutoService> implements Function2<Scope, ParametersHolder, ProdutoService> {
    public static final ProdutoServiceDefinition INSTANCE = new ProdutoServiceDefinition();

    ProdutoServiceDefinition() {
        super(2);
    }

    @Override
    public final ProdutoService invoke(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Passing null for both qualifier and parameters selects the default PosApi binding.
        return new RemoteProdutoRepository((PosApi) $this$single.get(Reflection.getOrCreateKotlinClass(PosApi.class), null, null));
    }
}
