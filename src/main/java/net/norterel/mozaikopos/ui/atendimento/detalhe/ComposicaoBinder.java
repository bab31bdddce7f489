/*
 * Fills one composition row of an expanded order item: the shared INSTANCE writes the
 * composition's formatted quantity and its product's name into the row's tvQuantidade and tvNome
 * views.
 */
package net.norterel.mozaikopos.ui.atendimento.detalhe;

import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import net.norterel.mozaikopos.R;

import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItem;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItemComposicao;
import net.norterel.mozaikopos.util.extensions.BigDecimalExtensionsKt;

final class ComposicaoBinder extends Lambda implements Function3 {
    public static final ComposicaoBinder INSTANCE = new ComposicaoBinder();

    ComposicaoBinder() {
        super(3);
    }

    public final void bind(PedidoVendaItemComposicao item, View view, PedidoVendaItem receiver$0) {
        ((TextView) view.findViewById(R.id.tvQuantidade)).setText(BigDecimalExtensionsKt.formatQuantity(item.getQuantidade()));
        ((TextView) view.findViewById(R.id.tvNome)).setText(item.getProduto().getNome());
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // The casts fix the argument order as composition, row view, owning item, so a caller
        // passing them in another order fails with ClassCastException; Unit.INSTANCE stands in for
        // a void result.
        bind((PedidoVendaItemComposicao) obj, (View) obj2, (PedidoVendaItem) obj3);
        return Unit.INSTANCE;
    }
}
