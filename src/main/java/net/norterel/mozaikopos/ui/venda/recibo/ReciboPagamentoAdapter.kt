/*
 * Lists the sale's payments on the receipt screen, one item_recibo_pagamento row each. Each row is
 * filled on bind with the payment form's name and the payment's valor formatted as currency.
 */
package net.norterel.mozaikopos.ui.venda.recibo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaPagamento
import net.norterel.mozaikopos.util.extensions.formatCurrency

/**
 * Payments of the receipt: payment form and the amount it paid (change is shown apart).
 */
class ReciboPagamentoAdapter(
    private val pagamentos: List<PedidoVendaPagamento>
) : RecyclerView.Adapter<ReciboPagamentoAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates with the parent's context, so the adapter needs no context of its own.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recibo_pagamento, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(pagamentos[position])
    }

    override fun getItemCount() = pagamentos.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The two TextViews are looked up again on every bind, since the holder keeps no
         * references to them.
         */
        fun bind(pagamento: PedidoVendaPagamento) {
            itemView.findViewById<TextView>(R.id.tvFormaPagamento).text = pagamento.formaPagamento.nome
            itemView.findViewById<TextView>(R.id.tvValor).text = pagamento.valor.formatCurrency()
        }
    }
}
