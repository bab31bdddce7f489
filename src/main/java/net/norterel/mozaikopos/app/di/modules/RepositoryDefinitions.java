/*
 * Fills the repository Koin module with ten singleton bindings, one per service interface. Each is
 * built by the matching ServiceDefinition around a PosApi taken from the container.
 * RepositoryModuleKt runs configure once, when its static initializer calls module(false,
 * INSTANCE), so the module is complete before Koin loads it; invoke is the Function1 entry point
 * that the DSL calls.
 */
package net.norterel.mozaikopos.app.di.modules;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.List;

import app.domain.repository.DepositoService;
import app.domain.repository.EstabelecimentoService;
import app.domain.repository.GrupoProdutoService;
import app.domain.repository.MoedaService;
import app.domain.repository.OperacaoService;
import app.domain.repository.PessoaFiltroService;
import app.domain.repository.PessoaService;
import app.domain.repository.ProdutoService;
import app.domain.repository.TabelaPrecoService;
import app.domain.repository.TurnoService;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.instance.SingleInstanceFactory;

final class RepositoryDefinitions extends Lambda implements Function1 {
    /**
     * The class is stateless, so one shared instance serves as the module declaration.
     */
    public static final RepositoryDefinitions INSTANCE = new RepositoryDefinitions();

    RepositoryDefinitions() {
        super(1);
    }

    /**
     * Registers the bindings in a fixed sequence. Lookup does not depend on that sequence, because
     * each binding is keyed by its own service class.
     */
    public final void configure(Module $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        // This Definition object becomes the BeanDefinition's builder; Koin calls it with the
        // resolving scope and the caller's parameters.
        GrupoProdutoServiceDefinition grupoProdutoDefinition = GrupoProdutoServiceDefinition.INSTANCE;
        // The root scope qualifier places the binding in the root scope rather than in a named
        // child scope.
        StringQualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // Singleton kind goes with SingleInstanceFactory: the definition lambda runs on the first
        // lookup, and the same repository is returned after that.
        Kind kind = Kind.Singleton;
        // With no secondary types, each repository is found only by its service interface, never
        // by its concrete class.
        List secondaryTypes = CollectionsKt.emptyList();
        // Each entry names its service interface by class and pairs it with its Definition object;
        // the two must match or the cast in invoke's result type breaks.
        BeanDefinition definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(GrupoProdutoService.class), null, grupoProdutoDefinition, kind, secondaryTypes);
        // The factory holds the cached instance; a new one is made for each binding and none is
        // shared between blocks.
        SingleInstanceFactory factory = new SingleInstanceFactory(definition);
        // Indexes the factory under GrupoProdutoService with no name, which is the key that
        // get(GrupoProdutoService) uses.
        $this$module.indexPrimaryType(factory);
        // RepositoryModuleKt builds this module with createdAtStart false, so this branch is
        // skipped and the repository waits for its first lookup.
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(factory);
        }

        new KoinDefinition($this$module, factory);
        // Every block repeats the same steps with a new qualifier and secondaryTypes; only the
        // Definition object and service class change. A new service needs the full block,
        // including the conditional prepareForCreationAtStart call and the trailing KoinDefinition
        // construction.
        ProdutoServiceDefinition produtoDefinition = ProdutoServiceDefinition.INSTANCE;
        // Re-reads the same root qualifier; kind is reused because every binding here is a
        // Singleton.
        qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        secondaryTypes = CollectionsKt.emptyList();
        // ProdutoService resolves to RemoteProdutoRepository through ProdutoServiceDefinition.
        definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(ProdutoService.class), null, produtoDefinition, kind, secondaryTypes);
        factory = new SingleInstanceFactory(definition);
        $this$module.indexPrimaryType(factory);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(factory);
        }

        new KoinDefinition($this$module, factory);
        EstabelecimentoServiceDefinition estabelecimentoDefinition = EstabelecimentoServiceDefinition.INSTANCE;
        qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        secondaryTypes = CollectionsKt.emptyList();
        // EstabelecimentoService gets its own factory and key, independent of the bindings above.
        definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(EstabelecimentoService.class), null, estabelecimentoDefinition, kind, secondaryTypes);
        factory = new SingleInstanceFactory(definition);
        $this$module.indexPrimaryType(factory);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(factory);
        }

        new KoinDefinition($this$module, factory);
        DepositoServiceDefinition depositoDefinition = DepositoServiceDefinition.INSTANCE;
        qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        secondaryTypes = CollectionsKt.emptyList();
        // DepositoService is paired with DepositoServiceDefinition, which wraps PosApi in
        // RemoteDepositoRepository.
        definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(DepositoService.class), null, depositoDefinition, kind, secondaryTypes);
        factory = new SingleInstanceFactory(definition);
        $this$module.indexPrimaryType(factory);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(factory);
        }

        new KoinDefinition($this$module, factory);
        OperacaoServiceDefinition operacaoDefinition = OperacaoServiceDefinition.INSTANCE;
        qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        secondaryTypes = CollectionsKt.emptyList();
        // OperacaoService binding; changing the class literal without changing the Definition
        // object would hand callers the wrong type.
        definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(OperacaoService.class), null, operacaoDefinition, kind, secondaryTypes);
        factory = new SingleInstanceFactory(definition);
        $this$module.indexPrimaryType(factory);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(factory);
        }

        new KoinDefinition($this$module, factory);
        TabelaPrecoServiceDefinition tabelaPrecoDefinition = TabelaPrecoServiceDefinition.INSTANCE;
        qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        secondaryTypes = CollectionsKt.emptyList();
        // TabelaPrecoService is bound to RemoteTabelaPrecoRepository through its Definition
        // object.
        definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(TabelaPrecoService.class), null, tabelaPrecoDefinition, kind, secondaryTypes);
        factory = new SingleInstanceFactory(definition);
        $this$module.indexPrimaryType(factory);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(factory);
        }

        new KoinDefinition($this$module, factory);
        MoedaServiceDefinition moedaDefinition = MoedaServiceDefinition.INSTANCE;
        qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        secondaryTypes = CollectionsKt.emptyList();
        // After Koin starts, a get(MoedaService) call runs MoedaServiceDefinition once, which
        // pulls PosApi and returns a RemoteMoedaRepository; a second get returns that same object.
        definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(MoedaService.class), null, moedaDefinition, kind, secondaryTypes);
        factory = new SingleInstanceFactory(definition);
        $this$module.indexPrimaryType(factory);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(factory);
        }

        new KoinDefinition($this$module, factory);
        PessoaFiltroServiceDefinition pessoaFiltroDefinition = PessoaFiltroServiceDefinition.INSTANCE;
        qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        secondaryTypes = CollectionsKt.emptyList();
        // PessoaFiltroService binding, backed by RemotePessoaRepository.
        definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(PessoaFiltroService.class), null, pessoaFiltroDefinition, kind, secondaryTypes);
        factory = new SingleInstanceFactory(definition);
        $this$module.indexPrimaryType(factory);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(factory);
        }

        new KoinDefinition($this$module, factory);
        PessoaServiceDefinition pessoaDefinition = PessoaServiceDefinition.INSTANCE;
        qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        secondaryTypes = CollectionsKt.emptyList();
        // PessoaService and PessoaFiltroService are separate bindings backed by different classes,
        // PessoaRepository and RemotePessoaRepository, so neither lookup returns the other's
        // instance.
        definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(PessoaService.class), null, pessoaDefinition, kind, secondaryTypes);
        factory = new SingleInstanceFactory(definition);
        $this$module.indexPrimaryType(factory);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(factory);
        }

        new KoinDefinition($this$module, factory);
        TurnoServiceDefinition turnoDefinition = TurnoServiceDefinition.INSTANCE;
        qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        secondaryTypes = CollectionsKt.emptyList();
        // TurnoService binding, built with the same kind and root qualifier as the rest.
        definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(TurnoService.class), null, turnoDefinition, kind, secondaryTypes);
        factory = new SingleInstanceFactory(definition);
        $this$module.indexPrimaryType(factory);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(factory);
        }

        // This closes the last of the ten bindings; a new service goes after it, with its own
        // Definition class and interface.
        new KoinDefinition($this$module, factory);
    }

    @Override
    public Object invoke(Object receiver) {
        // Koin's module DSL calls this with the Module under construction; the Unit return matches
        // Kotlin's Function1 contract.
        configure((Module) receiver);
        return Unit.INSTANCE;
    }
}
