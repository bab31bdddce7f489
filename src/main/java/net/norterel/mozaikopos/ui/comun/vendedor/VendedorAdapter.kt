/*
 * Shows a searchable list of sellers in a RecyclerView and reports a tapped seller to an optional
 * listener. Sellers are appended to a master list, and a second list holds the ones matching the
 * current search; every count and bind reads that second list. The Filter builds a new matching
 * list off the main thread, and publishResults swaps it in and stores the query, so sellers added
 * later are matched against the same search.
 */
package net.norterel.mozaikopos.ui.comun.vendedor

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.domain.modelo.venda.VendedorR

class VendedorAdapter(
    private val context: Context
) : RecyclerView.Adapter<VendedorAdapter.VendedorViewHolder>(), Filterable {
    /**
     * Every seller ever added, in arrival order; the filter always searches this list, never the
     * shown one.
     */
    private var vendedores = mutableListOf<VendedorR>()
    /**
     * The sellers on screen; positions given to onBindViewHolder and getItemCount index this list.
     */
    private var vendedoresFiltrados = mutableListOf<VendedorR>()
    // The query of the last search shown, in lower case; empty shows every seller.
    private var consulta = ""
    /**
     * Null until setListener is called, and taps then do nothing because onItemClick calls it
     * through a safe call.
     */
    private var listener: OnVendedorSelectedListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun adicionarVendedores(vendedores: List<VendedorR>) {
        // Appends rather than replaces, so passing the same sellers twice lists them twice.
        // The shown list takes only those the last search finds.
        this.vendedores.addAll(vendedores)
        this.vendedoresFiltrados.addAll(vendedores.filter { it.nome.lowercase().contains(consulta) })
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VendedorViewHolder, position: Int) {
        holder.bind(vendedoresFiltrados[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VendedorViewHolder {
        val itemView = LayoutInflater.from(context).inflate(
            R.layout.item_vendedor, parent, false
        )
        return VendedorViewHolder(itemView)
    }

    fun setListener(listener: OnVendedorSelectedListener?) {
        this.listener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun getFilter(): Filter {
        return object: Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Names and query are compared in lower case. This runs on the filter's thread, so
                // the list is built apart and only publishResults shows it.
                val input = constraint.toString().lowercase()
                val filtrados = when {
                    // An empty query still copies the list, so adicionarVendedores, which appends
                    // to both lists, does not add each seller twice to the shown one.
                    input.isEmpty() -> vendedores.toMutableList()
                    else -> {
                        vendedores.filter {
                            it.nome.lowercase().contains(input)
                        }.toMutableList()
                    }
                }
                return FilterResults().apply {
                    values = filtrados
                }
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // results is the object performFiltering returned, whose values is always a
                // MutableList<VendedorR>.
                vendedoresFiltrados = results!!.values as MutableList<VendedorR>
                // Stored after the swap, so adicionarVendedores matches new sellers against the
                // search on screen: after searching "ma", adding sellers named "Xma" and "Yb"
                // shows only "Xma".
                consulta = constraint.toString().lowercase()
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return vendedoresFiltrados.size
    }

    inner class VendedorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: VendedorR) {
            itemView.apply {
                findViewById<TextView>(R.id.tvNome).text = item.nome
                // The click listener is set again on every bind, so a recycled row reports the
                // seller it now shows.
                setOnClickListener {
                    onItemClick(this@VendedorAdapter, item, it)
                }
            }
        }

        private fun onItemClick(
            adapter: VendedorAdapter,
            item: VendedorR,
            view: View
        ) {
            adapter.listener?.onVendedorSelected(item)
        }
    }
}
