/*
 * Registers six view models in a Koin module as factories, so every request builds a new instance:
 * VendaViewModel, AtendimentoListaViewModel, AtendimentoDetalheViewModel, VendedorViewModel,
 * PagamentoVendaViewModel and SolteTiaViewModel. Each registration puts the view-model type and a
 * creation lambda into a BeanDefinition of kind Factory under the root scope. It then wraps that
 * definition in a FactoryInstanceFactory and indexes it by type. The shown lambdas look up their
 * services only when a view model is requested, so the repository module must already be loaded by
 * then; AppModules lists both modules.
 */
package net.norterel.mozaikopos.app.di;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.List;

import net.norterel.mozaikopos.ui.atendimento.detalhe.AtendimentoDetalheViewModel;
import net.norterel.mozaikopos.ui.atendimento.lista.AtendimentoListaViewModel;
import net.norterel.mozaikopos.ui.comun.vendedor.VendedorViewModel;
import net.norterel.mozaikopos.ui.venda.VendaViewModel;
import net.norterel.mozaikopos.ui.venda.montagem.SolteTiaViewModel;
import net.norterel.mozaikopos.ui.venda.pagamento.PagamentoVendaViewModel;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.module.dsl.OptionDSLKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;

final class ViewModelDefinitions extends Lambda implements Function1 {

    /**
     * Shared instance that ViewModelModule passes to ModuleDSLKt.module as the module body.
     */
    public static final ViewModelDefinitions INSTANCE = new ViewModelDefinitions();

    ViewModelDefinitions() {
        super(1);
    }

    /**
     * Each entry is keyed by its view-model type with no qualifier, so each type has exactly one
     * definition here.
     */
    public final void registerDefinitions(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");

        // A new lambda is created for each registration, while SalePaymentViewModelFactory uses its
        // shared INSTANCE. Both work because the factory classes hold no state.
        SaleCartViewModelFactory saleCartFn = new SaleCartViewModelFactory();
        StringQualifier saleCartQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // Factory kind caches no instance, unlike the repository singletons. Two requests for
        // VendaViewModel call SaleCartViewModelFactory twice and yield two objects.
        Kind saleCartKind = Kind.Factory;
        List saleCartExtras = CollectionsKt.emptyList();
        // The null qualifier and the empty secondary-type list mean only a lookup for
        // VendaViewModel itself, by type, reaches this definition.
        BeanDefinition saleCartDefinition = new BeanDefinition<>(saleCartQualifier, Reflection.getOrCreateKotlinClass(VendaViewModel.class), null, saleCartFn, saleCartKind, saleCartExtras);
        // FactoryInstanceFactory calls the lambda on every get and keeps no instance.
        FactoryInstanceFactory saleCartFactory = new FactoryInstanceFactory<>(saleCartDefinition);
        // Indexing under the type, a null qualifier and the root scope qualifier makes the
        // definition findable. Without this step the factory would exist but could not be
        // resolved.
        module.indexPrimaryType(saleCartFactory);
        // With null options nothing is applied, so the definition keeps the settings given above.
        OptionDSLKt.onOptions(new KoinDefinition<>(module, saleCartFactory), null);

        // Same Factory pattern for the attendance list. Its lambda resolves the singleton
        // AtendimentoService, which the detail view model below also uses.
        AttendanceListViewModelFactory attendanceListFn = new AttendanceListViewModelFactory();
        StringQualifier attendanceListQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind attendanceListKind = Kind.Factory;
        List attendanceListExtras = CollectionsKt.emptyList();
        BeanDefinition attendanceListDefinition = new BeanDefinition<>(attendanceListQualifier, Reflection.getOrCreateKotlinClass(AtendimentoListaViewModel.class), null, attendanceListFn, attendanceListKind, attendanceListExtras);
        FactoryInstanceFactory attendanceListFactory = new FactoryInstanceFactory<>(attendanceListDefinition);
        module.indexPrimaryType(attendanceListFactory);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, attendanceListFactory), null);
        AttendanceDetailViewModelFactory attendanceDetailFn = new AttendanceDetailViewModelFactory();
        StringQualifier attendanceDetailQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind attendanceDetailKind = Kind.Factory;
        List attendanceDetailExtras = CollectionsKt.emptyList();
        BeanDefinition attendanceDetailDefinition = new BeanDefinition<>(attendanceDetailQualifier, Reflection.getOrCreateKotlinClass(AtendimentoDetalheViewModel.class), null, attendanceDetailFn, attendanceDetailKind, attendanceDetailExtras);
        FactoryInstanceFactory attendanceDetailFactory = new FactoryInstanceFactory<>(attendanceDetailDefinition);
        module.indexPrimaryType(attendanceDetailFactory);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, attendanceDetailFactory), null);

        SellerViewModelFactory sellerFn = new SellerViewModelFactory();
        StringQualifier sellerQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind sellerKind = Kind.Factory;
        List sellerExtras = CollectionsKt.emptyList();
        BeanDefinition sellerDefinition = new BeanDefinition<>(sellerQualifier, Reflection.getOrCreateKotlinClass(VendedorViewModel.class), null, sellerFn, sellerKind, sellerExtras);
        FactoryInstanceFactory sellerFactory = new FactoryInstanceFactory<>(sellerDefinition);
        module.indexPrimaryType(sellerFactory);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, sellerFactory), null);

        SalePaymentViewModelFactory salePaymentFn = SalePaymentViewModelFactory.INSTANCE;
        StringQualifier salePaymentQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind salePaymentKind = Kind.Factory;
        List salePaymentExtras = CollectionsKt.emptyList();
        BeanDefinition salePaymentDefinition = new BeanDefinition<>(salePaymentQualifier, Reflection.getOrCreateKotlinClass(PagamentoVendaViewModel.class), null, salePaymentFn, salePaymentKind, salePaymentExtras);
        FactoryInstanceFactory salePaymentFactory = new FactoryInstanceFactory<>(salePaymentDefinition);
        module.indexPrimaryType(salePaymentFactory);
        // Unlike the other entries, this wrapper goes through no onOptions call.
        new KoinDefinition<>(module, salePaymentFactory);
        SaleAssemblyViewModelFactory saleAssemblyFn = new SaleAssemblyViewModelFactory();
        StringQualifier saleAssemblyQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind saleAssemblyKind = Kind.Factory;
        List saleAssemblyExtras = CollectionsKt.emptyList();
        // Last entry, with the same Factory kind, null qualifier and root scope as the five above.
        BeanDefinition saleAssemblyDefinition = new BeanDefinition<>(saleAssemblyQualifier, Reflection.getOrCreateKotlinClass(SolteTiaViewModel.class), null, saleAssemblyFn, saleAssemblyKind, saleAssemblyExtras);
        FactoryInstanceFactory saleAssemblyFactory = new FactoryInstanceFactory<>(saleAssemblyDefinition);
        module.indexPrimaryType(saleAssemblyFactory);
        OptionDSLKt.onOptions(new KoinDefinition<>(module, saleAssemblyFactory), null);
    }

    @Override
    public Object invoke(Object object) {
        // The cast throws ClassCastException for any argument that is not a Module. Unit satisfies
        // the Function1 return type.
        registerDefinitions((Module) object);
        return Unit.INSTANCE;
    }
}
