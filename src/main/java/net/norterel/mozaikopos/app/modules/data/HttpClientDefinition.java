/*
 * Koin provider that supplies the OkHttpClient singleton by passing the scope's Context to
 * NetworkModule.provideHttpClient.
 */
package net.norterel.mozaikopos.app.modules.data;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import okhttp3.OkHttpClient;

final class HttpClientDefinition extends Lambda<OkHttpClient> implements Function2<Scope, ParametersHolder, OkHttpClient> {
    public static final HttpClientDefinition instance = new HttpClientDefinition();

    HttpClientDefinition() {
        super(2);
    }

    @Override
    public final OkHttpClient invoke(Scope scope, ParametersHolder it) {
        // A Context must be registered in the scope under its class with no qualifier; otherwise
        // resolution fails before any client is built.
        return NetworkModule.provideHttpClient((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
