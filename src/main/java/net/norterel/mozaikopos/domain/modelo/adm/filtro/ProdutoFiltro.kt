/*
 * Product search filter. It adds name, group, price table and establishment criteria, all null
 * until set, on top of the paging fields and defaults of Filtro.
 */
package net.norterel.mozaikopos.domain.modelo.adm.filtro

import net.norterel.mozaikopos.data.datasource.db.entidade.EstabelecimentoR
import net.norterel.mozaikopos.domain.modelo.adm.GrupoProduto
import net.norterel.mozaikopos.domain.modelo.adm.TabelaPrecoR
import net.norterel.mozaikopos.domain.modelo.comun.Filtro

/**
 * Search of the products of a group, priced by a price table of an establishment.
 */
class ProdutoFiltro : Filtro() {
    var nome: String? = null
    var grupo: GrupoProduto? = null
    var tabelaPreco: TabelaPrecoR? = null
    var estabelecimento: EstabelecimentoR? = null
}
