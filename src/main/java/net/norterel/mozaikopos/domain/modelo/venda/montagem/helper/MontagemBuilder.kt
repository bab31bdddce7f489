package net.norterel.mozaikopos.domain.modelo.venda.montagem.helper

import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItem
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItemComposicao
import net.norterel.mozaikopos.util.extensions.isLessOrEqual
import java.math.BigDecimal

/**
 * [MontagemBuilder] esconde os itens que compõem um item de montagem completo.
 * Suas operações serão apenas referentes a um objeto montado, isso torna menos confusa a etapa de montar a composição.
 */
internal class MontagemBuilder(private val produtoPrincipal: PedidoVendaItem) {

    /**
     * Read once on first access; a later rename of the main product is not reflected here.
     */
    val nomeDoProdutoPrincipal by lazy { produtoPrincipal.produto.nome }
    /**
     * Unlike the name, this getter reads the current observation on every access.
     */
    val obsProdutoPrincipal get() = produtoPrincipal.observacao

    private val itensComposicao = mutableListOf<PedidoVendaItemComposicao>()

    /**
     * Items are merged by produto.id. Adding product A with quantity 2 and then A with 3 leaves
     * one entry with 5, and the second object is not kept.
     */
    fun adicionar(item: PedidoVendaItemComposicao) {

        // se já existir um item para esse mesmo produto, apenas incremente.
        val isComposicaoPresente = itensComposicao.firstOrNull { it.produto.id == item.produto.id }?.apply {
            quantidade += item.quantidade
        }

        // se não existir um item já adicionado, agora sim é para acrescentar mais um
        // sem esquecer de adicionar o fator também...
        if (isComposicaoPresente == null) {
            // The first item for a product is stored by reference, so later changes to it show up
            // in build().
            itensComposicao.add(item)

            // Without a unit-of-measure factor on the product, the factor falls back to 0.0.
            item.fator = item.produto.produtoUnidadeMedidaFator?.fator ?: 0.00
            item.unidadeMedida = item.produto.unidadeMedida
            item.produtoUnidadeMedidaFator = item.produto.produtoUnidadeMedidaFator
        }
    }

    /**
     * Overwrites the observation of an existing item. If the product is missing, the item is first
     * added with quantity 1.
     */
    fun adicionarObsItemComposicao(item: PedidoVendaItemComposicao) {

        // procure a composição e atualize apenas a [observacao]
        val isComposicaoPresente = itensComposicao.firstOrNull { it.produto.id == item.produto.id }?.also {
            it.observacao = item.observacao
        }

        // se não existir um item já adicionado, agora sim é para acrescentar mais um
        if (isComposicaoPresente == null) {
            // This replaces whatever quantity the caller set on the item.
            item.quantidade = BigDecimal.ONE  // <<<------- TALVEZ NECESSITE PERMITIR DEFINIR A QTDE ?
            adicionar(item)
            // The recursion ends after one level, because adicionar guarantees the product is now
            // present.
            adicionarObsItemComposicao(item)  // recursividade... atualizar a obs
        }
    }

    fun adicionarObsProdutoPrincipal(obs: String?) {
        produtoPrincipal.observacao = obs
    }

    /**
     * Subtracts the quantity. The entry is removed only when it reaches zero or less, so 5 minus 2
     * keeps 3. An unknown product is ignored.
     */
    fun remover(item: PedidoVendaItemComposicao) {
        // se já existir um item para esse mesmo produto, decremente e remova quando não restar quantidade.
        val composicaoPresente = itensComposicao.firstOrNull { it.produto.id == item.produto.id }?.run {
            quantidade -= item.quantidade
            if (quantidade.isLessOrEqual(BigDecimal.ZERO)) this
            else null

        }

        if (composicaoPresente != null) {
            itensComposicao.remove(composicaoPresente)
        }
    }

    /**
     * Returns the live list itself, so callers can change the composition without going through
     * adicionar/remover.
     */
    fun itensComposicao() = itensComposicao


    /**
     * The fator falls back to 0.0 when no unit factor exists, and is also written onto the product
     * of the copy.
     */
    fun build(): PedidoVendaItem {
        val produtoMontado = produtoPrincipal.copy()
        produtoMontado.fator = produtoMontado.produto.produtoUnidadeMedidaFator?.fator ?: .0
        produtoMontado.produto.apply {
            fator = produtoMontado.fator
        }
        // The built item holds the same composition instances as the builder. Their valorUnitario
        // is overwritten with the current product price on each build.
        produtoMontado.pedidoVendaItemComposicoes = this.itensComposicao.map {
            it.valorUnitario = it.produto.preco
            it
        }.toMutableList()
        return produtoMontado
    }

}
