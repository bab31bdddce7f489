package net.norterel.mozaikopos.ui.caixa;

import android.content.DialogInterface;

import j.u;

/**
 * Hands the dialog to onDismiss; any argument that is not a DialogInterface throws
 * ClassCastException.
 */
final class FinishOnDismiss extends j.b0.d.l_2 implements j.b0.c.l_2 {
   final CaixaActivity activity;

   FinishOnDismiss(CaixaActivity activity) {
      super(1);
      this.activity = activity;
   }

   public final void onDismiss(DialogInterface dialog) {
      this.activity.V();
   }

   @Override
   public Object j(Object dialog) {
      this.onDismiss((DialogInterface) dialog);
      return u.a;
   }
}
