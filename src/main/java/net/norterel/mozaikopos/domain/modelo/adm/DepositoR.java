package net.norterel.mozaikopos.domain.modelo.adm;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;

/**
 * O depósito armazena os produtos.
 *
 */
public final class DepositoR extends EntidadeBaseR {

}
