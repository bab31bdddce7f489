/*
 * Identifies a seller by a numeric id; the no-argument form uses id zero.
 */
package net.norterel.mozaikopos.domain.modelo.venda;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;

public final class VendedorR extends EntidadeBaseR {
    public VendedorR() {
        this(0L);
    }

    public VendedorR(long id) {
        super(Long.valueOf(id));
    }
}
