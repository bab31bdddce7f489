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
        ApiServiceDefinition factory = ApiServiceDefinition.instance;
        StringQualifier scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind = Kind.Singleton;
        List list = CollectionsKt.emptyList();
        // ApiServiceDefinition needs Context and Gson from the scope; both must be resolvable when
        // PosApi is first requested.
        BeanDefinition definition = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(PosApi.class), null, factory, kind, list);
        SingleInstanceFactory holder = new SingleInstanceFactory<>(definition);
        module.indexPrimaryType(holder);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(holder);
        }
        new KoinDefinition<>(module, holder);
        HttpClientDefinition provider = HttpClientDefinition.instance;
        StringQualifier scopeQualifier2 = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind3 = Kind.Singleton;
        List list2 = CollectionsKt.emptyList();
        // This OkHttpClient is not the client inside PosApi; buildApi creates its own.
        BeanDefinition definition2 = new BeanDefinition<>(scopeQualifier2, Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, provider, kind3, list2);
        SingleInstanceFactory holder2 = new SingleInstanceFactory<>(definition2);
        module.indexPrimaryType(holder2);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(holder2);
        }
        new KoinDefinition<>(module, holder2);
        // The Gson that ApiServiceDefinition asks for, with CalendarAdapter registered.
        BeanDefinition definition3 = new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(Gson.class), null, GsonDefinition.instance, Kind.Singleton, CollectionsKt.emptyList());
        SingleInstanceFactory holder3 = new SingleInstanceFactory<>(definition3);
        module.indexPrimaryType(holder3);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(holder3);
        }
        new KoinDefinition<>(module, holder3);
    }

    @Override
    public Object invoke(Object obj) {
        declareDefinitions((Module) obj);
        return Unit.INSTANCE;
    }
}
