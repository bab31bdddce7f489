/*
 * Final entity type adding no members to what EntidadeBaseR provides.
 */
package net.norterel.mozaikopos.domain.modelo.sistema;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;

public final class DispositivoR extends EntidadeBaseR {
}
