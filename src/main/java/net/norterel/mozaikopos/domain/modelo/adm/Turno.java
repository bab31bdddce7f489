/*
 * Shift record that adds nothing to EntidadeBaseR beyond its type.
 */
package net.norterel.mozaikopos.domain.modelo.adm;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;

public final class Turno extends EntidadeBaseR {
}
