/*
 * Produces the SolteTiaViewModel on demand. invoke takes the store from storeProducer, the
 * creation extras from extrasProducer or the fragment, and the fragment's Koin scope. Koin's
 * resolveViewModel then returns the model already kept in that store, or creates one with the
 * parameters from parametersProducer.
 */
package net.norterel.mozaikopos.ui.venda.montagem.ui;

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

import net.norterel.mozaikopos.ui.venda.montagem.SolteTiaViewModel;

/**
 * Lazy initializer for SolteTiaViewModel. The store comes from storeProducer, which here is
 * the activity, so every fragment of that activity gets the same instance.
 */
final class ActivityViewModelFactory extends Lambda<ViewModel> implements Function0<ViewModel> {

    final Fragment fragment;

    /**
     * Supplies the ViewModelStoreOwner whose store keeps the model, so a different owner means a
     * different instance.
     */
    final Function0 storeProducer;

    /**
     * Passed unchanged to Koin to choose the definition.
     */
    final Qualifier qualifier;

    final Function0 extrasProducer;

    final Function0 parametersProducer;

    ActivityViewModelFactory(Fragment fragment, Qualifier qualifier, Function0 storeProducer, Function0 extrasProducer, Function0 parametersProducer) {
        // Arity 0, matching Function0.
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.storeProducer = storeProducer;
        this.extrasProducer = extrasProducer;
        this.parametersProducer = parametersProducer;
    }

    // Resolves the view model through Koin, falling back to the fragment's default creation extras.
    @Override
    public final ViewModel invoke() {
        // storeProducer must return a ViewModelStoreOwner, or this cast throws ClassCastException.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) storeProducer.invoke()).getViewModelStore();
        CreationExtras extras;
        // A missing extrasProducer, or one that returns null, falls back to the fragment's default
        // extras.
        if (extrasProducer == null || (extras = (CreationExtras) extrasProducer.invoke()) == null) {
            extras = fragment.getDefaultViewModelCreationExtras();
        }
        // The fragment provides the Koin scope used to resolve the model's dependencies.
        Scope scope = AndroidKoinScopeExtKt.getKoinScope(fragment);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(SolteTiaViewModel.class);
        // With a null key the model is stored under its class, so later calls with the same owner
        // get the cached instance. parametersProducer matters only when the model is first
        // created.
        return GetViewModelKt.resolveViewModel(viewModelClass, viewModelStore, null, extras, qualifier, scope, parametersProducer);
    }

}
