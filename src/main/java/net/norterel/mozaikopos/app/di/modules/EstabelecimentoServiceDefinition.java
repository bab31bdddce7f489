/*
 * Supplies the EstabelecimentoService singleton to Koin by wrapping the container's PosApi in a
 * new RemoteEstabelecimentoRepository. Koin calls invoke with the scope doing the lookup and the
 * caller's parameters, and only the scope is used.
 */
package net.norterel.mozaikopos.app.di.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.data.remote.api.PosApi;
import app.data.remote.repository.RemoteEstabelecimentoRepository;
import app.domain.repository.EstabelecimentoService;

final class EstabelecimentoServiceDefinition extends Lambda<EstabelecimentoService> implements Function2<Scope, ParametersHolder, EstabelecimentoService> {
    public static final EstabelecimentoServiceDefinition INSTANCE = new EstabelecimentoServiceDefinition();

    EstabelecimentoServiceDefinition() {
        super(2);
    }

    @Override
    public final EstabelecimentoService invoke(Scope $this$single, ParametersHolder it) {
        // Both arguments are rejected when null; the parameters holder is never read past this
        // check.
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RemoteEstabelecimentoRepository((PosApi) $this$single.get(Reflection.getOrCreateKotlinClass(PosApi.class), null, null));
    }
}
