package net.norterel.mozaikopos.app.di.modules;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.List;

import net.norterel.mozaikopos.ui.cliente.ClienteViewModel;
import net.norterel.mozaikopos.ui.comun.dialog.deposito.DepositoViewModel;
import net.norterel.mozaikopos.ui.comun.base.estabelecimento.EstabelecimentoViewModel;
import net.norterel.mozaikopos.ui.comun.base.moeda.MoedaViewModel;
import net.norterel.mozaikopos.ui.comun.dialog.operacao.OperacaoViewModel;
import net.norterel.mozaikopos.ui.comun.pessoa.PessoaViewModel;
import net.norterel.mozaikopos.ui.comun.tabelapreco.TabelaPrecoViewModel;
import net.norterel.mozaikopos.ui.comun.turno.TurnoViewModel;
import net.norterel.mozaikopos.ui.produto.ProdutoViewModel;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.module.dsl.OptionDSLKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.definition.KoinDefinition;

/**
 * Configuration callback for the module. It has no instance fields, so the single INSTANCE can be
 * reused.
 */
final class ModuleConfigurator extends Lambda implements Function1 {
    public static final ModuleConfigurator INSTANCE = new ModuleConfigurator();

    ModuleConfigurator() {
        // The 1 matches the single argument taken by j.
        super(1);
    }

    @Override
    public Object invoke(Object argument) {
        configure((Module) argument);
        return Unit.INSTANCE;
    }

    // Registers one factory definition per view model and adds it to the module
    public final void configure(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // The nine blocks below follow one pattern: only the definition object and the registered
        // class differ. To add a view model, copy a block and change both.
        ProdutoDefinition produtoDefinition = new ProdutoDefinition();
        StringQualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // Factory kind: every lookup runs the definition again and returns a new instance, so no
        // state is shared between screens.
        Kind kind = Kind.Factory;
        List list = CollectionsKt.emptyList();
        BeanDefinition beanDefinition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(ProdutoViewModel.class), null, produtoDefinition, kind, list);
        FactoryInstanceFactory instanceFactory = new FactoryInstanceFactory<>(beanDefinition);
        // The same instanceFactory goes to module.f and into the e_2 wrapper, so both refer to one
        // definition.
        module.indexPrimaryType(instanceFactory);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, instanceFactory), null);
        PessoaDefinition pessoaDefinition = new PessoaDefinition();
        StringQualifier qualifier2 = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind2 = Kind.Factory;
        List list2 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition2 = new BeanDefinition<>(qualifier2, Reflection.getOrCreateKotlinClass(PessoaViewModel.class), null, pessoaDefinition, kind2, list2);
        FactoryInstanceFactory instanceFactory2 = new FactoryInstanceFactory<>(beanDefinition2);
        module.indexPrimaryType(instanceFactory2);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, instanceFactory2), null);
        EstabelecimentoDefinition estabelecimentoDefinition = new EstabelecimentoDefinition();
        StringQualifier qualifier3 = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind3 = Kind.Factory;
        List list3 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition3 = new BeanDefinition<>(qualifier3, Reflection.getOrCreateKotlinClass(EstabelecimentoViewModel.class), null, estabelecimentoDefinition, kind3, list3);
        FactoryInstanceFactory instanceFactory3 = new FactoryInstanceFactory<>(beanDefinition3);
        module.indexPrimaryType(instanceFactory3);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, instanceFactory3), null);
        TabelaPrecoDefinition tabelaPrecoDefinition = new TabelaPrecoDefinition();
        StringQualifier qualifier4 = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind4 = Kind.Factory;
        List list4 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition4 = new BeanDefinition<>(qualifier4, Reflection.getOrCreateKotlinClass(TabelaPrecoViewModel.class), null, tabelaPrecoDefinition, kind4, list4);
        FactoryInstanceFactory instanceFactory4 = new FactoryInstanceFactory<>(beanDefinition4);
        module.indexPrimaryType(instanceFactory4);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, instanceFactory4), null);
        DepositoDefinition depositoDefinition = new DepositoDefinition();
        StringQualifier qualifier5 = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind5 = Kind.Factory;
        List list5 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition5 = new BeanDefinition<>(qualifier5, Reflection.getOrCreateKotlinClass(DepositoViewModel.class), null, depositoDefinition, kind5, list5);
        FactoryInstanceFactory instanceFactory5 = new FactoryInstanceFactory<>(beanDefinition5);
        module.indexPrimaryType(instanceFactory5);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, instanceFactory5), null);
        MoedaDefinition moedaDefinition = new MoedaDefinition();
        StringQualifier qualifier6 = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind6 = Kind.Factory;
        List list6 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition6 = new BeanDefinition<>(qualifier6, Reflection.getOrCreateKotlinClass(MoedaViewModel.class), null, moedaDefinition, kind6, list6);
        FactoryInstanceFactory instanceFactory6 = new FactoryInstanceFactory<>(beanDefinition6);
        module.indexPrimaryType(instanceFactory6);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, instanceFactory6), null);
        OperacaoDefinition operacaoDefinition = new OperacaoDefinition();
        StringQualifier qualifier7 = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind7 = Kind.Factory;
        List list7 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition7 = new BeanDefinition<>(qualifier7, Reflection.getOrCreateKotlinClass(OperacaoViewModel.class), null, operacaoDefinition, kind7, list7);
        FactoryInstanceFactory instanceFactory7 = new FactoryInstanceFactory<>(beanDefinition7);
        module.indexPrimaryType(instanceFactory7);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, instanceFactory7), null);
        ClienteDefinition clienteDefinition = new ClienteDefinition();
        StringQualifier qualifier8 = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind8 = Kind.Factory;
        List list8 = CollectionsKt.emptyList();
        // ClienteViewModel receives PessoaService, while PessoaViewModel above receives
        // PessoaFiltroService.
        BeanDefinition beanDefinition8 = new BeanDefinition<>(qualifier8, Reflection.getOrCreateKotlinClass(ClienteViewModel.class), null, clienteDefinition, kind8, list8);
        FactoryInstanceFactory instanceFactory8 = new FactoryInstanceFactory<>(beanDefinition8);
        module.indexPrimaryType(instanceFactory8);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, instanceFactory8), null);
        TurnoDefinition turnoDefinition = new TurnoDefinition();
        StringQualifier qualifier9 = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind9 = Kind.Factory;
        List list9 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition9 = new BeanDefinition<>(qualifier9, Reflection.getOrCreateKotlinClass(TurnoViewModel.class), null, turnoDefinition, kind9, list9);
        FactoryInstanceFactory instanceFactory9 = new FactoryInstanceFactory<>(beanDefinition9);
        module.indexPrimaryType(instanceFactory9);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, instanceFactory9), null);
    }
}
