/*
 * Registers ContaService and FormaPagamentoService as root-scope singletons in a Koin module,
 * running the same wrap, hold and index steps for each. Koin passes the module being built to
 * invoke, which hands it to declareDefinitions.
 */
package net.norterel.mozaikopos.app.modules.ui;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.List;

import app.domain.repository.ContaService;
import app.domain.repository.FormaPagamentoService;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.SingleInstanceFactory;

final class RepositoryModuleDefinition extends Lambda implements Function1 {
    public static final RepositoryModuleDefinition instance = new RepositoryModuleDefinition();

    RepositoryModuleDefinition() {
        super(1);
    }

    public final void declareDefinitions(Module module) {
        ContaServiceFactory contaFactory = ContaServiceFactory.instance;
        // Root scope qualifier, so one ContaService is shared across the container rather than per
        // custom scope.
        StringQualifier contaQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind contaKind = Kind.Singleton;
        // No secondary types, so a get must ask for ContaService itself.
        List contaList = CollectionsKt.emptyList();
        // ContaService comes from ContaServiceFactory and FormaPagamentoService from
        // FormaPagamentoServiceFactory; both are backed by PosApi.
        BeanDefinition contaDefinition = new BeanDefinition<>(contaQualifier, Reflection.getOrCreateKotlinClass(ContaService.class), null, contaFactory, contaKind, contaList);
        SingleInstanceFactory contaHolder = new SingleInstanceFactory<>(contaDefinition);
        // Without this index, no get by type could reach the definition.
        module.indexPrimaryType(contaHolder);
        // RepositoryModule builds the module with createdAtStart false, so this branch is skipped
        // and the service is created on first request, which also delays any lookups its factory
        // makes.
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(contaHolder);
        }
        new KoinDefinition<>(module, contaHolder);
        // FormaPagamentoService goes through the same steps, keyed by its own class with no
        // qualifier.
        FormaPagamentoServiceFactory formaPagamentoFactory = FormaPagamentoServiceFactory.instance;
        StringQualifier formaPagamentoQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind formaPagamentoKind = Kind.Singleton;
        List formaPagamentoList = CollectionsKt.emptyList();
        BeanDefinition formaPagamentoDefinition = new BeanDefinition<>(formaPagamentoQualifier, Reflection.getOrCreateKotlinClass(FormaPagamentoService.class), null, formaPagamentoFactory, formaPagamentoKind, formaPagamentoList);
        SingleInstanceFactory formaPagamentoHolder = new SingleInstanceFactory<>(formaPagamentoDefinition);
        module.indexPrimaryType(formaPagamentoHolder);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(formaPagamentoHolder);
        }
        new KoinDefinition<>(module, formaPagamentoHolder);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast unchecked; anything other than a Module throws
        // ClassCastException.
        declareDefinitions((Module) obj);
        return Unit.INSTANCE;
    }
}
