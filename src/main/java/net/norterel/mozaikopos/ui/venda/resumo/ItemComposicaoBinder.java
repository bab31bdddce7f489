/*
 * Binds one composition row under an expanded sale item by writing the entry's formatted quantity
 * and its product name into the row's two text views; the summary adapter uses it as its item
 * binder.
 */
package net.norterel.mozaikopos.ui.venda.resumo;

import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItem;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItemComposicao;
import net.norterel.mozaikopos.util.extensions.BigDecimalExtensionsKt;

final class ItemComposicaoBinder extends Lambda implements Function3 {
    /**
     * Holds no state, so one shared instance serves every composition row.
     */
    public static final ItemComposicaoBinder instance = new ItemComposicaoBinder();

    ItemComposicaoBinder() {
        super(3);
    }

    // the parent item is not needed to bind a composition row
    public final void bindComposicao(PedidoVendaItemComposicao item, View view, PedidoVendaItem pedidoVendaItem) {
        ((TextView) view.findViewById(R.id.textViewQtdItemComposicao))
                .setText(view.getContext()
                        .getString(R.string.label_quantidade, BigDecimalExtensionsKt.formatQuantity(item.getQuantidade())));

        ((TextView) view.findViewById(R.id.textViewNomeItemComposicao)).setText(item.getProduto().getNome());
    }

    @Override
    public Object invoke(Object o1, Object o2, Object o3) {
        // Arguments arrive untyped in the order composition, view, parent item; any other order or
        // type fails with ClassCastException.
        bindComposicao((PedidoVendaItemComposicao)o1, (View)o2, (PedidoVendaItem)o3);
        return Unit.INSTANCE;
    }
}
