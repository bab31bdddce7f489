/*
 * Holds its own list of products, filled page by page and emptied by limpar, and draws each one in
 * the grid or row layout chosen by setLayoutType. Clicks call the given function with the product
 * and either no note or the note typed in ObservacaoDialog, so the host decides what a tap does.
 */
package net.norterel.mozaikopos.ui.produto

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import net.norterel.mozaikopos.R
import net.norterel.mozaikopos.domain.modelo.adm.Produto
import net.norterel.mozaikopos.ui.comun.base.ObservacaoDialog
import net.norterel.mozaikopos.ui.comun.tipo.LayoutType
import net.norterel.mozaikopos.util.extensions.formatCurrency

/**
 * Products of the list, in a grid or in rows. A tap hands the product to onProdutoClick with no
 * note; in a sale, a long tap on a product without assembly asks for a note first.
 */
class ProdutoAdapter(
    private val context: Context?,
    private val fragmentManager: FragmentManager,
    private val origem: ContentOrigemProduto,
    private val onProdutoClick: (Produto, String?) -> Unit
) : RecyclerView.Adapter<ProdutoAdapter.ViewHolder>() {

    private val produtos = mutableListOf<Produto>()
    /**
     * Every item shares this type, so getItemViewType gives the same value for all positions.
     */
    private var layoutType = LayoutType.GRID

    fun limpar() {
        produtos.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends a page after the products already shown.
     */
    fun adicionarProdutos(novos: List<Produto>) {
        produtos.addAll(novos)
        notifyDataSetChanged()
    }

    fun setLayoutType(layoutType: LayoutType) {
        // Nothing is notified here; rows already drawn keep their layout until the next limpar or
        // adicionarProdutos redraws the list.
        this.layoutType = layoutType
    }

    override fun getItemViewType(position: Int): Int = layoutType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any type other than LINEAR, such as GRID, gets the grid cell.
        val layout = if (viewType == LayoutType.LINEAR.ordinal) R.layout.item_produto_lista else R.layout.item_produto_grid
        val view = LayoutInflater.from(context ?: parent.context).inflate(layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(produtos[position])
    }

    override fun getItemCount(): Int = produtos.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(produto: Produto) {
            itemView.findViewById<TextView>(R.id.tvNome).text = produto.nome
            itemView.findViewById<TextView>(R.id.tvCodigo).text = produto.codigo
            // A product with no price shows as zero.
            itemView.findViewById<TextView>(R.id.tvPreco).text = (produto.preco ?: java.math.BigDecimal.ZERO).formatCurrency()
            itemView.setOnClickListener { onProdutoClick(produto, null) }
            if (origem == ContentOrigemProduto.VENDA && !produto.isMontagem) {
                itemView.setOnLongClickListener {
                    ObservacaoDialog.Companion.create(produto.nome, null, { obs -> onProdutoClick(produto, obs) },
                        false, {}, fragmentManager)
                    // Returning true consumes the long tap, so the plain click does not also fire
                    // and add the product without a note.
                    true
                }
            } else {
                // Holders are reused, so the long-tap listener left by a product bound earlier
                // must be removed here.
                itemView.setOnLongClickListener(null)
            }
        }
    }
}
