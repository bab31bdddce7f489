/*
 * Creates the OperacaoService implementation for Koin: a RemoteOperacaoRepository that receives
 * PosApi resolved from the calling scope. The binding is a Singleton, so later lookups return the
 * first result instead of calling this again.
 */
package net.norterel.mozaikopos.app.di.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.data.remote.api.PosApi;
import app.data.remote.repository.RemoteOperacaoRepository;
import app.domain.repository.OperacaoService;

final class OperacaoServiceDefinition extends Lambda<OperacaoService> implements Function2<Scope, ParametersHolder, OperacaoService> {
    public static final OperacaoServiceDefinition INSTANCE = new OperacaoServiceDefinition();

    OperacaoServiceDefinition() {
        // Arity 2 tells Kotlin's Lambda base that invoke takes the scope and the parameters
        // holder.
        super(2);
    }

    @Override
    public final OperacaoService invoke(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RemoteOperacaoRepository((PosApi) $this$single.get(Reflection.getOrCreateKotlinClass(PosApi.class), null, null));
    }
}
