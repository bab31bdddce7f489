/*
 * Supplies the creation function for the AutenticacaoService singleton: Koin calls invoke with the
 * resolving scope, which looks up PosApi and wraps it in a RemoteLoginRepository.
 */
package net.norterel.mozaikopos.app.di.login;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.data.remote.api.PosApi;
import app.data.remote.repository.RemoteLoginRepository;
import app.domain.repository.AutenticacaoService;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the one RemoteLoginRepository, so PosApi must be bound in a loaded module or the
 * first lookup throws.
 */
final class LoginRepositoryFactory extends Lambda<AutenticacaoService> implements Function2<Scope, ParametersHolder, AutenticacaoService> {

    public static final LoginRepositoryFactory instance = new LoginRepositoryFactory();

    LoginRepositoryFactory() {
        // Arity two matches the scope and the parameters that Koin passes in.
        super(2);
    }

    @Override
    public final AutenticacaoService invoke(Scope receiver, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(receiver, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // A null qualifier and null parameters ask for PosApi's default binding; the parameters
        // holder it is never read.
        return new RemoteLoginRepository((PosApi) receiver.get(Reflection.getOrCreateKotlinClass(PosApi.class), null, null));
    }
}
