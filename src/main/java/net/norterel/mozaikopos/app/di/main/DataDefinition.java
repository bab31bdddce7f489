package net.norterel.mozaikopos.app.di.main;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.List;

import app.data.remote.repository.ConexaoRepository;
import shared.pos.core.domain.repository.DispositivoRepository;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;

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
        o.c.c.k.c scopeQualifier = o.c.c.l.c.e.a();
        // With the singleton kind, one DispositivoRepositoryImpl is shared by every
        // DispositivoViewModel.
        Kind kind = Kind.Singleton;
        List list = CollectionsKt.emptyList();
        BeanDefinition beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(DispositivoRepository.class), null, factory, kind, list);
        SingleInstanceFactory instanceFactory = new SingleInstanceFactory(beanDefinition);
        receiver.f(instanceFactory);
        if (receiver.e()) {
            receiver.h(instanceFactory);
        }
        new o.c.c.e.e_2<>(receiver, instanceFactory);
        // The second binding repeats the same steps with its own definition and instance factory,
        // because the bound type is held inside the definition.
        DatabaseRepositoryFactory factory2 = DatabaseRepositoryFactory.instance;
        o.c.c.k.c scopeQualifier1 = o.c.c.l.c.e.a();
        Kind kind1 = Kind.Singleton;
        List list1 = CollectionsKt.emptyList();
        // The key is the ConexaoRepository interface only. MainViewModel, ConexaoViewModel,
        // ConexaoDetalheViewModel and LoginViewModel all receive this one instance.
        BeanDefinition beanDefinition1 = new BeanDefinition(scopeQualifier1, Reflection.getOrCreateKotlinClass(ConexaoRepository.class), null, factory2, kind1, list1);
        SingleInstanceFactory instanceFactory1 = new SingleInstanceFactory(beanDefinition1);
        receiver.f(instanceFactory1);
        if (receiver.e()) {
            receiver.h(instanceFactory1);
        }
        new o.c.c.e.e_2<>(receiver, instanceFactory1);
    }

    @Override
    public Object invoke(Object o1) {
        configure((Module) o1);
        return Unit.INSTANCE;
    }
}
