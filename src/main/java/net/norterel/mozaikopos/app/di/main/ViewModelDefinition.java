package net.norterel.mozaikopos.app.di.main;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.List;

import net.norterel.mozaikopos.ui.comun.dialog.dispositivo.DispositivoViewModel;
import net.norterel.mozaikopos.ui.conexao.ConexaoViewModel;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.module.dsl.OptionDSLKt;

/**
 * Registers four view models, each with the Factory kind, so every request builds a new instance.
 */
final class ViewModelDefinition extends Lambda implements Function1 {

    public static final ViewModelDefinition instance = new ViewModelDefinition();

    ViewModelDefinition() {
        super(1);
    }

    public final void configure(Module receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$module");
        // Binds DispositivoViewModel, whose factory needs DispositivoRepository from DataModule.
        DataViewModelFactory factory = new DataViewModelFactory();
        StringQualifier scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind = Kind.Factory;
        List list = CollectionsKt.emptyList();
        // Each of the four blocks keeps its own definition, because the bound class is held inside
        // it.
        BeanDefinition beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(DispositivoViewModel.class), null, factory, kind, list);
        FactoryInstanceFactory instanceFactory = new FactoryInstanceFactory(beanDefinition);
        receiver.indexPrimaryType(instanceFactory);
        OptionDSLKt.onOptions(new KoinDefinition<>(receiver, instanceFactory), null);
        // Binds MainViewModel, which resolves the shared ConexaoRepository.
        MainViewModelFactory factory2 = new MainViewModelFactory();
        StringQualifier scopeQualifier1 = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind1 = Kind.Factory;
        List list1 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition1 = new BeanDefinition(scopeQualifier1, Reflection.getOrCreateKotlinClass(net.norterel.mozaikopos.ui.ConexaoViewModel.class), null, factory2, kind1, list1);
        FactoryInstanceFactory instanceFactory1 = new FactoryInstanceFactory(beanDefinition1);
        receiver.indexPrimaryType(instanceFactory1);
        OptionDSLKt.onOptions(new KoinDefinition<>(receiver, instanceFactory1), null);
        // Binds ConexaoViewModel, which also receives the shared ConexaoRepository.
        ConnectionViewModelFactory factory3 = new ConnectionViewModelFactory();
        StringQualifier scopeQualifier2 = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind2 = Kind.Factory;
        List list2 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition2 = new BeanDefinition(scopeQualifier2, Reflection.getOrCreateKotlinClass(ConexaoViewModel.class), null, factory3, kind2, list2);
        FactoryInstanceFactory instanceFactory2 = new FactoryInstanceFactory(beanDefinition2);
        receiver.indexPrimaryType(instanceFactory2);
        OptionDSLKt.onOptions(new KoinDefinition<>(receiver, instanceFactory2), null);
        // Binds ConexaoDetalheViewModel, which also needs ConfiguracaoRepository from a loaded
        // module.
        ConnectionDetailViewModelFactory factory4 = new ConnectionDetailViewModelFactory();
        StringQualifier scopeQualifier3 = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind3 = Kind.Factory;
        List list3 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition3 = new BeanDefinition(scopeQualifier3, Reflection.getOrCreateKotlinClass(net.norterel.mozaikopos.ui.conexao.lista.ConexaoViewModel.class), null, factory4, kind3, list3);
        FactoryInstanceFactory instanceFactory3 = new FactoryInstanceFactory(beanDefinition3);
        receiver.indexPrimaryType(instanceFactory3);
        OptionDSLKt.onOptions(new KoinDefinition<>(receiver, instanceFactory3), null);
    }

    @Override
    public Object invoke(Object o1) {
        configure((Module) o1);
        return Unit.INSTANCE;
    }
}
