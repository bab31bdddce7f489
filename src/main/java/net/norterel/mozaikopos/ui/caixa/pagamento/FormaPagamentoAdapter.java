/*
 * Binds a list of per-payment-method session amounts to rows that show the method name and an
 * editable amount field. Each row writes edits straight back into the SessaoValores it is bound
 * to, so the caller reads the typed amounts from the same list it passed in. One editavel flag
 * decides whether every amount field accepts input, and changing it rebinds all rows.
 */
package net.norterel.mozaikopos.ui.caixa.pagamento;

import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.pos.SessaoValores;
import net.norterel.mozaikopos.util.extensions.EditTextExtensionsKt;
import net.norterel.mozaikopos.util.extensions.StringExtensionsKt;
import net.norterel.mozaikopos.util.ui.customviews.MzkNumberEditText;

public final class FormaPagamentoAdapter extends RecyclerView.Adapter<FormaPagamentoAdapter.FormaPagamentoViewHolder> {

    /**
     * Held by reference, so row edits change the elements of the caller's list.
     */
    private final List<SessaoValores> formasPagamento;
    private boolean editavel;

    /**
     * Construtor que recebe a lista de valores por forma de pagamento
     */
    public FormaPagamentoAdapter(@NotNull List<SessaoValores> formaPagamentoList) {
        formasPagamento = formaPagamentoList;
    }

    public final boolean isEditavel() {
        return editavel;
    }

    public final boolean getEditavel() {
        return editavel;
    }

    public final void setEditavel(boolean editavel) {
        this.editavel = editavel;
        // A full rebind makes onBindViewHolder reapply setEnabled to every visible row.
        this.notifyDataSetChanged();
    }

    @NotNull
    @Override
    public FormaPagamentoViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new FormaPagamentoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.caixa_forma_pagamento_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NotNull FormaPagamentoViewHolder holder, int position) {
        holder.bind(formasPagamento.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return formasPagamento != null ? formasPagamento.size() : 0;
    }

    public final class FormaPagamentoViewHolder extends RecyclerView.ViewHolder {

        /**
         * Item currently bound; the text watcher writes to it, so it moves with the holder when
         * rows are recycled.
         */
        private SessaoValores sessaoValor;

        public FormaPagamentoViewHolder(@NotNull View view) {
            super(view);

            // Atualiza o valor da sessao a cada alteracao do campo
            EditTextExtensionsKt.addTextWatchers(itemView.<MzkNumberEditText>findViewById(R.id.inputValue), new Function1<Editable, Unit>() {
                @Override
                public Unit invoke(Editable editable) {
                    sessaoValor.setValor(itemView.<MzkNumberEditText>findViewById(R.id.inputValue).getBigDecimal());
                    return Unit.INSTANCE;
                }
            }, null, null);
        }

        public final void bind(@NotNull SessaoValores sessaoValor) {
            this.sessaoValor = sessaoValor;

            itemView.<TextView>findViewById(R.id.labelName).setText(sessaoValor.getFormaPagamento().getNome());
            // A null amount is shown as "0.00"; setting the text also fires the watcher, which
            // writes the parsed field value back into the same item.
            itemView.<MzkNumberEditText>findViewById(R.id.inputValue).setText((sessaoValor.getValor() == null)
                    ? StringExtensionsKt.toEditable("0.00") : StringExtensionsKt.toEditable(sessaoValor.getValor().toString()));
            // Reads the outer adapter's flag at bind time, which is why setEditavel rebinds.
            itemView.<MzkNumberEditText>findViewById(R.id.inputValue).setEnabled(isEditavel());
        }
    }
}
