package net.norterel.mozaikopos.app.di.main;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.List;

import net.norterel.mozaikopos.ui.MainViewModel;
import net.norterel.mozaikopos.ui.comun.dialog.dispositivo.DispositivoViewModel;
import net.norterel.mozaikopos.ui.conexao.ConexaoViewModel;
import net.norterel.mozaikopos.ui.conexao.detalhe.ConexaoDetalheViewModel;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;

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
        o.c.c.k.c scopeQualifier = o.c.c.l.c.e.a();
        Kind kind = Kind.Factory;
        List list = CollectionsKt.emptyList();
        // Each of the four blocks keeps its own definition, because the bound class is held inside
        // it.
        BeanDefinition beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(DispositivoViewModel.class), null, factory, kind, list);
        FactoryInstanceFactory instanceFactory = new FactoryInstanceFactory(beanDefinition);
        receiver.f(instanceFactory);
        o.c.c.i.c.a.a(new o.c.c.e.e_2<>(receiver, instanceFactory), null);
        // Binds MainViewModel, which resolves the shared ConexaoRepository.
        MainViewModelFactory factory2 = new MainViewModelFactory();
        o.c.c.k.c scopeQualifier1 = o.c.c.l.c.e.a();
        Kind kind1 = Kind.Factory;
        List list1 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition1 = new BeanDefinition(scopeQualifier1, Reflection.getOrCreateKotlinClass(MainViewModel.class), null, factory2, kind1, list1);
        FactoryInstanceFactory instanceFactory1 = new FactoryInstanceFactory(beanDefinition1);
        receiver.f(instanceFactory1);
        o.c.c.i.c.a.a(new o.c.c.e.e_2<>(receiver, instanceFactory1), null);
        // Binds ConexaoViewModel, which also receives the shared ConexaoRepository.
        ConnectionViewModelFactory factory3 = new ConnectionViewModelFactory();
        o.c.c.k.c scopeQualifier2 = o.c.c.l.c.e.a();
        Kind kind2 = Kind.Factory;
        List list2 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition2 = new BeanDefinition(scopeQualifier2, Reflection.getOrCreateKotlinClass(ConexaoViewModel.class), null, factory3, kind2, list2);
        FactoryInstanceFactory instanceFactory2 = new FactoryInstanceFactory(beanDefinition2);
        receiver.f(instanceFactory2);
        o.c.c.i.c.a.a(new o.c.c.e.e_2<>(receiver, instanceFactory2), null);
        // Binds ConexaoDetalheViewModel, which also needs ConfiguracaoRepository from a loaded
        // module.
        ConnectionDetailViewModelFactory factory4 = new ConnectionDetailViewModelFactory();
        o.c.c.k.c scopeQualifier3 = o.c.c.l.c.e.a();
        Kind kind3 = Kind.Factory;
        List list3 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition3 = new BeanDefinition(scopeQualifier3, Reflection.getOrCreateKotlinClass(ConexaoDetalheViewModel.class), null, factory4, kind3, list3);
        FactoryInstanceFactory instanceFactory3 = new FactoryInstanceFactory(beanDefinition3);
        receiver.f(instanceFactory3);
        o.c.c.i.c.a.a(new o.c.c.e.e_2<>(receiver, instanceFactory3), null);
    }

    @Override
    public Object invoke(Object o1) {
        configure((Module) o1);
        return Unit.INSTANCE;
    }
}
