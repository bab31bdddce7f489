/*
 * Shows PessoaR entries by name in a RecyclerView and narrows them with a name search. allPessoas
 * collects every entry passed to addPessoas, while filteredPessoas is the list on screen;
 * getItemCount and onBindViewHolder read only the latter. getFilter builds a new matching list on
 * the filter's worker thread, and publishResults swaps it in whole rather than editing the shown
 * list. Tapping a row hands its PessoaR to the listener set through setPessoaSelectionListener, if
 * there is one.
 */
package net.norterel.mozaikopos.ui.cliente

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.domain.modelo.adm.PessoaR
import net.norterel.mozaikopos.ui.comun.pessoa.PessoaSelectionListener

class PessoaAdapter(
    context: Context,
) : RecyclerView.Adapter<PessoaAdapter.PessoaViewHolder>(), Filterable {
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private val context: Context
    /**
     * The search source; entries are appended and never removed.
     */
    private var allPessoas: MutableList<PessoaR> = mutableListOf()
    /**
     * The rows on screen; publishResults replaces this reference with a new list.
     */
    private var filteredPessoas: MutableList<PessoaR> = mutableListOf()
    /**
     * While null, taps on rows do nothing.
     */
    private var itemListener: PessoaSelectionListener? = null

    init {
        this.context = context
    }

    /**
     * Appends the page to both lists and redraws everything, so earlier entries stay in place.
     */
    fun addPessoas(pessoas: List<PessoaR>) {
        allPessoas.addAll(pessoas)
        filteredPessoas.addAll(pessoas)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: PessoaViewHolder,
        position: Int,
    ) {
        // position counts within the shown list, not allPessoas.
        val pessoa = filteredPessoas[position]
        holder.bind(pessoa)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PessoaViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_pessoa, parent, false)
        return PessoaViewHolder(view)
    }

    fun setPessoaSelectionListener(listener: PessoaSelectionListener?) {
        this.itemListener = listener
    }

    override fun getFilter(): Filter =
        object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Names are compared in lower case; an empty pattern restores the full list
                val filterPattern =
                    constraint
                        ?.toString()
                        ?.lowercase()
                // Built here, on the filter's worker thread, and shown only by publishResults. An
                // empty or null pattern gives a copy of allPessoas, never that list itself.
                val resultado = if (filterPattern.isNullOrEmpty()) {
                    allPessoas.toMutableList()
                } else {
                    // For example, the pattern "ana" keeps both "Mariana" and "ANA".
                    allPessoas.filter { pessoa ->
                        pessoa.nome.lowercase().contains(filterPattern)
                    }.toMutableList()
                }

                val filterResults = FilterResults()
                filterResults.values = resultado
                return filterResults
            }

            override fun publishResults(
                constraint: CharSequence?,
                results: FilterResults?,
            ) {
                // The unchecked cast holds because values is always the MutableList built in
                // performFiltering.
                filteredPessoas = results!!.values as MutableList<PessoaR>
                notifyDataSetChanged()
            }
        }

    override fun getItemCount(): Int = filteredPessoas.size

    inner class PessoaViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: PessoaR) {
            itemView.findViewById<TextView>(R.id.tvNome).text = item.nome

            // The listener is read when the tap happens, so one set after binding still gets the
            // click.
            itemView.setOnClickListener {
                itemListener?.onPessoaSelected(item)
            }
        }
    }
}
