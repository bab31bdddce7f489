/*
 * Koin calls invoke with the module being built, and declareDefinitions registers three lazily
 * created root-scope entries, each keyed only by its class. Declaration order does not matter for
 * resolution: PosApi is declared before Gson, yet its provider looks up Gson only when PosApi is
 * first requested.
 */
package net.norterel.mozaikopos.app.modules.data;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.List;

import app.data.remote.api.PosApi;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;

/**
 * Declares PosApi, the OkHttpClient and the Gson as Singletons, all built through NetworkModule.
 */
final class NetworkModuleDefinition extends Lambda implements Function1 {
    public static final NetworkModuleDefinition instance = new NetworkModuleDefinition();

    NetworkModuleDefinition() {
        super(1);
    }

    public final void declareDefinitions(Module module) {
        ApiServiceDefinition apiFactory = ApiServiceDefinition.instance;
        // Root scope qualifier with a null definition qualifier, so a plain get for PosApi finds
        // this entry.
        StringQualifier apiQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind apiKind = Kind.Singleton;
        // No secondary types, so PosApi is bound only under its own class.
        List apiList = CollectionsKt.emptyList();
        // ApiServiceDefinition needs Context and Gson from the scope; both must be resolvable when
        // PosApi is first requested.
        BeanDefinition apiDefinition = new BeanDefinition<>(apiQualifier, Reflection.getOrCreateKotlinClass(PosApi.class), null, apiFactory, apiKind, apiList);
        SingleInstanceFactory apiHolder = new SingleInstanceFactory<>(apiDefinition);
        // Indexing under the primary type is what lets a get for PosApi find this holder.
        module.indexPrimaryType(apiHolder);
        // NetworkModule creates the module with module(false, ...), so this is false and the
        // PosApi and its client are built on first request, not at Koin start.
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(apiHolder);
        }
        new KoinDefinition<>(module, apiHolder);
        // The OkHttpClient entry repeats the singleton steps; HttpClientDefinition needs a Context
        // in the scope.
        HttpClientDefinition httpClientProvider = HttpClientDefinition.instance;
        StringQualifier httpClientQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind httpClientKind = Kind.Singleton;
        List httpClientList = CollectionsKt.emptyList();
        // This OkHttpClient is not the client inside PosApi; buildApi creates its own.
        BeanDefinition httpClientDefinition = new BeanDefinition<>(httpClientQualifier, Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, httpClientProvider, httpClientKind, httpClientList);
        SingleInstanceFactory httpClientHolder = new SingleInstanceFactory<>(httpClientDefinition);
        module.indexPrimaryType(httpClientHolder);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(httpClientHolder);
        }
        new KoinDefinition<>(module, httpClientHolder);
        // The Gson that ApiServiceDefinition asks for, with CalendarAdapter registered.
        BeanDefinition gsonDefinition = new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(Gson.class), null, GsonDefinition.instance, Kind.Singleton, CollectionsKt.emptyList());
        // One Gson per container, shared by the converter inside PosApi and any other consumer
        // that asks for Gson.
        SingleInstanceFactory gsonHolder = new SingleInstanceFactory<>(gsonDefinition);
        module.indexPrimaryType(gsonHolder);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(gsonHolder);
        }
        new KoinDefinition<>(module, gsonHolder);
    }

    @Override
    public Object invoke(Object obj) {
        declareDefinitions((Module) obj);
        return Unit.INSTANCE;
    }
}
