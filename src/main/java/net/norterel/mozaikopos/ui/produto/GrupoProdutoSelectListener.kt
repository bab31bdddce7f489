/*
 * Callback through which GrupoProdutoAdapter hands a tapped group to its host screen.
 */
package net.norterel.mozaikopos.ui.produto

import net.norterel.mozaikopos.domain.modelo.adm.GrupoProduto

/**
 * Told when a product group tab is tapped.
 */
interface GrupoProdutoSelectListener {
    fun onGrupoProdutoSelected(grupoProduto: GrupoProduto)
}
