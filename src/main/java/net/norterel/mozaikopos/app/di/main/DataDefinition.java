package net.norterel.mozaikopos.app.di.main;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.List;

import app.data.remote.repository.ConexaoRepository;
import app.domain.repository.DispositivoService;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.definition.KoinDefinition;

/**
 * Registers two singletons: DispositivoRepository through DataSourceFactory and ConexaoRepository
 * through DatabaseRepositoryFactory.
 */
final class DataDefinition extends Lambda implements Function1 {
    public static final DataDefinition instance = new DataDefinition();

    DataDefinition() {
        super(1);
    }

    public final void configure(Module receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$module");
        DataSourceFactory factory = DataSourceFactory.instance;
        StringQualifier scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // With the singleton kind, one DispositivoRepositoryImpl is shared by every
        // DispositivoViewModel.
        Kind kind = Kind.Singleton;
        List list = CollectionsKt.emptyList();
        BeanDefinition beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(DispositivoService.class), null, factory, kind, list);
        SingleInstanceFactory instanceFactory = new SingleInstanceFactory(beanDefinition);
        receiver.indexPrimaryType(instanceFactory);
        if (receiver.get_createdAtStart()) {
            receiver.prepareForCreationAtStart(instanceFactory);
        }
        new KoinDefinition<>(receiver, instanceFactory);
        // The second binding repeats the same steps with its own definition and instance factory,
        // because the bound type is held inside the definition.
        DatabaseRepositoryFactory factory2 = DatabaseRepositoryFactory.instance;
        StringQualifier scopeQualifier1 = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind1 = Kind.Singleton;
        List list1 = CollectionsKt.emptyList();
        // The key is the ConexaoRepository interface only. MainViewModel, ConexaoViewModel,
        // ConexaoDetalheViewModel and LoginViewModel all receive this one instance.
        BeanDefinition beanDefinition1 = new BeanDefinition(scopeQualifier1, Reflection.getOrCreateKotlinClass(ConexaoRepository.class), null, factory2, kind1, list1);
        SingleInstanceFactory instanceFactory1 = new SingleInstanceFactory(beanDefinition1);
        receiver.indexPrimaryType(instanceFactory1);
        if (receiver.get_createdAtStart()) {
            receiver.prepareForCreationAtStart(instanceFactory1);
        }
        new KoinDefinition<>(receiver, instanceFactory1);
    }

    @Override
    public Object invoke(Object o1) {
        configure((Module) o1);
        return Unit.INSTANCE;
    }
}
