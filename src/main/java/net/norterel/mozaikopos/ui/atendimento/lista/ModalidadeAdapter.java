/*
 * Shows each modality's name in a RecyclerView list and tracks one selected modality, drawn at
 * half opacity. The selection is an adapter field shared by all view holders. bind makes the first
 * item bound the selection when none exists yet. A click on a different item notifies the
 * OnModalidadeSelectedListener and then records the new selection.
 */
package net.norterel.mozaikopos.ui.atendimento.lista;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.venda.dto.ModalidadeDTO;

/**
 * Adaptador utilizado para a montagem dos itens das modalidades.
 */
public final class ModalidadeAdapter
        extends RecyclerView.Adapter<ModalidadeAdapter.ModalidadeViewHolder> {

    private Context context;
    private List<ModalidadeDTO> modalidades;
    /**
     * Compared with equals, so ModalidadeDTO equality decides which row counts as selected; it
     * stays null until the first bind.
     */
    private ModalidadeDTO selected;
    /**
     * May be null, in which case a click only changes the selection.
     */
    private OnModalidadeSelectedListener listener;

    //Construtores.
    public ModalidadeAdapter(Context mContext,
                             List<ModalidadeDTO> mLista,
                             OnModalidadeSelectedListener listener) {
        this.context = mContext;
        // The list is used as given, not copied, and must not be null because getItemCount reads
        // its size.
        this.modalidades = mLista;
        this.listener = listener;
    }

    //Métodos create e bind.
    @Override
    public ModalidadeViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.item_modalidade, parent, false);

        return new ModalidadeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModalidadeViewHolder holder,
                                 int position) {
        holder.bind(modalidades.get(position));
    }

    //Propriedades.
    @Override
    public int getItemCount() {
        return modalidades.size();
    }

    public final OnModalidadeSelectedListener getListener() {
        return this.listener;
    }

    //Classes.
    public final class ModalidadeViewHolder extends RecyclerView.ViewHolder {
        public ModalidadeViewHolder(View itemView) {
            super(itemView);
        }

        private void onItemClick(ModalidadeAdapter adapter,
                                 ModalidadeDTO item,
                                 View view) {
            //Impede o click na modalidade já selecionada.
            if (Objects.equals(selected, item)) return;

            //Avisa a classe agregadora.
            if (adapter.getListener() != null) {
                // The listener runs before selected is updated.
                listener.onModalidadeSelected(item);
            }

            // Only the field changes; each row keeps its alpha until it is bound again.
            selected = item;
        }

        public final void bind(ModalidadeDTO item) {
            ((TextView) itemView.findViewById(R.id.tvNome)).setText(item.getNome());

            if (selected == null) { //Primeira modalidade selecionada.
                // The first item bound before any click becomes the selection without the listener
                // being notified.
                selected = item;
            }

            // Example: with A selected, row A is drawn at 0.5 and row B at 1.0; selected cannot be
            // null here because of the check above.
            itemView.setAlpha(selected.equals(item) ? 0.5f : 1.f);
            // The lambda captures this row's item, so a recycled holder gets a new click listener
            // on each bind.
            itemView.setOnClickListener((view) -> {
                onItemClick(ModalidadeAdapter.this, item, view);
            });
        }
    }

    //Interfaces.
    public interface OnModalidadeSelectedListener {
        void onModalidadeSelected(ModalidadeDTO modalidade);
    }
}
