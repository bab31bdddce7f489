package net.norterel.mozaikopos.app.modules.ui;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.List;

import net.norterel.mozaikopos.ui.comun.dialog.conta.ContaViewModel;
import net.norterel.mozaikopos.ui.comun.formapagamento.FormaPagamentoViewModel;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.dsl.OptionDSLKt;

final class ViewModelModuleDefinition extends Lambda implements Function1 {
    public static final ViewModelModuleDefinition instance = new ViewModelModuleDefinition();

    ViewModelModuleDefinition() {
        super(1);
    }

    /**
     * View models use kind Factory, so each lookup gets a new instance, while the services they
     * wrap are Singletons shared by all of them.
     */
    public final void declareDefinitions(Module module) {
        // MainViewModelFactory builds FormaPagamentoViewModel and DetailViewModelFactory builds
        // ContaViewModel.
        MainViewModelFactory mainViewModelFactory = new MainViewModelFactory();
        StringQualifier scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind = Kind.Factory;
        List list = CollectionsKt.emptyList();
        BeanDefinition definition = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(FormaPagamentoViewModel.class), null, mainViewModelFactory, kind, list);
        FactoryInstanceFactory holder = new FactoryInstanceFactory<>(definition);
        module.indexPrimaryType(holder);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, holder), null);
        DetailViewModelFactory detailViewModelFactory = new DetailViewModelFactory();
        StringQualifier scopeQualifier2 = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind2 = Kind.Factory;
        List list2 = CollectionsKt.emptyList();
        BeanDefinition definition2 = new BeanDefinition<>(scopeQualifier2, Reflection.getOrCreateKotlinClass(ContaViewModel.class), null, detailViewModelFactory, kind2, list2);
        FactoryInstanceFactory holder2 = new FactoryInstanceFactory<>(definition2);
        module.indexPrimaryType(holder2);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, holder2), null);
    }

    @Override
    public Object invoke(Object obj) {
        declareDefinitions((Module) obj);
        return Unit.INSTANCE;
    }
}
