/*
 * Provides PessoaService to Koin as a PessoaRepository, not a Remote-prefixed class, built around
 * PosApi taken from the resolving scope. RepositoryDefinitions makes the binding a Singleton.
 */
package net.norterel.mozaikopos.app.di.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.data.remote.api.PosApi;
import app.data.remote.repository.PessoaRepository;
import app.domain.repository.PessoaService;

final class PessoaServiceDefinition extends Lambda<PessoaService> implements Function2<Scope, ParametersHolder, PessoaService> {
    public static final PessoaServiceDefinition INSTANCE = new PessoaServiceDefinition();

    PessoaServiceDefinition() {
        super(2);
    }

    @Override
    public final PessoaService invoke(Scope $this$single, ParametersHolder it) {
        // The parameters holder is checked for null and then ignored, so get(PessoaService) needs
        // no parameters.
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new PessoaRepository((PosApi) $this$single.get(Reflection.getOrCreateKotlinClass(PosApi.class), null, null));
    }
}
