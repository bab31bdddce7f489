/*
 * Identifies a session by its id alone, which is stored by the base entity.
 */
package net.norterel.mozaikopos.domain.modelo.venda;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;

public final class SessaoR extends EntidadeBaseR {
    public SessaoR(Long id) {
        super(id);
    }
}
