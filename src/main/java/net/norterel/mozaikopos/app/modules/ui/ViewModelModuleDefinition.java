/*
 * Registers FormaPagamentoViewModel and ContaViewModel in a Koin module as Factory definitions, so
 * every request builds a new view model instead of reusing one. Unlike the singleton modules, each
 * entry is held in a FactoryInstanceFactory and has no creation-at-start step, since there is no
 * single instance to prepare.
 */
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

    public final void declareDefinitions(Module module) {
        // FormaPagamentoViewModelFactory builds FormaPagamentoViewModel and ContaViewModelFactory
        // builds ContaViewModel.
        FormaPagamentoViewModelFactory formaPagamentoViewModelFactory = new FormaPagamentoViewModelFactory();
        StringQualifier formaPagamentoQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // Kind.Factory goes with the FactoryInstanceFactory below: Koin calls the factory on every
        // get and keeps no reference to the result.
        Kind formaPagamentoKind = Kind.Factory;
        List formaPagamentoList = CollectionsKt.emptyList();
        BeanDefinition formaPagamentoDefinition = new BeanDefinition<>(formaPagamentoQualifier, Reflection.getOrCreateKotlinClass(FormaPagamentoViewModel.class), null, formaPagamentoViewModelFactory, formaPagamentoKind, formaPagamentoList);
        FactoryInstanceFactory formaPagamentoHolder = new FactoryInstanceFactory<>(formaPagamentoDefinition);
        // Indexed by class with no qualifier and no secondary types, so a get must ask for
        // FormaPagamentoViewModel itself.
        module.indexPrimaryType(formaPagamentoHolder);
        // Passing null to onOptions applies no extra options, so the definition stays as built.
        OptionDSLKt.onOptions(new KoinDefinition<>(module, formaPagamentoHolder), null);
        ContaViewModelFactory contaViewModelFactory = new ContaViewModelFactory();
        StringQualifier contaQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // ContaViewModel also gets a new instance on every request.
        Kind contaKind = Kind.Factory;
        List contaList = CollectionsKt.emptyList();
        BeanDefinition contaDefinition = new BeanDefinition<>(contaQualifier, Reflection.getOrCreateKotlinClass(ContaViewModel.class), null, contaViewModelFactory, contaKind, contaList);
        FactoryInstanceFactory contaHolder = new FactoryInstanceFactory<>(contaDefinition);
        module.indexPrimaryType(contaHolder);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, contaHolder), null);
    }

    @Override
    public Object invoke(Object obj) {
        declareDefinitions((Module) obj);
        return Unit.INSTANCE;
    }
}
