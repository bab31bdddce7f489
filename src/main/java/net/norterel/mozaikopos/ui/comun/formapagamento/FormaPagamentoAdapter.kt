/*
 * A RecyclerView adapter that lists payment forms with single selection and a name search.
 * addItems appends to both the full list and the shown list, while binding and item count read
 * only the shown list. Tapping a row stores its position and redraws all rows so only that row's
 * icon gets the accent tint, then passes the item to the listener. getFilter builds a new shown
 * list from the full list by case-insensitive substring match on the name.
 */
package net.norterel.mozaikopos.ui.comun.formapagamento

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.domain.modelo.financeiro.FormaPagamento

class FormaPagamentoAdapter(
    private val context: Context?,
    private val listener: ItemSelectionListener? = null,
    isDialog: Boolean = false
) : RecyclerView.Adapter<FormaPagamentoAdapter.ViewHolder>(), Filterable {
    /**
     * The full list; the filter always searches this, never the shown list.
     */
    private val items: MutableList<FormaPagamento> = mutableListOf()

    /**
     * Position of the tapped row within the currently shown list; NO_POSITION until the first tap.
     */
    private var selectedPosition = RecyclerView.NO_POSITION
    /**
     * The rows on screen; publishResults replaces it as a whole.
     */
    private var filteredItems = mutableListOf<FormaPagamento>()

    /**
     * Appends rather than replaces, so the same forms added twice appear twice; the selection is
     * left as it is.
     */
    fun addItems(formasPagamento: List<FormaPagamento>) {
        items.addAll(formasPagamento)
        filteredItems.addAll(formasPagamento)
        notifyDataSetChanged()
    }
    interface ItemSelectionListener {
        fun onFormaPagamentoSelected(formaPagamento: FormaPagamento)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(filteredItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_formapagamento_dialog, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: FormaPagamento) {
            itemView.findViewById<ImageView>(R.id.ivIcone).setImageResource(item.imagemResourceId)
            itemView.findViewById<TextView>(R.id.tvNome).text = item.nome
            // The selected row gets the accent tint and the others get black; with a null context
            // no tint is set at all.
            context?.let { context ->
                itemView.findViewById<ImageView>(R.id.ivIcone)
                    .setColorFilter(ContextCompat.getColor(context, if (adapterPosition == selectedPosition) R.color.accent else R.color.black))
            }
            // The click handler is set again on each bind, so it always carries the item currently
            // bound to this holder.
            itemView.setOnClickListener {
                selectedPosition = adapterPosition
                // A full refresh is needed so the previously selected row also loses its accent
                // tint.
                notifyDataSetChanged()
                listener?.onFormaPagamentoSelected(item)
            }
        }
    }

    override fun getItemCount(): Int = filteredItems.size

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val charSearch = constraint.toString().lowercase()
                // An empty constraint restores the full list. Otherwise each name is lowercased
                // and checked for containing the lowercased constraint. This runs on the filter's
                // thread, so a new list (a copy for the full one) is built for publishResults.
                val filtered = if (charSearch.isEmpty()) {
                    items.toMutableList()
                } else {
                    val resultList = mutableListOf<FormaPagamento>()
                    for (formaPagamento in items) {
                        if (formaPagamento.nome.lowercase().contains(charSearch, ignoreCase = false)) {
                            resultList.add(formaPagamento)
                        }
                    }
                    resultList
                }
                val filterResults = FilterResults()
                filterResults.values = filtered
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // The whole shown list is replaced and every row redrawn; selectedPosition is not
                // reset, so it keeps its number against the new list.
                filteredItems = results!!.values as MutableList<FormaPagamento>
                notifyDataSetChanged()
            }
        }
    }
}
