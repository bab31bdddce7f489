package net.norterel.mozaikopos.domain.modelo.adm;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;

/**
 * Armazena a tabela de preço do produto.
 *
 */
public final class TabelaPrecoR extends EntidadeBaseR {

}
