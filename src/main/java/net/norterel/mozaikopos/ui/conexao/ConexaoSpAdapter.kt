/*
 * Supplies a list of Conexao objects to an AdapterView, showing each connection's nome in the
 * platform's one-line list item. A row's view is inflated once and its TextView is kept in a
 * ViewHolder stored in the view's tag, so recycled rows skip the lookup.
 */
package net.norterel.mozaikopos.ui.conexao

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao

class ConexaoSpAdapter(lista: List<Conexao>) : BaseAdapter() {
    private var conexoes: List<Conexao> = lista

    override fun getItem(position: Int): Conexao {
        return conexoes[position]
    }

    override fun getItemId(position: Int): Long {
        // The position doubles as the id, so an id stays tied to a connection only while the list
        // order is unchanged.
        return position.toLong()
    }

    override fun getCount(): Int {
        return conexoes.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            val inflater = LayoutInflater.from(parent?.context)
            view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        holder.texto?.text = conexoes[position].nome

        return view
    }

    private class ViewHolder(view: View?) {
        val texto = view?.findViewById<TextView>(android.R.id.text1)
    }
}
