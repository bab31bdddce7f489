/*
 * Shows the sale's payments in a RecyclerView, one row per PedidoVendaPagamento with its payment
 * method name, an amount and a delete icon. The list is replaced through setPagamentos, which
 * redraws every row, and a null list shows no rows. Tapping a row's delete icon hands that row's
 * payment to the OnPaymentRemovedListener. Taking the payment out of the list is left to the
 * listener, which can pass the new list back through setPagamentos.
 */
package net.norterel.mozaikopos.ui.venda.pagamento;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.List;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaPagamento;
import net.norterel.mozaikopos.ui.venda.pagamento2.OnPaymentRemovedListener;
import net.norterel.mozaikopos.util.extensions.BigDecimalExtensionsKt;

public final class PaymentsAdapter extends RecyclerView.Adapter<PaymentsAdapter.PaymentViewHolder> {
    /**
     * May be null, in which case getItemCount reports 0 and onBindViewHolder binds nothing; the
     * list is kept by reference as given.
     */
    private List<PedidoVendaPagamento> pagamentos;
    private Context context;
    private OnPaymentRemovedListener listener;

    public PaymentsAdapter(List<PedidoVendaPagamento> pagamentos, OnPaymentRemovedListener listener) {
        super();
        this.pagamentos = pagamentos;
        this.listener = listener;
    }

    public final void setPagamentos(List<PedidoVendaPagamento> pedidoVendaPagamentos) {
        this.pagamentos = pedidoVendaPagamentos;
        // A full refresh is needed because the adapter has no record of which entries changed
        // between the old and new list.
        this.notifyDataSetChanged();
    }

    @Override
    public PaymentsAdapter.PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_pagamento_multiplo, parent, false);
        return new PaymentsAdapter.PaymentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentsAdapter.PaymentViewHolder holder, int position) {
        // Read into a local so the null check and the get use the same list even if setPagamentos
        // runs in between.
        List<PedidoVendaPagamento> pagamentos = this.pagamentos;
        if (pagamentos != null) {
            holder.bind(pagamentos.get(position));
        }
    }

    @Override
    public int getItemCount() {
        List<PedidoVendaPagamento> pagamentos = this.pagamentos;
        return pagamentos != null ? pagamentos.size() : 0;
    }

    // CLASSE INTERNA PaymentViewHolder
    public final class PaymentViewHolder extends RecyclerView.ViewHolder {

        public PaymentViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Each bind rewrites the text, amount, click target and icon visibility, so a recycled row
         * keeps nothing from the payment it showed before.
         */
        public final void bind(PedidoVendaPagamento pagamento) {
            ((TextView)this.itemView.findViewById(R.id.tvFormaPagamento)).setText(pagamento.getFormaPagamento().getNome());
            TextView valorView = this.itemView.findViewById(R.id.tvValorAPagar);
            BigDecimal valorExibido;
            // Pagamentos em dinheiro exibem o valor somado ao troco
            if (pagamento.getFormaPagamento().ehDinheiro()) {
                BigDecimal valor = pagamento.getValor();
                BigDecimal valorTroco = pagamento.getValorTroco();
                // For example, valor 50.00 with troco 20.00 shows 70.00, the cash the customer
                // handed over.
                valorExibido = valor.add(valorTroco);
            } else {
                valorExibido = pagamento.getValor();
            }

            valorView.setText(BigDecimalExtensionsKt.formatCurrency(valorExibido));
            // Card-backed payments get this icon set to INVISIBLE rather than GONE, so it keeps
            // its space and amounts stay aligned across rows.
            ImageView excluirView = this.itemView.findViewById(R.id.ivExcluirPagamento);
            excluirView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    // The listener captures the payment bound here, so after recycling a tap
                    // reports the payment last bound to this row.
                    onDeleteClicked(PaymentsAdapter.this, pagamento, it);
                }
            });
            ((ImageView)this.itemView.findViewById(R.id.ivExcluirPagamento)).setVisibility(pagamento.getPedidoVendaPagamentoCartao() != null ? View.INVISIBLE : View.VISIBLE);
        }

        /**
         * With no listener the tap is ignored.
         */
        private static final void onDeleteClicked(PaymentsAdapter adapter, PedidoVendaPagamento pagamento, View view) {
            OnPaymentRemovedListener listener = adapter.listener;
            if (listener != null) {
                listener.onPaymentRemoved(pagamento);
            }
        }
    }
}
