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

/**
 * Shows only vendedoresFiltrados; every position passed to bind and getItemCount indexes that
 * list, not vendedores.
 */
class VendedorAdapter(
    private val context: Context
) : RecyclerView.Adapter<VendedorAdapter.VendedorViewHolder>(), Filterable {
    private var vendedores = mutableListOf<VendedorR>()
    private var vendedoresFiltrados = mutableListOf<VendedorR>()
    private var listener: OnVendedorSelectedListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun adicionarVendedores(vendedores: List<VendedorR>) {
        // Appends rather than replaces, so passing the same sellers twice lists them twice.
        this.vendedores.addAll(vendedores)
        this.vendedoresFiltrados.addAll(vendedores)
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
                val input = constraint.toString()
                vendedoresFiltrados = when {
                    // An empty query shows every seller.
                    input.isEmpty() -> vendedores
                    else -> {
                        vendedores.filter {
                            // Substring match anywhere in the name, not just at the start.
                            it.nome.lowercase().contains(input)
                        }.toMutableList()
                    }
                }
                return FilterResults().apply {
                    values = vendedoresFiltrados
                }
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // results is the FilterResults built in performFiltering, so it always holds a
                // MutableList<VendedorR>.
                vendedoresFiltrados = results!!.values as MutableList<VendedorR>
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
                // The listener is set on every bind so a recycled row reports the item it
                // currently shows.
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
            // Clicks are ignored while no listener is set.
            adapter.listener?.onVendedorSelected(item)
        }
    }
}
