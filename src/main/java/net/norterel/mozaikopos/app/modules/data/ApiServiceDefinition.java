package net.norterel.mozaikopos.app.modules.data;

import android.content.Context;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.data.remote.api.PosApi;

final class ApiServiceDefinition extends Lambda<PosApi> implements Function2<Scope, ParametersHolder, PosApi> {
    public static final ApiServiceDefinition instance = new ApiServiceDefinition();

    ApiServiceDefinition() {
        super(2);
    }

    @Override
    public final PosApi invoke(Scope scope, ParametersHolder it) {
        // Context and Gson are resolved by class with no qualifier; the client inside the returned
        // PosApi is built here, not taken from the scope.
        return NetworkModule.provideApi((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (Gson) scope.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null));
    }
}
