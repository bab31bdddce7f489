/*
 * Stores a success handler that takes a T and an error handler that takes a String message. The
 * getters cast them back to exact types without any check.
 */
package app.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Callbacks de sucesso e de erro.
 */
public class ResultCallbacks<T> {
    private Function1<? super T, Unit> sucesso;
    private Function1<? super String, Unit> erro;

    public ResultCallbacks(Function1<? super T, Unit> sucesso, Function1<? super String, Unit> erro) {
        // Only sucesso is checked, so erro may be null and getErro can then return null.
        Intrinsics.checkNotNullParameter(sucesso, "sucesso");
        this.sucesso = sucesso;
        this.erro = erro;
    }

    public final Function1<T, Unit> getSucesso() {
        return (Function1<T, Unit>) sucesso;
    }

    public final Function1<String, Unit> getErro() {
        return (Function1<String, Unit>) erro;
    }
}
