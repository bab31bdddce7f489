/*
 * Wraps a no-argument Kotlin function so that invoking it runs the wrapped callback and returns
 * Unit; ObservacaoDialog.Factory uses it for the clean action.
 */
package net.norterel.mozaikopos.ui.comun.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CleanCallback extends Lambda<Unit> implements Function0<Unit> {

    final Function0<Unit> callback;

    CleanCallback(Function0<Unit> callback) {
        super(0);
        this.callback = callback;
    }

    public final void invokeClean() {
        callback.invoke();
    }

    @Override
    public Unit invoke() {
        invokeClean();
        return Unit.INSTANCE;
    }
}
