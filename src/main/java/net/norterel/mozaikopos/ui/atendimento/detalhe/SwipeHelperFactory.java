/*
 * Stateless singleton whose invoke builds a new ViewBinderHelper on each call; used as the lazy
 * initializer, so each PedidoVendaItemExpandable gets its own helper.
 */
package net.norterel.mozaikopos.ui.atendimento.detalhe;

import com.chauthai.swipereveallayout.ViewBinderHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SwipeHelperFactory extends Lambda<ViewBinderHelper> implements Function0<ViewBinderHelper> {
    public static final SwipeHelperFactory INSTANCE = new SwipeHelperFactory();

    SwipeHelperFactory() {
        super(0);
    }

    @Override
    public final ViewBinderHelper invoke() {
        return new ViewBinderHelper();
    }
}
