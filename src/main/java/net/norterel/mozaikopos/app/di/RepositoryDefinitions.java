package net.norterel.mozaikopos.app.di;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.List;

import app.domain.repository.AtendimentoService;
import app.domain.repository.ModalidadeService;
import app.domain.repository.PedidoVendaService;
import app.domain.repository.VendedorService;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;

/**
 * Module body that registers the four remote repositories as root-scope singletons, each built
 * from PosApi.
 */
final class RepositoryDefinitions extends Lambda implements Function1 {
    public static final RepositoryDefinitions INSTANCE = new RepositoryDefinitions();

    RepositoryDefinitions() {
        super(1);
    }

    public final void registerDefinitions(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        PrimaryRepositoryFactory primaryFn = PrimaryRepositoryFactory.INSTANCE;
        // The root scope qualifier makes the definition visible from every scope, including view
        // model lookups.
        StringQualifier primaryQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind primaryKind = Kind.Singleton;
        List primaryExtras = CollectionsKt.emptyList();
        // With no extra qualifier there is one unnamed definition per service type. A second
        // definition for the same type would land on the same index key.
        BeanDefinition primaryDefinition = new BeanDefinition<>(primaryQualifier, Reflection.getOrCreateKotlinClass(PedidoVendaService.class), null, primaryFn, primaryKind, primaryExtras);
        // SingleInstanceFactory builds on the first get and then caches, so every caller shares
        // one repository. Parameters passed on later gets have no effect.
        SingleInstanceFactory primaryFactory = new SingleInstanceFactory<>(primaryDefinition);
        module.indexPrimaryType(primaryFactory);
        // RepositoryModule creates this module with createdAtStart false, so the branch is
        // skipped. Only an eager module would queue the instance for creation at start.
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(primaryFactory);
        }
        // The wrapper is discarded because the definition is already indexed in the module.
        new KoinDefinition<>(module, primaryFactory);
        SecondaryRepositoryFactory secondaryFn = SecondaryRepositoryFactory.INSTANCE;
        StringQualifier secondaryQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind secondaryKind = Kind.Singleton;
        List secondaryExtras = CollectionsKt.emptyList();
        BeanDefinition secondaryDefinition = new BeanDefinition<>(secondaryQualifier, Reflection.getOrCreateKotlinClass(AtendimentoService.class), null, secondaryFn, secondaryKind, secondaryExtras);
        SingleInstanceFactory secondaryFactory = new SingleInstanceFactory<>(secondaryDefinition);
        module.indexPrimaryType(secondaryFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(secondaryFactory);
        }
        new KoinDefinition<>(module, secondaryFactory);
        TertiaryRepositoryFactory tertiaryFn = TertiaryRepositoryFactory.INSTANCE;
        StringQualifier tertiaryQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind tertiaryKind = Kind.Singleton;
        List tertiaryExtras = CollectionsKt.emptyList();
        BeanDefinition tertiaryDefinition = new BeanDefinition<>(tertiaryQualifier, Reflection.getOrCreateKotlinClass(VendedorService.class), null, tertiaryFn, tertiaryKind, tertiaryExtras);
        SingleInstanceFactory tertiaryFactory = new SingleInstanceFactory<>(tertiaryDefinition);
        module.indexPrimaryType(tertiaryFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(tertiaryFactory);
        }
        new KoinDefinition<>(module, tertiaryFactory);
        QuaternaryRepositoryFactory quaternaryFn = QuaternaryRepositoryFactory.INSTANCE;
        StringQualifier quaternaryQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind quaternaryKind = Kind.Singleton;
        List quaternaryExtras = CollectionsKt.emptyList();
        BeanDefinition quaternaryDefinition = new BeanDefinition<>(quaternaryQualifier, Reflection.getOrCreateKotlinClass(ModalidadeService.class), null, quaternaryFn, quaternaryKind, quaternaryExtras);
        SingleInstanceFactory quaternaryFactory = new SingleInstanceFactory<>(quaternaryDefinition);
        module.indexPrimaryType(quaternaryFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(quaternaryFactory);
        }
        new KoinDefinition<>(module, quaternaryFactory);
    }

    @Override
    public Object invoke(Object object) {
        // Koin calls this with the module under construction. Returning Unit satisfies the Kotlin
        // Function1 contract.
        registerDefinitions((Module) object);
        return Unit.INSTANCE;
    }
}
