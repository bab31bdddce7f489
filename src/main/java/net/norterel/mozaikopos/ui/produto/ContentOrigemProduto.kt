/*
 * Tells the product list screens whether taps browse or sell.
 */
package net.norterel.mozaikopos.ui.produto

/**
 * Where the product list is shown: PRODUTO only browses, VENDA adds the tapped product to the sale.
 */
enum class ContentOrigemProduto {
    PRODUTO,
    VENDA
}
