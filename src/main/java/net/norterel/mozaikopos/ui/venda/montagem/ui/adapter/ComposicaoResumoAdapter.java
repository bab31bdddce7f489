/*
 * Shows a list of chosen composition items, one SolteTiaResumoListHolderBinding row each.
 * ViewHolder.bind sets the text and the click handlers every time a row is used or reused. The
 * only way out of the adapter is the onObservacao callback.
 */
package net.norterel.mozaikopos.ui.venda.montagem.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.soltetia.databinding.SolteTiaResumoListHolderBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItemComposicao;
import net.norterel.mozaikopos.util.extensions.BigDecimalExtensionsKt;

/**
 * Review of an assembly: one row per chosen item ("quantity x name"). A tap on the row hands the
 * item to onObservacao, which opens its note.
 */
public final class ComposicaoResumoAdapter extends RecyclerView.Adapter<ComposicaoResumoAdapter.ViewHolder> {

    /**
     * Read on every bind and count, so changes to it appear only after the owner calls a notify
     * method.
     */
    private final List<PedidoVendaItemComposicao> itens;
    private final Function1<PedidoVendaItemComposicao, Unit> onObservacao;

    public ComposicaoResumoAdapter(List<PedidoVendaItemComposicao> itens, Function1<PedidoVendaItemComposicao, Unit> onObservacao) {
        this.itens = itens;
        this.onObservacao = onObservacao;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row itself.
        return new ViewHolder(SolteTiaResumoListHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(itens.get(position));
    }

    @Override
    public int getItemCount() {
        return itens.size();
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final SolteTiaResumoListHolderBinding binding;

        public ViewHolder(SolteTiaResumoListHolderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(PedidoVendaItemComposicao item) {
            // For example, quantity 2 of a product named Suco gives "2 x Suco", with the quantity
            // formatted by formatQuantity.
            binding.productNameLabel.setText(BigDecimalExtensionsKt.formatQuantity(item.getQuantidade()) + " x " + item.getProduto().getNome());
            // Both the row and the icon get new listeners on every bind, so a recycled row reports
            // its current item and not the one it showed before.
            binding.getRoot().setOnClickListener(view -> onObservacao.invoke(item));
            binding.observationIcon.setOnClickListener(view -> onObservacao.invoke(item));
        }
    }
}
