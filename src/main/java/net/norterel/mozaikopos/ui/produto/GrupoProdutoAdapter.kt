/*
 * Shows product groups as tab-like rows, marking the selected one in the accent colour and in
 * bold, and passes a tapped group to the listener. The selection lives only in this adapter, and
 * the list is read as given, not copied.
 */
package net.norterel.mozaikopos.ui.produto

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.domain.modelo.adm.GrupoProduto

/**
 * The product groups as tabs. The first one starts selected (its products are the ones loaded
 * first); a tap selects another and tells the listener.
 */
class GrupoProdutoAdapter(
    private val context: Context,
    private val grupos: MutableList<GrupoProduto>,
    private val listener: GrupoProdutoSelectListener?
) : RecyclerView.Adapter<GrupoProdutoAdapter.ViewHolder>() {

    /**
     * Starts at 0, so the first group is marked before any tap; an empty list shows no tab.
     */
    private var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_grupo_produto, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(grupos[position])
    }

    override fun getItemCount(): Int = grupos.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(grupo: GrupoProduto) {
            val tvNome = itemView.findViewById<TextView>(R.id.tvNome)
            tvNome.text = grupo.nome
            // Compared by position, so inserting or removing groups before the selected one moves
            // the mark to another group.
            val selecionado = adapterPosition == selectedPosition
            tvNome.setTextColor(ContextCompat.getColor(context, if (selecionado) R.color.accent else R.color.primary))
            tvNome.setTypeface(null, if (selecionado) Typeface.BOLD else Typeface.NORMAL)
            // The listener is set again on every bind, so it captures the group now at this
            // position, not one the holder showed before.
            itemView.setOnClickListener {
                // The caller redraws the tabs after loading the group.
                selectedPosition = adapterPosition
                listener?.onGrupoProdutoSelected(grupo)
            }
        }
    }
}
