/*
 * Shows service entries in a RecyclerView, with separate backgrounds for occupied and free
 * entries, and lets the user select occupied entries through a contextual action mode.
 * Long-clicking an occupied row starts the action mode with that row's holder as the callback, and
 * this turns on selectionMode. While selectionMode is on, a plain click toggles a row's selection
 * instead of going to the listener. The transfer action passes the single selected entry to the
 * listener. Ending the action mode clears the selection and rebinds every row. All holders share
 * the adapter's entry list, its selection list, selectionMode and actionMode.
 */
package net.norterel.mozaikopos.ui.atendimento.lista

import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.RecyclerView
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.domain.modelo.venda.dto.AtendimentoDTO

class AtendimentoAdapter(
    var context: Context?,
    var listener: AtendimentoListener?
) : RecyclerView.Adapter<AtendimentoAdapter.AtendimentoViewHolder>()
{

    private val atendimentos: MutableList<AtendimentoDTO> = ArrayList()
    /**
     * Shared by all holders and matched through AtendimentoDTO equals, so rows that compare equal
     * count as one selection.
     */
    private val selected: MutableList<AtendimentoDTO> = ArrayList()
    /**
     * Is true from onCreateActionMode to onDestroyActionMode and decides what a plain click does.
     */
    private var selectionMode = false
    /**
     * Set only by the long-click handler, and used for the title updates and for finishing the
     * mode.
     */
    private var actionMode: ActionMode? = null

    /**
     * Appends to the current list without replacing it, so call clearAtendimentos first to reload.
     */
    fun addAtendimentos(lista: List<AtendimentoDTO>) {
        this.atendimentos.addAll(lista)
        notifyDataSetChanged()
    }

    fun clearAtendimentos() {
        atendimentos.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AtendimentoViewHolder, position: Int) {
        holder.bind(atendimentos[position], getItemViewType(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AtendimentoViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_atendimento, parent, false)
        return AtendimentoViewHolder(view)
    }

    override fun getItemCount(): Int = atendimentos.size

    inner class AtendimentoViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), ActionMode.Callback {

        fun bind(atendimento: AtendimentoDTO, viewtype: Int) {
            val tvCodigo = itemView.findViewById<TextView>(R.id.tvCodigo)
            tvCodigo.text = atendimento.identificador

            // Any ocupado value other than 1 gets the free background.
            val bgResId: Int =
                if (isOccupied(atendimento)) R.drawable.atendimento_ocupado else R.drawable.atendimento_livre

            // Setting click listeners
            setListeners(itemView, atendimento)

            // Handling item selection state
            itemView.alpha = if(selected.contains(atendimento)) .5f else 1.0f
            // Sets the alpha from the shared selection so that a recycled row shows its own state
            // and not its previous item's.
            itemView.setBackgroundResource(bgResId)

            val icone: Int =
                if (viewtype == 1) R.drawable.ic_credit_card_light else R.drawable.ic_table_light
            itemView.findViewById<ImageView>(R.id.ivIcone).setBackgroundResource(icone)

        }

        private fun setListeners(itemView: View, atendimento: AtendimentoDTO) {
            // Item selection toggle
            itemView.setOnClickListener {
                if (selectionMode) {
                    toggleSelection(atendimento)
                } else {
                    listener?.onAtendimentoClick(atendimento)
                }
            }

            // Free items (ocupado == 0) return before the long-click listener is set, so only
            // occupied items can start selection mode.
            // A recycled row first drops the listener of the occupied item it showed before.
            itemView.setOnLongClickListener(null)
            if(atendimento.ocupado==0) return

            // Long Item click listener
            itemView.setOnLongClickListener { v: View? ->
                actionMode = (context as AppCompatActivity).startSupportActionMode(this)
                // Runs after actionMode is assigned, so the first selection already sets the
                // title.
                toggleSelection(atendimento)
                true
            }
        }

        private fun isOccupied(item: AtendimentoDTO): Boolean = item.ocupado==1

        private fun toggleSelection(atendimento: AtendimentoDTO) {
            if (selected.contains(atendimento)) {
                selected.remove(atendimento)
                itemView.alpha = 1.0f
                if (selected.isEmpty() ) {
                    // Finishing the mode calls onDestroyActionMode, which resets the selection
                    // state, and the return skips the title update.
                    actionMode?.finish()
                    return
                }
            } else {
                selected.add(atendimento)
                itemView.alpha = .5f
            }
            // One selection gives "1 item" and three give "3 itens".
            actionMode?.title =
                "${selected.size} ${ if ( selected.size > 1 ) "itens" else "item" }"
        }

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            selectionMode = true
            menu?.clear()
            val inflater = mode?.menuInflater
            inflater?.inflate(R.menu.menu_atendimentos_actionmode, menu)

            return true
        }

        /**
         * Returning false reports that the menu was not changed.
         */
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            // Transfer needs exactly one selection: with none nothing happens, and with several a
            // toast appears and the mode stays open.
            if ( item?.itemId == R.id.action_transfer ) {
                if ( selected.isEmpty() ) return true
                if ( selected.size > 1 ) {
                    context?.let {
                        Toast.makeText(it, "Selecione apenas um atendimento", Toast.LENGTH_SHORT).show()
                    }
                    return true
                }

                listener?.onAtendimentoLongClick(selected[0])
                mode?.finish()
            }

            return true
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            selectionMode = false
            selected.clear()
            // Rebinding every row restores full alpha, because the selection list is now empty.
            notifyDataSetChanged()
        }

    }
 }
