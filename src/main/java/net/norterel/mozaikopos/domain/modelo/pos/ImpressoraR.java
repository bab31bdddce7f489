/*
 * Final EntidadeBaseR subtype that adds no fields or methods.
 */
package net.norterel.mozaikopos.domain.modelo.pos;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;

public final class ImpressoraR extends EntidadeBaseR {
}
