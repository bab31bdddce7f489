/*
 * Answers PessoaFiltroService lookups with a RemotePessoaRepository that wraps the container's
 * PosApi. That class differs from the PessoaRepository returned by PessoaServiceDefinition, so the
 * two services never share an instance.
 */
package net.norterel.mozaikopos.app.di.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.data.remote.api.PosApi;
import app.data.remote.repository.RemotePessoaRepository;
import app.domain.repository.PessoaFiltroService;

final class PessoaFiltroServiceDefinition extends Lambda<PessoaFiltroService> implements Function2<Scope, ParametersHolder, PessoaFiltroService> {
    public static final PessoaFiltroServiceDefinition INSTANCE = new PessoaFiltroServiceDefinition();

    PessoaFiltroServiceDefinition() {
        super(2);
    }

    @Override
    public final PessoaFiltroService invoke(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The cast relies on the PosApi binding; a lookup made with no such binding fails here.
        return new RemotePessoaRepository((PosApi) $this$single.get(Reflection.getOrCreateKotlinClass(PosApi.class), null, null));
    }
}
