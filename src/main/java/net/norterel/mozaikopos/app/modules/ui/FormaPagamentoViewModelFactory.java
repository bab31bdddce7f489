/*
 * Raw-typed Koin view-model definition. The untyped invoke casts Koin's scope and parameters and
 * forwards them to create, which resolves FormaPagamentoService by class and wraps it in a new
 * FormaPagamentoViewModel. The parameters are never read.
 */
package net.norterel.mozaikopos.app.modules.ui;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.domain.repository.FormaPagamentoService;

import net.norterel.mozaikopos.ui.comun.formapagamento.FormaPagamentoViewModel;

public final class FormaPagamentoViewModelFactory extends Lambda implements Function2 {
    public FormaPagamentoViewModelFactory() {
        // Arity 2: invoke takes the scope and the parameters.
        super(2);
    }

    /**
     * Resolves FormaPagamentoService, so RepositoryModule must be loaded; each call returns a new
     * view model.
     */
    public final ViewModel create(Scope scope, ParametersHolder it) {
        FormaPagamentoService service = (FormaPagamentoService) scope.get(Reflection.getOrCreateKotlinClass(FormaPagamentoService.class), null, null);
        return new FormaPagamentoViewModel(service);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Arguments of any other type make the casts throw ClassCastException.
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
