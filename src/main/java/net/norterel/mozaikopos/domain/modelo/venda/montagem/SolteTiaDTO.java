package net.norterel.mozaikopos.domain.modelo.venda.montagem;

import java.io.Serializable;

/**
 * The assembly steps of a product, answered by GET administrativo/produto/{id}/etapa-montagem.
 * Only the type is used so far; the members the assembly screens read are theirs to add.
 */
public final class SolteTiaDTO implements Serializable {
}
