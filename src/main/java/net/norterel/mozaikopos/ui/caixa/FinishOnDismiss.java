/*
 * Finishes the given CaixaActivity when invoked; CaixaActivity attaches it to the positive button
 * of the alert shown when the session lookup succeeds without a session.
 */
package net.norterel.mozaikopos.ui.caixa;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FinishOnDismiss extends Lambda implements Function1 {
   final CaixaActivity activity;

   FinishOnDismiss(CaixaActivity activity) {
      super(1);
      this.activity = activity;
   }

   public final void onDismiss(DialogInterface dialog) {
      this.activity.finish();
   }

   @Override
   public Object invoke(Object dialog) {
      this.onDismiss((DialogInterface) dialog);
      return Unit.INSTANCE;
   }
}
