package net.norterel.mozaikopos.ui.caixa;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.c0;
import androidx.lifecycle.i0;

import j.b0.c.a;
import j.b0.d.y;
import j.f0.b;

/**
 * Builds CaixaViewModel for an activity; qualifier, extras producer and parameters may each be
 * null.
 */
public final class CaixaViewModelLazy extends j.b0.d.l_2 implements a {
      final ComponentActivity activity;
      final o.c.c.k.a qualifier;
      final a extrasProducer;
      final a parameters;


   public CaixaViewModelLazy(ComponentActivity activity, o.c.c.k.a qualifier, a extrasProducer, a parameters) {
       super(0);
       this.activity = activity;
       this.qualifier = qualifier;
       this.extrasProducer = extrasProducer;
       this.parameters = parameters;
   }

   @Override
   public final c0 invoke() {
      ComponentActivity thisActivity = activity;
      o.c.c.k.a qlf = this.qualifier;
      a extraProducer = this.extrasProducer;
      a parameters = this.parameters;

      i0 viewModelStore = thisActivity.u();
      androidx.lifecycle.n0.a extras;
      // Extras come from the producer only when one is given and it returns non-null; otherwise
      // the activity's own value is used.
      if (extraProducer == null || (extras = (androidx.lifecycle.n0.a) extraProducer.invoke()) == null) {
         extras = thisActivity.n();
      }
      o.c.c.m.a scope = o.c.a.b.a.a.a(thisActivity);
      b viewModelClass = y.b(CaixaViewModel.class);

      // Qualifier and parameters are passed through unchanged.
      return o.c.b.a.a.c(viewModelClass, viewModelStore, null, extras, qlf, scope, parameters, 4, null);
   }


}
