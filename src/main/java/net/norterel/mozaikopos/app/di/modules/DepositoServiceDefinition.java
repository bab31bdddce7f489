/*
 * Koin builder for DepositoService: given the resolving scope, it fetches PosApi and returns a new
 * RemoteDepositoRepository around it. RepositoryDefinitions binds it as a Singleton, so it runs at
 * most once per started container, on the first DepositoService lookup.
 */
package net.norterel.mozaikopos.app.di.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.data.remote.api.PosApi;
import app.data.remote.repository.RemoteDepositoRepository;
import app.domain.repository.DepositoService;

final class DepositoServiceDefinition extends Lambda<DepositoService> implements Function2<Scope, ParametersHolder, DepositoService> {
    public static final DepositoServiceDefinition INSTANCE = new DepositoServiceDefinition();

    DepositoServiceDefinition() {
        super(2);
    }

    @Override
    public final DepositoService invoke(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // No qualifier or parameters are passed, so this needs the one unnamed PosApi binding.
        return new RemoteDepositoRepository((PosApi) $this$single.get(Reflection.getOrCreateKotlinClass(PosApi.class), null, null));
    }
}
