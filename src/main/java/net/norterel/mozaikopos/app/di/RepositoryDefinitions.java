/*
 * Registers four domain services in a Koin module as singletons under the root scope:
 * PedidoVendaService, AtendimentoService, VendedorService and ModalidadeService. Each one follows
 * the same steps. A BeanDefinition pairs the service type with its creation function, a
 * SingleInstanceFactory keeps the first instance built, and the module indexes that factory by
 * type. Eager creation is queued only if the module asks for it. Koin calls invoke with the module
 * being built, and invoke forwards to registerDefinitions.
 */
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

final class RepositoryDefinitions extends Lambda implements Function1 {
    /**
     * Shared instance that RepositoryModule hands to ModuleDSLKt.module as the module body.
     */
    public static final RepositoryDefinitions INSTANCE = new RepositoryDefinitions();

    RepositoryDefinitions() {
        // Arity 1, because the function takes only the module.
        super(1);
    }

    public final void registerDefinitions(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        PedidoVendaServiceFactory pedidoVendaFn = PedidoVendaServiceFactory.INSTANCE;
        // The root scope qualifier ties the service to the root scope rather than to a narrower
        // scope.
        StringQualifier pedidoVendaQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind pedidoVendaKind = Kind.Singleton;
        List pedidoVendaExtras = CollectionsKt.emptyList();
        // The qualifier is null, so the service is found by type alone. The secondary-type list is
        // empty, so a lookup must ask for PedidoVendaService itself to reach this definition.
        BeanDefinition pedidoVendaDefinition = new BeanDefinition<>(pedidoVendaQualifier, Reflection.getOrCreateKotlinClass(PedidoVendaService.class), null, pedidoVendaFn, pedidoVendaKind, pedidoVendaExtras);
        // SingleInstanceFactory creates the service on the first request and returns that same
        // object afterwards. A second lookup does not call PedidoVendaServiceFactory again.
        SingleInstanceFactory pedidoVendaFactory = new SingleInstanceFactory<>(pedidoVendaDefinition);
        module.indexPrimaryType(pedidoVendaFactory);
        // The singleton is queued for eager creation only when the module was built with
        // createdAtStart true. RepositoryModule passes false, so the services are built on first
        // lookup.
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(pedidoVendaFactory);
        }
        // Registration is already complete after indexPrimaryType, and this wrapper is not kept.
        new KoinDefinition<>(module, pedidoVendaFactory);
        AtendimentoServiceFactory atendimentoFn = AtendimentoServiceFactory.INSTANCE;
        StringQualifier atendimentoQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind atendimentoKind = Kind.Singleton;
        List atendimentoExtras = CollectionsKt.emptyList();
        BeanDefinition atendimentoDefinition = new BeanDefinition<>(atendimentoQualifier, Reflection.getOrCreateKotlinClass(AtendimentoService.class), null, atendimentoFn, atendimentoKind, atendimentoExtras);
        SingleInstanceFactory atendimentoFactory = new SingleInstanceFactory<>(atendimentoDefinition);
        module.indexPrimaryType(atendimentoFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(atendimentoFactory);
        }
        new KoinDefinition<>(module, atendimentoFactory);
        VendedorServiceFactory vendedorFn = VendedorServiceFactory.INSTANCE;
        StringQualifier vendedorQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind vendedorKind = Kind.Singleton;
        List vendedorExtras = CollectionsKt.emptyList();
        BeanDefinition vendedorDefinition = new BeanDefinition<>(vendedorQualifier, Reflection.getOrCreateKotlinClass(VendedorService.class), null, vendedorFn, vendedorKind, vendedorExtras);
        SingleInstanceFactory vendedorFactory = new SingleInstanceFactory<>(vendedorDefinition);
        module.indexPrimaryType(vendedorFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(vendedorFactory);
        }
        new KoinDefinition<>(module, vendedorFactory);
        ModalidadeServiceFactory modalidadeFn = ModalidadeServiceFactory.INSTANCE;
        StringQualifier modalidadeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind modalidadeKind = Kind.Singleton;
        List modalidadeExtras = CollectionsKt.emptyList();
        BeanDefinition modalidadeDefinition = new BeanDefinition<>(modalidadeQualifier, Reflection.getOrCreateKotlinClass(ModalidadeService.class), null, modalidadeFn, modalidadeKind, modalidadeExtras);
        SingleInstanceFactory modalidadeFactory = new SingleInstanceFactory<>(modalidadeDefinition);
        module.indexPrimaryType(modalidadeFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(modalidadeFactory);
        }
        new KoinDefinition<>(module, modalidadeFactory);
    }

    @Override
    public Object invoke(Object object) {
        // The cast throws ClassCastException for any argument that is not a Module. Unit is
        // returned to satisfy the Kotlin Function1 type.
        registerDefinitions((Module) object);
        return Unit.INSTANCE;
    }
}
