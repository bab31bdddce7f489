package app.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Callback com suporte a SwipeRefreshLayout.
 */
public final class SwipeRefreshCallbacks<T> extends ResultCallbacks<T> {
    /**
     * May be null. The constructor accepts it unchecked, and the default-argument constructor
     * passes null when bit 4 is set.
     */
    private SwipeRefreshLayout refreshLayout;

    public SwipeRefreshCallbacks(
            Function1<? super T, Unit> sucesso,
            Function1<? super String, Unit> erro,
            SwipeRefreshLayout refreshLayout
    ) {
        super(sucesso, erro);
        Intrinsics.checkNotNullParameter(sucesso, "sucesso");
        this.refreshLayout = refreshLayout;
    }

    // Argumentos padrao: o bit 2 de mask omite erro e o bit 4 omite refreshLayout.
    public SwipeRefreshCallbacks(Function1 sucesso, Function1 erro, SwipeRefreshLayout refreshLayout, int mask,
            DefaultConstructorMarker marker) {
        // No bit guards sucesso, so it is always required. For example, mask 6 (2 | 4) gives a
        // null erro and a null refreshLayout.
        this(sucesso, (mask & 2) != 0 ? null : erro, (mask & 4) != 0 ? null : refreshLayout);
    }

    public final SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Called instead of sucesso when a success arrives without data (null when not given).
     */
    private Function0<Unit> semDados;

    public final Function0<Unit> getSemDados() {
        return semDados;
    }

    public final void setSemDados(Function0<Unit> semDados) {
        this.semDados = semDados;
    }
}
