/*
 * Koin definition lambda that binds FormaPagamentoService to a new RemoteFormaPagamentoRepository
 * over the PosApi found in the resolving scope; the caller's parameters are ignored.
 */
package net.norterel.mozaikopos.app.modules.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.domain.repository.FormaPagamentoService;
import app.data.remote.api.PosApi;
import app.data.remote.repository.RemoteFormaPagamentoRepository;

final class FormaPagamentoServiceFactory extends Lambda<FormaPagamentoService> implements Function2<Scope, ParametersHolder, FormaPagamentoService> {
    /**
     * invoke holds no state, so one shared instance can be handed to the module.
     */
    public static final FormaPagamentoServiceFactory instance = new FormaPagamentoServiceFactory();

    FormaPagamentoServiceFactory() {
        // Arity 2: invoke takes the scope and the parameters.
        super(2);
    }

    @Override
    public final FormaPagamentoService invoke(Scope scope, ParametersHolder it) {
        // Returns a RemoteFormaPagamentoRepository over PosApi; no MzkDB DAO is used, so this
        // works without DatabaseModule.
        return new RemoteFormaPagamentoRepository((PosApi) scope.get(Reflection.getOrCreateKotlinClass(PosApi.class), null, null));
    }
}
