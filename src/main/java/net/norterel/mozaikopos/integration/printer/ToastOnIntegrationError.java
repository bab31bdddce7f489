/*
 * Wraps an IntegrationException so runOnUiThread can show it as a long toast; runOnUiThread takes
 * a function receiving a Context, which invoke passes to showError.
 */
package net.norterel.mozaikopos.integration.printer;

import android.content.Context;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.norterel.mozaikopos.integration.exception.IntegrationException;

final class ToastOnIntegrationError implements Function1<Context, Unit> {
    private final IntegrationException error;

    ToastOnIntegrationError(IntegrationException e) {
        this.error = e;
    }

    public final void showError(Context context) {
        // A missing message is concatenated as "null".
        Toast.makeText(context, "Erro ao tentar imprimir, tente novamente.\n" + error.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Returns Unit.INSTANCE because the Kotlin function type requires a value.
     */
    @Override
    public Unit invoke(Context context) {
        showError(context);
        return Unit.INSTANCE;
    }
}
