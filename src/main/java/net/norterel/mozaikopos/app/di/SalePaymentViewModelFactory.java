/*
 * Koin view model definition body whose invoke reads only the parameters holder; the scope
 * argument is checked for null but never queried.
 */
package net.norterel.mozaikopos.app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import net.norterel.mozaikopos.ui.venda.VendaViewModel;
import net.norterel.mozaikopos.ui.venda.pagamento.PagamentoVendaViewModel;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the payment view model around the caller's existing VendaViewModel instead of resolving a
 * new one from the scope.
 */
final class SalePaymentViewModelFactory extends Lambda<PagamentoVendaViewModel> implements Function2<Scope, ParametersHolder, PagamentoVendaViewModel> {

    /**
     * Holds no state, so this shared instance serves every request.
     */
    public static final SalePaymentViewModelFactory INSTANCE = new SalePaymentViewModelFactory();

    SalePaymentViewModelFactory() {
        super(2);
    }

    @Override
    public final PagamentoVendaViewModel invoke(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        // Both arguments are checked for null first, so a missing holder fails before the
        // parameter lookup.
        Intrinsics.checkNotNullParameter(parameters, "<name for destructuring parameter 0>");
        // The caller must pass the VendaViewModel as parameter 0. If that parameter is missing or
        // has the wrong type, resolution fails.
        VendaViewModel venda = (VendaViewModel) parameters.elementAt(0, Reflection.getOrCreateKotlinClass(VendaViewModel.class));

        // A new PagamentoVendaViewModel is made on each call, each around the VendaViewModel the
        // caller passed.
        return new PagamentoVendaViewModel(venda);
    }
}
