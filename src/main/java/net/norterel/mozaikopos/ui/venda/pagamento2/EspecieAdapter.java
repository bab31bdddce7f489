/*
 * Lists payment types (Especie) as tappable rows, each with an icon and a description, and
 * highlights the selected one. selectedPosition is the only selection state. A tap stores the
 * row's position, rebinds every row so that only the matching row is tinted accent, and then
 * reports the Especie to OnEspecieSelectedListener. The companion supplies the lists to show: a
 * fixed base of five types, or the same five followed by MULTIPLO.
 */
package net.norterel.mozaikopos.ui.venda.pagamento2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.financeiro.Especie;

public final class EspecieAdapter extends RecyclerView.Adapter<EspecieAdapter.ViewHolder> {
    private final Context context;
    /**
     * The caller's list, held by reference through an unchecked cast; this class only reads it.
     */
    private final List<Especie> items;
    private OnEspecieSelectedListener listener;
    /**
     * Index into items of the highlighted row, or NO_POSITION when nothing is highlighted.
     */
    private int selectedPosition;
    public static final EspecieAdapter.Companion COMPANION = new EspecieAdapter.Companion(null);
    /**
     * Fixed order: cash, credit card, debit card, bank slip, other; the cheque types and MULTIPLO
     * are not in it, though getIconRes has icons for them.
     */
    private static final List<Especie> especies = CollectionsKt.listOf(new Especie[]{Especie.DINHEIRO, Especie.CARTAO_DE_CREDITO, Especie.CARTAO_DE_DEBITO, Especie.BOLETO_BANCARIO, Especie.OUTROS});

    public EspecieAdapter(Context context,
                          java.util.List<? extends Especie> mLista,
                          OnEspecieSelectedListener listener) {
        super();
        this.context = context;
        this.items = (List<Especie>)mLista;
        this.listener = listener;
        // No row is selected, so nothing is highlighted at first.
        this.selectedPosition = RecyclerView.NO_POSITION;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Only stores the index; rows show the change on their next bind, so a notify call is needed
     * after it.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public EspecieAdapter.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_especie, container, false);
        return new EspecieAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EspecieAdapter.ViewHolder holder, int position) {
        // The tint comes from selectedPosition as it stands at bind time.
        holder.bind(this.items.get(position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Returns the shared static list itself, not a fresh one.
     */
    public static final List getDefaultEspecies() {
        return especies;
    }

    // CLASSE INTERNA: ViewHolder
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public final void bind(final Especie item) {
            ((TextView)this.itemView.findViewById(R.id.tvDescricao)).setText(item.getDescricao());
            ((ImageView)this.itemView.findViewById(R.id.ivIcone)).setImageResource(this.getIconRes(item.getValue()));
            // Tinting needs a context. The row is tinted accent when getAdapterPosition() equals
            // selectedPosition, and black otherwise.
            if(EspecieAdapter.this.context != null) {
                // Compared by adapter position, so only the row currently at selectedPosition gets
                // the accent tint.
                if (this.getAdapterPosition() == EspecieAdapter.this.selectedPosition) {
                    ((ImageView)this.itemView.findViewById(R.id.ivIcone)).setColorFilter(ContextCompat.getColor(EspecieAdapter.this.context, R.color.accent));
                } else {
                    ((ImageView)this.itemView.findViewById(R.id.ivIcone)).setColorFilter(ContextCompat.getColor(EspecieAdapter.this.context, R.color.black));
                }
            }

            this.itemView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    onItemClicked(EspecieAdapter.this, EspecieAdapter.ViewHolder.this, item, it);
                }
            });
        }

        /**
         * Maps the type value through the chain below. DINHEIRO gives ic_cash, and both card types
         * give ic_credit_card. Either cheque type gives ic_card_bulleted_outline, MULTIPLO gives
         * ic_credit_card_multiple and BOLETO_BANCARIO gives ic_recibo. Any value matching none of
         * these falls through to ic_settings.
         */
        private final int getIconRes(int value) {
            return value == Especie.DINHEIRO.getValue() ? R.drawable.ic_cash : (value == Especie.CARTAO_DE_CREDITO.getValue() ? R.drawable.ic_credit_card : (value == Especie.CARTAO_DE_DEBITO.getValue() ? R.drawable.ic_credit_card : (value != Especie.CHEQUE_A_VISTA.getValue() && value != Especie.CHEQUE_A_PRAZO.getValue() ? (value == Especie.MULTIPLO.getValue() ? R.drawable.ic_credit_card_multiple : (value == Especie.BOLETO_BANCARIO.getValue() ? R.drawable.ic_recibo : R.drawable.ic_settings)) : R.drawable.ic_card_bulleted_outline)));
        }

        private static final void onItemClicked(EspecieAdapter adapter,
                                                 EspecieAdapter.ViewHolder holder,
                                                 Especie item,
                                                 View view) {
            // Uses the holder's position at tap time, not a value captured at bind.
            adapter.selectedPosition = holder.getAdapterPosition();
            // The full refresh rebinds the previously highlighted row as well, so it loses its
            // accent tint while the tapped row gains it.
            adapter.notifyDataSetChanged();
            OnEspecieSelectedListener listener = adapter.listener;
            if (listener != null) {
                listener.onEspecieSelected(item);
            }
        }
    }

    // CLASSE INTERNA Companion
    public static final class Companion {

        /**
         * Builds a new ArrayList on each call: the five base types, then MULTIPLO last, six
         * entries in all; the caller may modify it.
         */
        public final List<Especie> getAllEspecies() {
            List<Especie> itens = new ArrayList<>();
            itens.addAll(this.getBaseEspecies());
            itens.add(Especie.MULTIPLO);
            return itens;
        }

        public final List<Especie> getBaseEspecies() {
            return EspecieAdapter.getDefaultEspecies();
        }

        /** getAllEspecies under the name the payment screen calls it by. */
        public final List<Especie> getEspecies() {
            return getAllEspecies();
        }

        /** The base list, as the multiple payment screen calls it (on the class). */
        public static List<Especie> defaultEspecies() {
            return EspecieAdapter.getDefaultEspecies();
        }

        private Companion() {
        }

        /**
         * The argument is ignored; COMPANION is built by passing null.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
