/*
 * Wraps a one-argument Kotlin function so that invoking it passes the String result to the wrapped
 * callback and returns Unit; ObservacaoDialog.Factory uses it for the confirm action.
 */
package net.norterel.mozaikopos.ui.comun.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PositiveCallback extends Lambda<Unit> implements Function1<String, Unit> {

    final Function1<String, Unit> callback;

    PositiveCallback(Function1<? super String, Unit> callback) {
        super(1);
        this.callback = (Function1<String, Unit>) callback;
    }

    public final void invokeWith(String result) {
        callback.invoke(result);
    }

    @Override
    public Unit invoke(String result) {
        invokeWith(result);
        return Unit.INSTANCE;
    }

}
