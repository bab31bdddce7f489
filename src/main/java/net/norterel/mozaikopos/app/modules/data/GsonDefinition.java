/*
 * Koin definition lambda that supplies Gson by delegating to NetworkModule.provideGson; the scope
 * and the parameters are not used.
 */
package net.norterel.mozaikopos.app.modules.data;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class GsonDefinition extends Lambda<Gson> implements Function2<Scope, ParametersHolder, Gson> {
    /**
     * Stateless, so one shared instance serves every registration.
     */
    public static final GsonDefinition instance = new GsonDefinition();

    GsonDefinition() {
        super(2);
    }

    @Override
    public final Gson invoke(Scope scope, ParametersHolder it) {
        // Nothing is resolved; the Gson is built once for the Singleton definition.
        return NetworkModule.provideGson();
    }
}
