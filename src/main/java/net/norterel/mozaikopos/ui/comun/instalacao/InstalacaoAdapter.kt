/*
 * Binds a fixed list of Instalacao to a spinner or list view, showing each one's nome in the
 * platform's simple_list_item_1 row. getView reuses convertView together with its tagged
 * ViewHolder and inflates a new row only when none is passed. Item ids are just the positions.
 */
package net.norterel.mozaikopos.ui.comun.instalacao

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import net.norterel.mozaikopos.domain.modelo.seguranca.Instalacao

open class InstalacaoAdapter(private var lista: List<Instalacao>) : BaseAdapter() {

    private class ViewHolder(itemView: View?) {
        /**
         * The text is set only when text1 is found.
         */
        val textView: TextView? = itemView?.findViewById(android.R.id.text1)
    }

    override fun getItem(position: Int): Instalacao {
        return lista[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return lista.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view = convertView
        val holder: ViewHolder
        if (view == null) {
            view = LayoutInflater.from(parent?.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }
        holder.textView?.text = lista[position].nome
        return view
    }

}
