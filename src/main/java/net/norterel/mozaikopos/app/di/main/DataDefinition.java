/*
 * Fills DataModule with two root-scope singletons. DataModule passes the shared instance to the
 * module DSL, which calls invoke and so configure. Each binding is built the same way: a
 * BeanDefinition is wrapped in a SingleInstanceFactory and indexed under its primary type. Nothing
 * is created here, since the factory functions only run when a binding is first requested.
 */
package net.norterel.mozaikopos.app.di.main;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.List;

import app.data.remote.repository.ConexaoRepository;
import app.domain.repository.DispositivoService;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.definition.KoinDefinition;

/**
 * Registers two singletons: DispositivoService through DispositivoServiceFactory and
 * ConexaoRepository through ConexaoRepositoryFactory.
 */
final class DataDefinition extends Lambda implements Function1 {
    public static final DataDefinition instance = new DataDefinition();

    DataDefinition() {
        // Arity one: the function takes only the module being configured.
        super(1);
    }

    public final void configure(Module receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$module");
        DispositivoServiceFactory dispositivoFn = DispositivoServiceFactory.instance;
        // Both bindings live in the root scope, not in a named scope.
        StringQualifier dispositivoQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // With the singleton kind, one RemoteDispositivoRepository is shared by every
        // DispositivoViewModel.
        Kind dispositivoKind = Kind.Singleton;
        List dispositivoExtras = CollectionsKt.emptyList();
        // The key is DispositivoService with a null qualifier, so lookups must name that type.
        BeanDefinition dispositivoDefinition = new BeanDefinition(dispositivoQualifier, Reflection.getOrCreateKotlinClass(DispositivoService.class), null, dispositivoFn, dispositivoKind, dispositivoExtras);
        SingleInstanceFactory dispositivoFactory = new SingleInstanceFactory(dispositivoDefinition);
        receiver.indexPrimaryType(dispositivoFactory);
        // DataModule builds the module with createdAtStart false, so this branch is skipped and
        // the instance is made on first lookup.
        if (receiver.get_createdAtStart()) {
            receiver.prepareForCreationAtStart(dispositivoFactory);
        }
        new KoinDefinition<>(receiver, dispositivoFactory);
        // The second binding repeats the same steps for ConexaoRepository.
        ConexaoRepositoryFactory conexaoFn = ConexaoRepositoryFactory.instance;
        StringQualifier conexaoQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind conexaoKind = Kind.Singleton;
        List conexaoExtras = CollectionsKt.emptyList();
        // The key is the ConexaoRepository class only. The three ConexaoViewModel classes and
        // LoginViewModel all receive this one instance.
        BeanDefinition conexaoDefinition = new BeanDefinition(conexaoQualifier, Reflection.getOrCreateKotlinClass(ConexaoRepository.class), null, conexaoFn, conexaoKind, conexaoExtras);
        SingleInstanceFactory conexaoFactory = new SingleInstanceFactory(conexaoDefinition);
        receiver.indexPrimaryType(conexaoFactory);
        // Skipped for the same reason, so the repository is also created lazily.
        if (receiver.get_createdAtStart()) {
            receiver.prepareForCreationAtStart(conexaoFactory);
        }
        new KoinDefinition<>(receiver, conexaoFactory);
    }

    @Override
    public Object invoke(Object module) {
        // Called by the module DSL with the new module; Unit is the Function1 result.
        configure((Module) module);
        return Unit.INSTANCE;
    }
}
