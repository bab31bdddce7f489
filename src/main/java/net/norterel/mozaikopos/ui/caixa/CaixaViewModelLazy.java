/*
 * Resolves CaixaViewModel through Koin on first invoke, binding it to the activity's
 * ViewModelStore so that store keeps returning the same instance. CaixaActivity wraps it in an
 * unsynchronized lazy and passes a null qualifier, extras producer and parameters, so the default
 * creation extras and the activity's Koin scope decide the result.
 */
package net.norterel.mozaikopos.ui.caixa;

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

public final class CaixaViewModelLazy extends Lambda implements Function0 {
      final ComponentActivity activity;
      final Qualifier qualifier;
      final Function0 extrasProducer;
      final Function0 parameters;


   public CaixaViewModelLazy(ComponentActivity activity, Qualifier qualifier, Function0 extrasProducer, Function0 parameters) {
       super(0);
       this.activity = activity;
       this.qualifier = qualifier;
       this.extrasProducer = extrasProducer;
       this.parameters = parameters;
   }

   @Override
   public final ViewModel invoke() {
      ComponentActivity thisActivity = activity;
      Qualifier qlf = this.qualifier;
      Function0 extraProducer = this.extrasProducer;
      Function0 parameters = this.parameters;

      // getViewModelStore throws if the activity is not yet attached to its application, so the
      // first invoke must come after that.
      ViewModelStore viewModelStore = thisActivity.getViewModelStore();
      CreationExtras extras;
      // Falls back to the default extras both when no producer is given and when the producer
      // returns null.
      if (extraProducer == null || (extras = (CreationExtras) extraProducer.invoke()) == null) {
         extras = thisActivity.getDefaultViewModelCreationExtras();
      }
      Scope scope = AndroidKoinScopeExtKt.getKoinScope(thisActivity);
      KClass<CaixaViewModel> viewModelClass = Reflection.getOrCreateKotlinClass(CaixaViewModel.class);

      return GetViewModelKt.resolveViewModel(viewModelClass, viewModelStore, null, extras, qlf, scope, parameters);
   }


}
