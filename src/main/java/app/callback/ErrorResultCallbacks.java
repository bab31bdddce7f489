/*
 * Subclass of ResultCallbacks that changes no behaviour. It only adds non-null checks on sucesso
 * and erro, which run after the parent constructor has already stored both.
 */
package app.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorResultCallbacks<T> extends ResultCallbacks<T> {
    public ErrorResultCallbacks(Function1<? super T, Unit> sucesso, Function1<? super String, Unit> erro) {
        super(sucesso, erro);
        Intrinsics.checkNotNullParameter(sucesso, "sucesso");
        Intrinsics.checkNotNullParameter(erro, "erro");
    }
}
