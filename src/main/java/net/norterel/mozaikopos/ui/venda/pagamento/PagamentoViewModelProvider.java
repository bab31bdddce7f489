/*
 * Resolves a PagamentoVendaViewModel through Koin each time it is invoked. The store producer
 * supplies the ViewModelStore that holds the instance. Creation extras come from the extras
 * producer or the fragment's defaults. The fragment's Koin scope, the optional qualifier and the
 * parameters producer complete the request.
 */
package net.norterel.mozaikopos.ui.venda.pagamento;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Cria o PagamentoVendaViewModel a partir do ViewModelStore fornecido.
 */
public final class PagamentoViewModelProvider extends Lambda implements Function0 {

    /**
     * The fragment.
     */
    final Fragment fragment;

    /**
     * The qualifier.
     */
    final Qualifier qualifier;

    /**
     * The store producer.
     */
    final Function0 storeProducer;

    /**
     * The extras producer.
     */
    final Function0 extrasProducer;

    /**
     * The parameters producer.
     */
    final Function0 parametersProducer;

    public PagamentoViewModelProvider(final Fragment fragment, final Qualifier qualifier, final Function0 storeProducer, final Function0 extrasProducer, final Function0 parametersProducer) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.storeProducer = storeProducer;
        this.extrasProducer = extrasProducer;
        this.parametersProducer = parametersProducer;
    }

    @Override
    public final ViewModel invoke() {
        final Fragment fragment = this.fragment;
        final Qualifier qualifier = this.qualifier;
        final Function0 storeProducer = this.storeProducer;
        final Function0 extrasProducer = this.extrasProducer;
        final Function0 parametersProducer = this.parametersProducer;
        // storeProducer must return a ViewModelStoreOwner or this cast throws;
        // MultiplePaymentFragment passes one that returns the fragment itself.
        final ViewModelStore viewModelStore = ((ViewModelStoreOwner) storeProducer.invoke()).getViewModelStore();
        CreationExtras extras;
        // Falls back to the fragment's default extras both when no extras producer was given and
        // when it yields null.
        if (extrasProducer == null || (extras = (CreationExtras) extrasProducer.invoke()) == null) {
            extras = fragment.getDefaultViewModelCreationExtras();
        }
        final Scope scope = AndroidKoinScopeExtKt.getKoinScope(fragment);
        final KClass viewModelClass = Reflection.getOrCreateKotlinClass(PagamentoVendaViewModel.class);
        // The key argument is null, so the lookup relies on the class together with the qualifier.
        return GetViewModelKt.resolveViewModel(viewModelClass, viewModelStore, null, extras, qualifier, scope, parametersProducer);
    }
}
