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
    final o.c.c.k.a qualifier;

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

    /**
     * qualifier and extrasProducer may be null. storeProducer must return a ViewModelStoreOwner.
     */
    public PagamentoViewModelProvider(final Fragment fragment, final o.c.c.k.a qualifier, final Function0 storeProducer, final Function0 extrasProducer, final Function0 parametersProducer) {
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
        final o.c.c.k.a qualifier = this.qualifier;
        final Function0 storeProducer = this.storeProducer;
        final Function0 extrasProducer = this.extrasProducer;
        final Function0 parametersProducer = this.parametersProducer;
        // The store is resolved only when invoked, not at construction. A producer result that is
        // not a ViewModelStoreOwner throws ClassCastException here.
        final ViewModelStore viewModelStore = ((ViewModelStoreOwner) storeProducer.invoke()).getViewModelStore();
        CreationExtras extras;
        // A null producer, or a producer returning null, falls back to the fragment's default
        // creation extras.
        if (extrasProducer == null || (extras = (CreationExtras) extrasProducer.invoke()) == null) {
            extras = fragment.getDefaultViewModelCreationExtras();
        }
        final o.c.c.m.a scope = o.c.a.b.a.a.a(fragment);
        // The requested class is always PagamentoVendaViewModel, whatever producers are passed.
        final KClass viewModelClass = Reflection.getOrCreateKotlinClass(PagamentoVendaViewModel.class);
        return o.c.b.a.a.c(viewModelClass, viewModelStore, null, extras, qualifier, scope, parametersProducer, 4, null);
    }
}
