/*
 * Builds the repository behind GrupoProdutoService: invoke takes PosApi from the scope and hands
 * it to a new RemoteGrupoProdutoRepository. The class keeps no state, so the single INSTANCE
 * serves the binding that RepositoryDefinitions registers.
 */
package net.norterel.mozaikopos.app.di.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.data.remote.api.PosApi;
import app.data.remote.repository.RemoteGrupoProdutoRepository;
import app.domain.repository.GrupoProdutoService;

final class GrupoProdutoServiceDefinition extends Lambda<GrupoProdutoService> implements Function2<Scope, ParametersHolder, GrupoProdutoService> {
    public static final GrupoProdutoServiceDefinition INSTANCE = new GrupoProdutoServiceDefinition();

    GrupoProdutoServiceDefinition() {
        super(2);
    }

    @Override
    public final GrupoProdutoService invoke(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // If PosApi cannot be resolved, the lookup throws here before the constructor runs, so no
        // repository is created or cached.
        return new RemoteGrupoProdutoRepository((PosApi) $this$single.get(Reflection.getOrCreateKotlinClass(PosApi.class), null, null));
    }
}
