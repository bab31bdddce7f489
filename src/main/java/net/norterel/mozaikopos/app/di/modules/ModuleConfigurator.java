/*
 * Fills a Koin module with nine factory-kind bean definitions, one per view model, each backed by
 * one of the Definition lambdas in this package. AppModulesKt passes INSTANCE to
 * ModuleDSLKt.module, which calls invoke with the new Module; invoke forwards to configure and
 * returns Unit. Every definition sits under the root scope qualifier and carries no qualifier of
 * its own and no secondary types, so it is found only by its exact view model class. The service
 * lookups inside each lambda run when a view model is requested, not during configure, so those
 * services only need to be registered by then.
 */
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
 * Extends Kotlin's Lambda so the object can be passed where Koin's module DSL expects a
 * Module-receiving Function1.
 */
final class ModuleConfigurator extends Lambda implements Function1 {
    /**
     * Holds no state, so this one shared instance is all AppModulesKt needs.
     */
    public static final ModuleConfigurator INSTANCE = new ModuleConfigurator();

    ModuleConfigurator() {
        // The 1 matches the single argument taken by invoke.
        super(1);
    }

    /**
     * Koin passes the Module being built as the sole argument; the cast fails with
     * ClassCastException for anything else.
     */
    @Override
    public Object invoke(Object argument) {
        configure((Module) argument);
        // Function1 must return an object, so Kotlin's Unit.INSTANCE is returned as the empty
        // result.
        return Unit.INSTANCE;
    }

    // Registers one factory definition per view model and adds it to the module
    public final void configure(Module module) {
        // Throws at once if the module is null, before any definition is created; the string only
        // names the parameter in the error message.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // Each view model gets the same six steps: create its lambda, build a BeanDefinition, wrap
        // it in a FactoryInstanceFactory, index it on the module, then wrap it in a
        // KoinDefinition.
        ProdutoDefinition produtoDefinition = new ProdutoDefinition();
        // The root scope qualifier marks this as a top-level definition rather than one tied to a
        // named scope.
        StringQualifier produtoQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // Factory kind means no instance is cached: requesting ProdutoViewModel twice runs
        // ProdutoDefinition twice and yields two separate objects.
        Kind produtoKind = Kind.Factory;
        // An empty list of secondary types, so the definition is bound to no supertype, only to
        // ProdutoViewModel itself.
        List produtoList = CollectionsKt.emptyList();
        // Arguments in order: scope qualifier, primary type, definition qualifier (null, so lookup
        // is by type alone), the creating lambda, kind and secondary types.
        BeanDefinition produtoBeanDefinition = new BeanDefinition<>(produtoQualifier, Reflection.getOrCreateKotlinClass(ProdutoViewModel.class), null, produtoDefinition, produtoKind, produtoList);
        // This factory calls ProdutoDefinition on every get and hands back the result.
        FactoryInstanceFactory produtoInstanceFactory = new FactoryInstanceFactory<>(produtoBeanDefinition);
        // The same instance factory goes to module.indexPrimaryType and into the KoinDefinition
        // wrapper, so both refer to one definition.
        module.indexPrimaryType(produtoInstanceFactory);
        // The KoinDefinition pairs the module with the factory; null is passed for the options
        // block.
        OptionDSLKt.onOptions(new KoinDefinition<>(module, produtoInstanceFactory), null);
        // PessoaViewModel block, identical in shape; its lambda resolves PessoaFiltroService.
        PessoaDefinition pessoaDefinition = new PessoaDefinition();
        StringQualifier pessoaQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind pessoaKind = Kind.Factory;
        List pessoaList = CollectionsKt.emptyList();
        BeanDefinition pessoaBeanDefinition = new BeanDefinition<>(pessoaQualifier, Reflection.getOrCreateKotlinClass(PessoaViewModel.class), null, pessoaDefinition, pessoaKind, pessoaList);
        FactoryInstanceFactory pessoaInstanceFactory = new FactoryInstanceFactory<>(pessoaBeanDefinition);
        module.indexPrimaryType(pessoaInstanceFactory);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, pessoaInstanceFactory), null);
        // EstabelecimentoViewModel, built from EstabelecimentoService.
        EstabelecimentoDefinition estabelecimentoDefinition = new EstabelecimentoDefinition();
        StringQualifier estabelecimentoQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind estabelecimentoKind = Kind.Factory;
        List estabelecimentoList = CollectionsKt.emptyList();
        BeanDefinition estabelecimentoBeanDefinition = new BeanDefinition<>(estabelecimentoQualifier, Reflection.getOrCreateKotlinClass(EstabelecimentoViewModel.class), null, estabelecimentoDefinition, estabelecimentoKind, estabelecimentoList);
        FactoryInstanceFactory estabelecimentoInstanceFactory = new FactoryInstanceFactory<>(estabelecimentoBeanDefinition);
        module.indexPrimaryType(estabelecimentoInstanceFactory);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, estabelecimentoInstanceFactory), null);
        // TabelaPrecoViewModel, built from TabelaPrecoService.
        TabelaPrecoDefinition tabelaPrecoDefinition = new TabelaPrecoDefinition();
        StringQualifier tabelaPrecoQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind tabelaPrecoKind = Kind.Factory;
        List tabelaPrecoList = CollectionsKt.emptyList();
        BeanDefinition tabelaPrecoBeanDefinition = new BeanDefinition<>(tabelaPrecoQualifier, Reflection.getOrCreateKotlinClass(TabelaPrecoViewModel.class), null, tabelaPrecoDefinition, tabelaPrecoKind, tabelaPrecoList);
        FactoryInstanceFactory tabelaPrecoInstanceFactory = new FactoryInstanceFactory<>(tabelaPrecoBeanDefinition);
        module.indexPrimaryType(tabelaPrecoInstanceFactory);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, tabelaPrecoInstanceFactory), null);
        // DepositoViewModel, built from DepositoService.
        DepositoDefinition depositoDefinition = new DepositoDefinition();
        StringQualifier depositoQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind depositoKind = Kind.Factory;
        List depositoList = CollectionsKt.emptyList();
        BeanDefinition depositoBeanDefinition = new BeanDefinition<>(depositoQualifier, Reflection.getOrCreateKotlinClass(DepositoViewModel.class), null, depositoDefinition, depositoKind, depositoList);
        FactoryInstanceFactory depositoInstanceFactory = new FactoryInstanceFactory<>(depositoBeanDefinition);
        module.indexPrimaryType(depositoInstanceFactory);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, depositoInstanceFactory), null);
        // MoedaViewModel, built from MoedaService.
        MoedaDefinition moedaDefinition = new MoedaDefinition();
        StringQualifier moedaQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind moedaKind = Kind.Factory;
        List moedaList = CollectionsKt.emptyList();
        BeanDefinition moedaBeanDefinition = new BeanDefinition<>(moedaQualifier, Reflection.getOrCreateKotlinClass(MoedaViewModel.class), null, moedaDefinition, moedaKind, moedaList);
        FactoryInstanceFactory moedaInstanceFactory = new FactoryInstanceFactory<>(moedaBeanDefinition);
        module.indexPrimaryType(moedaInstanceFactory);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, moedaInstanceFactory), null);
        // OperacaoViewModel, built from OperacaoService.
        OperacaoDefinition operacaoDefinition = new OperacaoDefinition();
        StringQualifier operacaoQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind operacaoKind = Kind.Factory;
        List operacaoList = CollectionsKt.emptyList();
        BeanDefinition operacaoBeanDefinition = new BeanDefinition<>(operacaoQualifier, Reflection.getOrCreateKotlinClass(OperacaoViewModel.class), null, operacaoDefinition, operacaoKind, operacaoList);
        FactoryInstanceFactory operacaoInstanceFactory = new FactoryInstanceFactory<>(operacaoBeanDefinition);
        module.indexPrimaryType(operacaoInstanceFactory);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, operacaoInstanceFactory), null);
        // ClienteViewModel is built from PessoaService, not the PessoaFiltroService that
        // PessoaViewModel uses.
        ClienteDefinition clienteDefinition = new ClienteDefinition();
        StringQualifier clienteQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind clienteKind = Kind.Factory;
        List clienteList = CollectionsKt.emptyList();
        BeanDefinition clienteBeanDefinition = new BeanDefinition<>(clienteQualifier, Reflection.getOrCreateKotlinClass(ClienteViewModel.class), null, clienteDefinition, clienteKind, clienteList);
        FactoryInstanceFactory clienteInstanceFactory = new FactoryInstanceFactory<>(clienteBeanDefinition);
        module.indexPrimaryType(clienteInstanceFactory);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, clienteInstanceFactory), null);
        // TurnoViewModel is the last of the nine; since each of the nine view model classes has
        // its own definition, registration order here does not change which definition a lookup
        // finds.
        TurnoDefinition turnoDefinition = new TurnoDefinition();
        StringQualifier turnoQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind turnoKind = Kind.Factory;
        List turnoList = CollectionsKt.emptyList();
        BeanDefinition turnoBeanDefinition = new BeanDefinition<>(turnoQualifier, Reflection.getOrCreateKotlinClass(TurnoViewModel.class), null, turnoDefinition, turnoKind, turnoList);
        FactoryInstanceFactory turnoInstanceFactory = new FactoryInstanceFactory<>(turnoBeanDefinition);
        module.indexPrimaryType(turnoInstanceFactory);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, turnoInstanceFactory), null);
    }
}
