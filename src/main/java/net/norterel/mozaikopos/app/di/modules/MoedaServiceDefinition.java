/*
 * Koin definition for MoedaService that returns a RemoteMoedaRepository built on the container's
 * PosApi. As a Singleton binding, it is invoked on the first MoedaService lookup and its result is
 * reused afterwards.
 */
package net.norterel.mozaikopos.app.di.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.data.remote.api.PosApi;
import app.data.remote.repository.RemoteMoedaRepository;
import app.domain.repository.MoedaService;

final class MoedaServiceDefinition extends Lambda<MoedaService> implements Function2<Scope, ParametersHolder, MoedaService> {
    /**
     * Shared instance passed to the BeanDefinition in RepositoryDefinitions.
     */
    public static final MoedaServiceDefinition INSTANCE = new MoedaServiceDefinition();

    MoedaServiceDefinition() {
        super(2);
    }

    @Override
    public final MoedaService invoke(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RemoteMoedaRepository((PosApi) $this$single.get(Reflection.getOrCreateKotlinClass(PosApi.class), null, null));
    }
}
