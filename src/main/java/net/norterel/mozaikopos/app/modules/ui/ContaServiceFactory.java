/*
 * Koin definition lambda that binds ContaService to a new ContaRepository built over the PosApi
 * found in the resolving scope; the caller's parameters are ignored.
 */
package net.norterel.mozaikopos.app.modules.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.domain.repository.ContaService;
import app.data.remote.api.PosApi;
import app.data.remote.repository.ContaRepository;

final class ContaServiceFactory extends Lambda<ContaService> implements Function2<Scope, ParametersHolder, ContaService> {
    /**
     * Stateless, so a single shared instance is registered.
     */
    public static final ContaServiceFactory instance = new ContaServiceFactory();

    ContaServiceFactory() {
        // Arity 2: invoke takes the scope and the parameters.
        super(2);
    }

    @Override
    public final ContaService invoke(Scope scope, ParametersHolder it) {
        // Returns a ContaRepository; PosApi is resolved by class with no qualifier, so
        // NetworkModule must be loaded.
        return new ContaRepository((PosApi) scope.get(Reflection.getOrCreateKotlinClass(PosApi.class), null, null));
    }
}
