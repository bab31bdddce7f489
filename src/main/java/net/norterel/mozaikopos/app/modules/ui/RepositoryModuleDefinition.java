package net.norterel.mozaikopos.app.modules.ui;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.List;

import app.domain.repository.ContaService;
import app.domain.repository.FormaPagamentoService;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.SingleInstanceFactory;

/**
 * Declares both services as Singletons; the view-model factories resolve them by interface class,
 * so one instance of each is shared.
 */
final class RepositoryModuleDefinition extends Lambda implements Function1 {
    public static final RepositoryModuleDefinition instance = new RepositoryModuleDefinition();

    RepositoryModuleDefinition() {
        super(1);
    }

    public final void declareDefinitions(Module module) {
        RepositoryFactory factory = RepositoryFactory.instance;
        StringQualifier scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind = Kind.Singleton;
        List list = CollectionsKt.emptyList();
        // ContaService comes from RepositoryFactory and FormaPagamentoService from
        // DataSourceFactory; both are backed by MzkAPI.
        BeanDefinition definition = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(ContaService.class), null, factory, kind, list);
        SingleInstanceFactory holder = new SingleInstanceFactory<>(definition);
        module.indexPrimaryType(holder);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(holder);
        }
        new KoinDefinition<>(module, holder);
        DataSourceFactory provider = DataSourceFactory.instance;
        StringQualifier scopeQualifier2 = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind2 = Kind.Singleton;
        List list2 = CollectionsKt.emptyList();
        BeanDefinition definition2 = new BeanDefinition<>(scopeQualifier2, Reflection.getOrCreateKotlinClass(FormaPagamentoService.class), null, provider, kind2, list2);
        SingleInstanceFactory holder2 = new SingleInstanceFactory<>(definition2);
        module.indexPrimaryType(holder2);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(holder2);
        }
        new KoinDefinition<>(module, holder2);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast unchecked; anything other than an o.c.c.i.a throws
        // ClassCastException.
        declareDefinitions((Module) obj);
        return Unit.INSTANCE;
    }
}
