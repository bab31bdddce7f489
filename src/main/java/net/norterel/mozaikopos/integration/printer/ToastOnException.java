/*
 * Wraps a caught exception so it can be shown as a long toast through Anko's runOnUiThread, which
 * takes a function receiving a Context; invoke forwards to showError and returns Unit.
 */
package net.norterel.mozaikopos.integration.printer;

import android.content.Context;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class ToastOnException implements Function1<Context, Unit> {

    ToastOnException(Exception e) {
        exception = e;
    }

    public final void showError(Context context) {
        // A missing message shows as "null" after the line break.
        Toast.makeText(context, "Erro ao tentar imprimir, tente novamente.\n" + exception.getMessage(), Toast.LENGTH_LONG).show();
    }

    private final Exception exception;

    @Override
    public Unit invoke(Context context) {
        showError(context);
        return Unit.INSTANCE;
    }
}
