/*
 * Raw-typed Koin view-model definition. Koin calls the untyped invoke, which casts its two
 * arguments and forwards them to create, where ContaService is resolved by class and wrapped in a
 * new ContaViewModel. The parameters are passed along but never read.
 */
package net.norterel.mozaikopos.app.modules.ui;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.domain.repository.ContaService;

import net.norterel.mozaikopos.ui.comun.dialog.conta.ContaViewModel;

public final class ContaViewModelFactory extends Lambda implements Function2 {
    public ContaViewModelFactory() {
        super(2);
    }

    /**
     * Resolves ContaService, so RepositoryModule must be loaded; each call returns a new view
     * model.
     */
    public final ViewModel create(Scope scope, ParametersHolder it) {
        ContaService service = (ContaService) scope.get(Reflection.getOrCreateKotlinClass(ContaService.class), null, null);
        return new ContaViewModel(service);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // A first argument that is not a Scope makes the cast throw ClassCastException.
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
