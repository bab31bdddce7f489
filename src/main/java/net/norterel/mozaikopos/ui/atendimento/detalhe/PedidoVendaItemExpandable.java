/*
 * Drives one expandable row group for a sales order item: the item is the header and its
 * compositions become child rows. The header binder writes quantity, name, total and discount,
 * wires the expand arrow, the remove button and swipe-to-reveal, then restyles cancelled items;
 * child rows reuse ComposicaoBinder. A ViewBinderHelper, created lazily once per instance, keys
 * swipe state by the item id string, which bind, lockSwipe and closeLayout all share. Removal
 * requests go to the ItemHeaderListener when one is set.
 */
package net.norterel.mozaikopos.ui.atendimento.detalhe;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;


import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.comun.SituacaoEnum;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItem;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItemComposicao;
import net.norterel.mozaikopos.ui.comun.expandable.ExpandableAdapter;
import net.norterel.mozaikopos.util.extensions.BigDecimalExtensionsKt;
import net.norterel.mozaikopos.util.extensions.ViewExtensionsKt;

public final class PedidoVendaItemExpandable extends ExpandableAdapter {

    /**
     * Built on the first getSwipeHelper call from SwipeHelperFactory, so each expandable owns one
     * helper that its header binds, locks and closes.
     */
    private final Lazy swipeHelper$delegate;
    private final PedidoVendaItem item;
    private final ItemHeaderListener listener;

    public PedidoVendaItemExpandable(PedidoVendaItem item, ItemHeaderListener listener) {
        super(item, R.layout.item_venda_header, R.layout.item_venda_item);
        this.item = item;
        this.listener = listener;
        this.swipeHelper$delegate = LazyKt.lazy(SwipeHelperFactory.INSTANCE);
    }

    // Paints the row red with strike-through and locks its swipe.
    private final void markItemCancelled(View view, PedidoVendaItem pedidoVendaItem) {
        TextView quantidadeView = (TextView) view.findViewById(R.id.tvQuantidade);
        quantidadeView.setTextColor(Color.RED);
        quantidadeView.setPaintFlags(((TextView) view.findViewById(R.id.tvNome)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextView nomeView = (TextView) view.findViewById(R.id.tvNome);
        nomeView.setTextColor(Color.RED);
        int nomeId = R.id.tvNome;
        nomeView.setPaintFlags(((TextView) view.findViewById(nomeId)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextView valorView = (TextView) view.findViewById(R.id.tvValor);
        valorView.setTextColor(Color.RED);
        valorView.setPaintFlags(((TextView) view.findViewById(nomeId)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextView descontoView = (TextView) view.findViewById(R.id.tvDesconto);
        descontoView.setTextColor(Color.RED);
        descontoView.setPaintFlags(((TextView) view.findViewById(nomeId)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Uses the same id string the header bound, so the lock applies to this item's row.
        getSwipeHelper().lockSwipe(String.valueOf(pedidoVendaItem.getId()));
    }

    private final ViewBinderHelper getSwipeHelper() {
        return (ViewBinderHelper) this.swipeHelper$delegate.getValue();
    }

    @Override
    public ImageView getExpandIcon(View view) {
        return (ImageView) view.findViewById(R.id.icExpand);
    }

    @Override
    public Object getHeaderData() {
        // Each request for header data also runs onCollapse; the data itself is just Unit,
        // matching the Unit middle argument the header binder expects.
        onCollapse();
        return Unit.INSTANCE;
    }

    @Override
    public List<PedidoVendaItemComposicao> getItems() {
        List<PedidoVendaItemComposicao> pedidoVendaItemComposicoes = this.item.getPedidoVendaItemComposicoes();
        // A null composition list becomes an empty list, giving the item no child rows.
        return pedidoVendaItemComposicoes != null ? pedidoVendaItemComposicoes : CollectionsKt.emptyList();
    }

    @Override
    public Function3<PedidoVendaItem, Unit, View, Unit> getHeaderBinder() {
        final class HeaderBinder extends Lambda implements Function3 {
            HeaderBinder() {
                super(3);
            }

            public final void bind(PedidoVendaItem itemHeader, Unit unit, View view) {
                ((ConstraintLayout) view.findViewById(R.id.resumoLayout)).setOnClickListener(getHeaderClickListener());
                ImageView expandIcon = (ImageView) view.findViewById(R.id.icExpand);
                // The arrow sits at 0 degrees when collapsed and is turned 180 when expanded; it
                // is recomputed on every bind so a recycled row does not keep a stale angle.
                expandIcon.setRotation(!isExpanded() ? 0.0F : 180.0F);
                Collection pedidoVendaItemComposicoes = itemHeader.getPedidoVendaItemComposicoes();
                // Hidden when the compositions list is null or empty: an item with two
                // compositions shows the arrow, one with none does not.
                ViewExtensionsKt.setVisible(expandIcon,
                        !(pedidoVendaItemComposicoes == null || pedidoVendaItemComposicoes.isEmpty()));
                // Binding by item id lets the helper restore this item's open or closed swipe
                // state on whichever recycled layout shows it.
                getSwipeHelper().bind((SwipeRevealLayout) view.findViewById(R.id.swipeRevealLayout),
                        String.valueOf(itemHeader.getId()));
                ((TextView) view.findViewById(R.id.tvQuantidade)).setText(BigDecimalExtensionsKt.formatQuantity(itemHeader.getQuantidade()));
                ((TextView) view.findViewById(R.id.tvNome)).setText(itemHeader.getProduto().getNome());
                ((TextView) view.findViewById(R.id.tvValor)).setText(BigDecimalExtensionsKt.formatCurrency(itemHeader.valorTotal()));
                TextView descontoView = (TextView) view.findViewById(R.id.tvDesconto);
                BigDecimal desconto = itemHeader.getDesconto();
                // A missing discount is formatted as zero.
                if (desconto == null) {
                    desconto = BigDecimal.ZERO;
                }
                descontoView.setText(BigDecimalExtensionsKt.formatCurrency(desconto));
                TextView descontoVisibilityView = (TextView) view.findViewById(R.id.tvDesconto);
                BigDecimal descontoVisivel = itemHeader.getDesconto();
                if (descontoVisivel == null) {
                    descontoVisivel = BigDecimal.ZERO;
                }
                // Shown only for a discount above zero: null becomes ZERO and hides the field,
                // while 2.50 shows it.
                ViewExtensionsKt.setVisible(descontoVisibilityView, BigDecimalExtensionsKt.isPositive(descontoVisivel));
                ImageButton btnRemover = (ImageButton) view.findViewById(R.id.btnRemover);
                btnRemover.setOnClickListener(clicked -> {
                    // With no listener the tap only closes the swipe layout; with one, removal is
                    // requested first and then the row is closed by the item's id.
                    if (listener != null) {
                        listener.removeItem(itemHeader);
                    }
                    getSwipeHelper().closeLayout(String.valueOf(itemHeader.getId()));
                });
                // A recycled row first drops the cancelled look (red, struck through) of the item it
                // showed before; its swipe lock follows the item id through the helper's bind.
                for (int id : new int[]{R.id.tvQuantidade, R.id.tvNome, R.id.tvValor, R.id.tvDesconto}) {
                    TextView campo = (TextView) view.findViewById(id);
                    // Discount text goes back to the desconto color and every other field to
                    // black.
                    campo.setTextColor(ContextCompat.getColor(view.getContext(), id == R.id.tvDesconto ? R.color.desconto : R.color.black));
                    // Masking with the complement clears only the strike-through bit and leaves
                    // the other paint flags as they were.
                    campo.setPaintFlags(campo.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                // Runs after the reset so the red, struck-through look of a cancelled item is not
                // undone in the same bind; the comparison is against CANCELADO's value.
                if (itemHeader.getSituacao() == SituacaoEnum.CANCELADO.getValue()) {
                    markItemCancelled(view, itemHeader);
                }
            }

            @Override
            public Object invoke(Object o, Object o1, Object o2) {
                // The casts fix the argument order as item, Unit header data, row view.
                bind((PedidoVendaItem) o, (Unit) o1, (View) o2);
                return Unit.INSTANCE;
            }
        }
        return new HeaderBinder();
    }

    @Override
    public Function3<PedidoVendaItemComposicao, View, PedidoVendaItem, Unit> getItemBinder() {
        // Every child row uses the one shared ComposicaoBinder.
        return ComposicaoBinder.INSTANCE;
    }

    /**
     * Empty hook; getHeaderData calls it on each invocation.
     */
    public void onCollapse() {
    }
}
