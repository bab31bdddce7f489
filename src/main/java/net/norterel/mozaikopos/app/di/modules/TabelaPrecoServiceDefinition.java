/*
 * Supplies TabelaPrecoService: each call builds a RemoteTabelaPrecoRepository over the PosApi
 * found in the given scope. Koin caches the first result under the Singleton binding set up in
 * RepositoryDefinitions.
 */
package net.norterel.mozaikopos.app.di.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.data.remote.api.PosApi;
import app.data.remote.repository.RemoteTabelaPrecoRepository;
import app.domain.repository.TabelaPrecoService;

final class TabelaPrecoServiceDefinition extends Lambda<TabelaPrecoService> implements Function2<Scope, ParametersHolder, TabelaPrecoService> {
    public static final TabelaPrecoServiceDefinition INSTANCE = new TabelaPrecoServiceDefinition();

    TabelaPrecoServiceDefinition() {
        super(2);
    }

    @Override
    public final TabelaPrecoService invoke(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Resolution goes through the scope passed in, so PosApi is taken from that scope's view
        // of the container.
        return new RemoteTabelaPrecoRepository((PosApi) $this$single.get(Reflection.getOrCreateKotlinClass(PosApi.class), null, null));
    }
}
