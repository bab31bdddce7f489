/*
 * Koin view-model factory that gathers four services from the requesting scope and passes them to
 * a new VendaViewModel. The services, in order, are PedidoVendaService, ModalidadeService,
 * FormaPagamentoService and CaixaService.
 */
package net.norterel.mozaikopos.app.di;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.domain.repository.CaixaService;
import app.domain.repository.FormaPagamentoService;
import app.domain.repository.ModalidadeService;
import app.domain.repository.PedidoVendaService;

import net.norterel.mozaikopos.ui.venda.VendaViewModel;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SaleCartViewModelFactory extends Lambda<ViewModel> implements Function2<Scope, ParametersHolder, ViewModel> {
    public SaleCartViewModelFactory() {
        super(2);
    }

    @Override
    public final ViewModel invoke(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // The lookups run in this order. The first type Koin cannot resolve aborts the build with
        // an exception, so no view model is created.
        Object pedidoService = scope.get(Reflection.getOrCreateKotlinClass(PedidoVendaService.class), null, null);
        Object modalidadeService = scope.get(Reflection.getOrCreateKotlinClass(ModalidadeService.class), null, null);
        Object formaPagamentoService = scope.get(Reflection.getOrCreateKotlinClass(FormaPagamentoService.class), null, null);
        CaixaService caixaService = (CaixaService) scope.get(Reflection.getOrCreateKotlinClass(CaixaService.class), null, null);

        // The three untyped lookups are cast here. Requesting VendaViewModel twice gives two view
        // models that share the singleton PedidoVendaService and ModalidadeService.
        return new VendaViewModel((PedidoVendaService) pedidoService, (ModalidadeService) modalidadeService, (FormaPagamentoService) formaPagamentoService, caixaService);
    }
}
