/*
 * Function0 that, when invoked, collects a ViewModelStore, creation extras, the fragment's Koin
 * scope and the optional qualifier and parameters, then passes them to Koin's resolveViewModel for
 * SolteTiaViewModel. SolteTiaFragment wraps it in a lazy, so it runs once on first access.
 */
package net.norterel.mozaikopos.ui.venda.montagem.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import net.norterel.mozaikopos.ui.venda.montagem.SolteTiaViewModel;

/**
 * Resolves SolteTiaViewModel through Koin in the store of the owner returned by
 * storeOwnerProvider, so the instance lives as long as that owner.
 */
public final class ViewModelFactory extends Lambda implements Function0 {
    final Fragment fragment;
    final Qualifier qualifier;
    final Function0 storeOwnerProvider;
    final Function0 extrasProducer;
    final Function0 parameters;

    public ViewModelFactory(Fragment fragment, Qualifier qualifier, Function0 storeOwnerProvider,
                            Function0 extrasProducer, Function0 parameters) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.storeOwnerProvider = storeOwnerProvider;
        this.extrasProducer = extrasProducer;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        Fragment fragment = this.fragment;
        Qualifier qualifier = this.qualifier;
        Function0 storeOwnerProvider = this.storeOwnerProvider;
        Function0 extrasProducer = this.extrasProducer;
        Function0 parameters = this.parameters;
        // The provider's result is cast to ViewModelStoreOwner; with ActivityProvider this is the
        // host activity, so fragments in the same activity get the same instance.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) storeOwnerProvider.invoke()).getViewModelStore();
        CreationExtras extras;
        // Falls back to the fragment's default extras both when no producer is given and when the
        // producer returns null.
        if (extrasProducer == null || (extras = (CreationExtras) extrasProducer.invoke()) == null) {
            extras = fragment.getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullExpressionValue(extras, "this.defaultViewModelCreationExtras");
        }
        Scope scope = AndroidKoinScopeExtKt.getKoinScope(fragment);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(SolteTiaViewModel.class);
        // Passes null for the key argument; qualifier and parameters are null when built by
        // SolteTiaFragment.
        return GetViewModelKt.resolveViewModel(viewModelClass, viewModelStore, null, extras, qualifier, scope, parameters);
    }
}
