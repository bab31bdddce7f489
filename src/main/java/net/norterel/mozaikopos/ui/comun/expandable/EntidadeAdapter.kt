package net.norterel.mozaikopos.ui.comun.expandable

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR

/**
 * Filterable list of EntidadeBaseR shown by nome; taps go to the ItemClickListener.
 */
class EntidadeAdapter(
    private val context: Context,
) : RecyclerView.Adapter<EntidadeAdapter.EntidadeViewHolder>(), Filterable {
    /**
     * items holds every added entry; filteredItems is what is shown and what adapter positions
     * index.
     */
    private var items: MutableList<EntidadeBaseR> = mutableListOf()
    private var filteredItems: MutableList<EntidadeBaseR> = mutableListOf()
    // The pattern of the last filter shown, in lower case; empty shows every item.
    private var pattern = ""

    interface ItemClickListener {
        fun onItemClick(item: EntidadeBaseR)
    }

    private var listener: ItemClickListener? = null

    /**
     * Appends to both lists, to the shown one only what matches the current pattern; nothing added
     * earlier is removed.
     */
    fun addItems(lista: List<EntidadeBaseR>) {
        items.addAll(lista)
        filteredItems.addAll(lista.filter { it.nome.lowercase().contains(pattern) })
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: EntidadeViewHolder,
        position: Int,
    ) {
        val item = filteredItems[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): EntidadeViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_adapter, parent, false)
        return EntidadeViewHolder(view)
    }

    fun setItemClickListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    override fun getFilter(): Filter =
        object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Names are compared in lower case; an empty pattern restores the full list
                val filterPattern = constraint.toString().lowercase()
                // With an empty pattern filteredItems becomes a copy of items, so a page that
                // addItems appends later goes into each list once.
                // Built apart on the filter's thread; only publishResults shows it.
                val filtered = if (filterPattern.isEmpty()) {
                    items.toMutableList()
                } else {
                    // Case-insensitive substring match, e.g. "lo" matches "Loja" and "Polo".
                    items
                        .filter { item ->
                            item.nome.lowercase().contains(filterPattern)
                        }.toMutableList()
                }

                val filterResults = FilterResults()
                filterResults.values = filtered
                return filterResults
            }

            override fun publishResults(
                constraint: CharSequence?,
                results: FilterResults?,
            ) {
                // Runs on the main thread after performFiltering, so the refresh is signalled
                // here.
                filteredItems = results!!.values as MutableList<EntidadeBaseR>
                pattern = constraint.toString().lowercase()
                notifyDataSetChanged()
            }
        }

    override fun getItemCount(): Int = filteredItems.size

    inner class EntidadeViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: EntidadeBaseR) {
            itemView.findViewById<TextView>(R.id.tvNome).text = item.nome

            // Reattached on each bind since holders are recycled; listener is read when the row is
            // tapped.
            itemView.setOnClickListener {
                listener?.onItemClick(item)
            }
        }
    }
}
