/*
 * Resolves ConexaoViewModel through Koin when invoked, and serves as the initializer of the list
 * fragment's lazy viewModel. The ViewModelStore comes from storeOwnerProvider, so that owner
 * determines which store holds the instance. Creation extras come from extrasProvider, or from the
 * fragment's defaults when that provider is null or returns null. The qualifier and parameters are
 * passed through to Koin unchanged.
 */
package net.norterel.mozaikopos.ui.conexao.lista;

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

public final class ViewModelCreator extends Lambda implements Function0 {
    private final Fragment fragment;
    private final Qualifier qualifier;
    private final Function0 storeOwnerProvider;
    private final Function0 extrasProvider;
    private final Function0 parametersProvider;

    public ViewModelCreator(
            Fragment fragment,
            Qualifier qualifier,
            Function0 storeOwnerProvider,
            Function0 extrasProvider,
            Function0 parametersProvider) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.storeOwnerProvider = storeOwnerProvider;
        this.extrasProvider = extrasProvider;
        this.parametersProvider = parametersProvider;
    }

    @Override
    public final ViewModel invoke() {
        // storeOwnerProvider must be non-null and return a ViewModelStoreOwner, otherwise this
        // call or the cast fails.
        ViewModelStore store = ((ViewModelStoreOwner) storeOwnerProvider.invoke()).getViewModelStore();
        CreationExtras extras;
        if (extrasProvider == null || (extras = (CreationExtras) extrasProvider.invoke()) == null) {
            extras = fragment.getDefaultViewModelCreationExtras();
        }
        // Uses the fragment's Koin scope. The list fragment passes a null qualifier and null
        // parameters, so the unqualified definition is resolved without parameters.
        Scope scope = AndroidKoinScopeExtKt.getKoinScope(fragment);
        KClass clazz = Reflection.getOrCreateKotlinClass(ConexaoViewModel.class);
        return GetViewModelKt.resolveViewModel(clazz, store, null, extras, qualifier, scope, parametersProvider);
    }

}
