/*
 * Lists the sale's items on the receipt screen, one item_recibo_item row each. Every bind looks up
 * the row's three TextViews and fills them from one PedidoVendaItem.
 */
package net.norterel.mozaikopos.ui.venda.recibo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItem
import net.norterel.mozaikopos.util.extensions.formatCurrency
import net.norterel.mozaikopos.util.extensions.formatQuantity

/**
 * Items of the receipt: quantity, product name and unit price, as the receipt PDF (SaleReceipt)
 * prints them.
 */
class ReciboItemAdapter(
    private val context: Context?,
    private val itens: List<PedidoVendaItem>
) : RecyclerView.Adapter<ReciboItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // context may be null, and the parent's context is then used to inflate.
        val view = LayoutInflater.from(context ?: parent.context)
            .inflate(R.layout.item_recibo_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itens[position])
    }

    override fun getItemCount() = itens.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * findViewById runs on every bind, since the holder keeps no view references.
         */
        fun bind(item: PedidoVendaItem) {
            // The formatted quantity fills the placeholder of label_quantidade.
            itemView.findViewById<TextView>(R.id.tvQuantidade).text =
                itemView.context.getString(R.string.label_quantidade, item.quantidade.formatQuantity())
            itemView.findViewById<TextView>(R.id.tvNome).text = item.produto.nome
            // Shows the unit price, not the quantity times it.
            itemView.findViewById<TextView>(R.id.tvValor).text = item.valorUnitario.formatCurrency()
        }
    }
}
