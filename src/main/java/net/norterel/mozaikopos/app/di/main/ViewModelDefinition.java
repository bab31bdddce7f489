/*
 * Fills ViewModelModule with four root-scope view-model bindings, each of the factory kind, so
 * every request runs its factory and returns a new instance. Three of the bound classes share the
 * simple name ConexaoViewModel and differ only by package. Because the key is the class, each
 * screen must ask for its own package's type. The view models' repositories come from DataModule,
 * so both main modules have to be loaded before any of these is requested.
 */
package net.norterel.mozaikopos.app.di.main;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.List;

import net.norterel.mozaikopos.ui.comun.dialog.dispositivo.DispositivoViewModel;
import net.norterel.mozaikopos.ui.conexao.ConexaoViewModel;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.module.dsl.OptionDSLKt;

final class ViewModelDefinition extends Lambda implements Function1 {

    public static final ViewModelDefinition instance = new ViewModelDefinition();

    ViewModelDefinition() {
        // Arity one: configure receives only the module.
        super(1);
    }

    public final void configure(Module receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$module");
        // Binds DispositivoViewModel, whose factory needs DispositivoService from DataModule.
        DispositivoViewModelFactory dispositivoFn = new DispositivoViewModelFactory();
        StringQualifier dispositivoQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // Factory kind keeps no instance, so each lookup gets a new DispositivoViewModel while the
        // service behind it stays the shared singleton.
        Kind dispositivoKind = Kind.Factory;
        List dispositivoExtras = CollectionsKt.emptyList();
        BeanDefinition dispositivoDefinition = new BeanDefinition(dispositivoQualifier, Reflection.getOrCreateKotlinClass(DispositivoViewModel.class), null, dispositivoFn, dispositivoKind, dispositivoExtras);
        FactoryInstanceFactory dispositivoFactory = new FactoryInstanceFactory(dispositivoDefinition);
        // Indexed under the primary type only; unlike the singletons, no created-at-start step is
        // taken.
        receiver.indexPrimaryType(dispositivoFactory);
        OptionDSLKt.onOptions(new KoinDefinition<>(receiver, dispositivoFactory), null);
        // Binds the splash screen's ConexaoViewModel, which resolves the shared ConexaoRepository.
        SplashViewModelFactory splashFn = new SplashViewModelFactory();
        StringQualifier splashQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind splashKind = Kind.Factory;
        List splashExtras = CollectionsKt.emptyList();
        // Fully qualified because the imported ConexaoViewModel is the ui.conexao one; this key is
        // the class in the ui package.
        BeanDefinition splashDefinition = new BeanDefinition(splashQualifier, Reflection.getOrCreateKotlinClass(net.norterel.mozaikopos.ui.ConexaoViewModel.class), null, splashFn, splashKind, splashExtras);
        FactoryInstanceFactory splashFactory = new FactoryInstanceFactory(splashDefinition);
        receiver.indexPrimaryType(splashFactory);
        OptionDSLKt.onOptions(new KoinDefinition<>(receiver, splashFactory), null);
        // Binds the ui.conexao ConexaoViewModel, the imported one, which
        // ConnectionViewModelFactory builds from the shared ConexaoRepository.
        ConnectionViewModelFactory conexaoFn = new ConnectionViewModelFactory();
        StringQualifier conexaoQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind conexaoKind = Kind.Factory;
        List conexaoExtras = CollectionsKt.emptyList();
        // The key is the imported class, so it does not clash with the other two ConexaoViewModel
        // bindings.
        BeanDefinition conexaoDefinition = new BeanDefinition(conexaoQualifier, Reflection.getOrCreateKotlinClass(ConexaoViewModel.class), null, conexaoFn, conexaoKind, conexaoExtras);
        FactoryInstanceFactory conexaoFactory = new FactoryInstanceFactory(conexaoDefinition);
        receiver.indexPrimaryType(conexaoFactory);
        OptionDSLKt.onOptions(new KoinDefinition<>(receiver, conexaoFactory), null);
        // Binds the connections list's ConexaoViewModel, which also receives the shared
        // ConexaoRepository.
        ConnectionListViewModelFactory conexaoListaFn = new ConnectionListViewModelFactory();
        StringQualifier conexaoListaQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind conexaoListaKind = Kind.Factory;
        List conexaoListaExtras = CollectionsKt.emptyList();
        // The list screen's class lives in ui.conexao.lista, which makes it a third distinct key.
        BeanDefinition conexaoListaDefinition = new BeanDefinition(conexaoListaQualifier, Reflection.getOrCreateKotlinClass(net.norterel.mozaikopos.ui.conexao.lista.ConexaoViewModel.class), null, conexaoListaFn, conexaoListaKind, conexaoListaExtras);
        FactoryInstanceFactory conexaoListaFactory = new FactoryInstanceFactory(conexaoListaDefinition);
        receiver.indexPrimaryType(conexaoListaFactory);
        OptionDSLKt.onOptions(new KoinDefinition<>(receiver, conexaoListaFactory), null);
    }

    @Override
    public Object invoke(Object module) {
        // The module DSL calls this with the module being built and expects Unit back.
        configure((Module) module);
        return Unit.INSTANCE;
    }
}
