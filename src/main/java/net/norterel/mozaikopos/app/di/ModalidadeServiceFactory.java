/*
 * Gives Koin the function that produces ModalidadeService. After the two null checks, invoke looks
 * up PosApi in the scope by Kotlin class, with neither qualifier nor parameters, and returns a
 * RemoteModalidadeRepository built on it.
 */
package net.norterel.mozaikopos.app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.data.remote.api.PosApi;
import app.data.remote.repository.RemoteModalidadeRepository;
import app.domain.repository.ModalidadeService;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Koin singleton builder for ModalidadeService. Arity 2 matches the Scope receiver and the
 * ParametersHolder.
 */
final class ModalidadeServiceFactory extends Lambda<ModalidadeService> implements Function2<Scope, ParametersHolder, ModalidadeService> {

    /**
     * The class is stateless, so this single instance can be handed out wherever the definition
     * needs it.
     */
    public static final ModalidadeServiceFactory INSTANCE = new ModalidadeServiceFactory();

    ModalidadeServiceFactory() {
        super(2);
    }

    @Override
    public final ModalidadeService invoke(Scope scope, ParametersHolder it) {
        // A null scope or holder throws here, before the scope is touched.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Parameters are ignored. PosApi must be resolvable from this scope when the singleton is
        // first requested.
        return new RemoteModalidadeRepository((PosApi) scope.get(Reflection.getOrCreateKotlinClass(PosApi.class), null, null));
    }
}
