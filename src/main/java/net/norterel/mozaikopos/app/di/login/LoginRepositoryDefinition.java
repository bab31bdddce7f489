package net.norterel.mozaikopos.app.di.login;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.List;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.definition.KoinDefinition;

import app.domain.repository.AutenticacaoService;

/**
 * Module body that binds AutenticacaoService as a singleton built by LoginRepositoryFactory.
 */
final class LoginRepositoryDefinition extends Lambda implements Function1 {

    public static final LoginRepositoryDefinition instance = new LoginRepositoryDefinition();

    LoginRepositoryDefinition() {
        super(1);
    }

    public final void configure(Module receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$module");
        LoginRepositoryFactory factory = LoginRepositoryFactory.instance;
        StringQualifier scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // With the singleton kind, one RemoteLoginRepository is shared by every consumer, including
        // each LoginViewModel.
        Kind kind = Kind.Singleton;
        List list = CollectionsKt.emptyList();
        // The key is the AutenticacaoService type alone, with a null qualifier and no secondary
        // types, so lookups must ask for AutenticacaoService and not RemoteLoginRepository.
        BeanDefinition beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(AutenticacaoService.class), null, factory, kind, list);
        SingleInstanceFactory instanceFactory = new SingleInstanceFactory(beanDefinition);
        receiver.indexPrimaryType(instanceFactory);
        if (receiver.get_createdAtStart()) {
            receiver.prepareForCreationAtStart(instanceFactory);
        }
        new KoinDefinition<>(receiver, instanceFactory);
    }

    /**
     * This is the Function1 entry point, and the cast fails if the argument is not a Module.
     */
    @Override
    public Object invoke(Object module) {
        configure((Module) module);
        return Unit.INSTANCE;
    }
}
