/*
 * Holds the function Koin runs for DispositivoService. invoke null-checks the scope and holder,
 * looks up PosApi by Kotlin class with no qualifier or parameters, and returns a
 * RemoteDispositivoRepository. DispositivoViewModelFactory asks for the same DispositivoService
 * type.
 */
package net.norterel.mozaikopos.app.di.main;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.data.remote.api.PosApi;
import app.data.remote.repository.RemoteDispositivoRepository;
import app.domain.repository.DispositivoService;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the DispositivoService singleton by wrapping the PosApi resolved from the same
 * scope.
 */
final class DispositivoServiceFactory extends Lambda<DispositivoService> implements Function2<Scope, ParametersHolder, DispositivoService> {
    /**
     * The factory is stateless, so one shared instance is enough.
     */
    public static final DispositivoServiceFactory instance = new DispositivoServiceFactory();

    DispositivoServiceFactory() {
        // 2 is the arity Lambda reports, matching invoke's two arguments.
        super(2);
    }

    @Override
    public final DispositivoService invoke(Scope receiver, ParametersHolder it) {
        // A null argument throws here, before the scope lookup.
        Intrinsics.checkNotNullParameter(receiver, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new RemoteDispositivoRepository((PosApi) receiver.get(Reflection.getOrCreateKotlinClass(PosApi.class), null, null));
    }
}
