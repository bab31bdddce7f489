/*
 * Koin builder that turns the container's PosApi into a RemoteTurnoRepository for TurnoService
 * lookups. It is the last binding RepositoryDefinitions registers, and as a Singleton its result
 * is reused.
 */
package net.norterel.mozaikopos.app.di.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.data.remote.api.PosApi;
import app.data.remote.repository.RemoteTurnoRepository;
import app.domain.repository.TurnoService;

final class TurnoServiceDefinition extends Lambda<TurnoService> implements Function2<Scope, ParametersHolder, TurnoService> {
    public static final TurnoServiceDefinition INSTANCE = new TurnoServiceDefinition();

    TurnoServiceDefinition() {
        super(2);
    }

    @Override
    public final TurnoService invoke(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        // Only the scope is used; the parameters holder is validated but never read.
        Intrinsics.checkNotNullParameter(it, "it");
        return new RemoteTurnoRepository((PosApi) $this$single.get(Reflection.getOrCreateKotlinClass(PosApi.class), null, null));
    }
}
