/*
 * Lazy producer for an activity-bound ConexaoViewModel. It captures the activity and the optional
 * qualifier, extras producer and parameter producer. Only on invoke does it gather the activity's
 * ViewModelStore, creation extras and Koin scope and hand them to resolveViewModel. Because the
 * store belongs to the activity, later calls in the same activity get the instance already stored
 * there.
 */
package net.norterel.mozaikopos.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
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
 * Builds the ConexaoViewModel for the given activity, using that activity's store and optional
 * qualifier, extras and parameters.
 */
public final class ConexaoViewModelProducer extends Lambda implements Function0 {
    final ComponentActivity activity;
    final Qualifier qualifier;
    final Function0 extrasProducer;
    final Function0 parameters;

    public ConexaoViewModelProducer(ComponentActivity componentActivity, Qualifier qualifier, Function0 extrasProducer, Function0 parameters) {
        // Arity 0: invoke takes no arguments.
        super(0);
        this.activity = componentActivity;
        this.qualifier = qualifier;
        this.extrasProducer = extrasProducer;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        ComponentActivity componentActivity = this.activity;
        Qualifier qualifier = this.qualifier;
        Function0 extrasProducer = this.extrasProducer;
        Function0 parameters = this.parameters;
        // Read at invoke time; getViewModelStore throws if the activity is not yet attached to its
        // application.
        ViewModelStore viewModelStore = componentActivity.getViewModelStore();
        CreationExtras extras;
        // Extras come from the producer when one is given and it returns non-null. Otherwise they
        // fall back to componentActivity.getDefaultViewModelCreationExtras().
        if (extrasProducer == null || (extras = (CreationExtras) extrasProducer.invoke()) == null) {
            extras = componentActivity.getDefaultViewModelCreationExtras();
        }
        Scope scope = AndroidKoinScopeExtKt.getKoinScope(componentActivity);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(ConexaoViewModel.class);
        // With a null key, Koin derives the store key from the class and the qualifier; the
        // parameter producer is handed over for Koin to use when it first builds the instance.
        return GetViewModelKt.resolveViewModel(viewModelClass, viewModelStore, null, extras, qualifier, scope, parameters);
    }
}
