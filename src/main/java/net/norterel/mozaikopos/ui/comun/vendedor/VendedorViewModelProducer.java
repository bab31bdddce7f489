/*
 * Builds the VendedorViewModel for VendedorDialog's lazy delegate. It gets the ViewModelStore from
 * the owner producer, and the creation extras and Koin scope from the fragment. Koin's
 * resolveViewModel returns the instance already in that store or creates one from the scope.
 */
package net.norterel.mozaikopos.ui.comun.vendedor;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.scope.Scope;

// Resolves the VendedorViewModel through Koin for the given fragment.
final class VendedorViewModelProducer implements Function0<ViewModel> {
    private final Fragment fragment;
    private final Function0<Fragment> ownerProducer;

    VendedorViewModelProducer(final Fragment fragment, final Function0<Fragment> ownerProducer) {
        this.fragment = fragment;
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final ViewModel invoke() {
        // The owner is the dialog itself, so the view model is kept for as long as the dialog's
        // store is.
        final ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        final CreationExtras extras = this.fragment.getDefaultViewModelCreationExtras();
        final Scope scope = AndroidKoinScopeExtKt.getKoinScope(this.fragment);
        final KClass viewModelClass = Reflection.getOrCreateKotlinClass(VendedorViewModel.class);
        // Called with no key, qualifier or parameters, so one VendedorViewModel is kept per store.
        return GetViewModelKt.resolveViewModel(viewModelClass, viewModelStore, null, extras, null, scope, null);
    }
}
