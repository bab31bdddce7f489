/*
 * Registers LoginViewModel in the root scope with the factory kind, so each request runs
 * LoginViewModelFactory and yields a new view model.
 */
package net.norterel.mozaikopos.app.di.login;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.List;

import net.norterel.mozaikopos.ui.login.LoginViewModel;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.module.dsl.OptionDSLKt;

final class LoginViewModelDefinition extends Lambda implements Function1 {

    public static final LoginViewModelDefinition instance = new LoginViewModelDefinition();

    LoginViewModelDefinition() {
        super(1);
    }

    public final void configure(Module receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$module");
        // A fresh factory object is made on each configure call, unlike the shared instance that
        // the repository definition uses.
        LoginViewModelFactory factory = new LoginViewModelFactory();
        StringQualifier scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // Factory kind caches no instance, so this definition has no created-at-start step like
        // the singleton ones.
        Kind kind = Kind.Factory;
        List list = CollectionsKt.emptyList();
        // The lookup key is LoginViewModel with a null qualifier and no secondary types.
        BeanDefinition beanDefinition = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(LoginViewModel.class), null, factory, kind, list);
        FactoryInstanceFactory instanceFactory = new FactoryInstanceFactory(beanDefinition);
        receiver.indexPrimaryType(instanceFactory);
        OptionDSLKt.onOptions(new KoinDefinition<>(receiver, instanceFactory), null);
    }

    @Override
    public Object invoke(Object module) {
        // Entry point that the module DSL calls with the module being built; it returns Unit as
        // Function1 requires.
        configure((Module) module);
        return Unit.INSTANCE;
    }
}
