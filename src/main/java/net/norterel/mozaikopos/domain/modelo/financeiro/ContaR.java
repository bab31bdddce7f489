/*
 * Account reference that adds only constructors, empty or with an id, to EntidadeBaseR.
 */
package net.norterel.mozaikopos.domain.modelo.financeiro;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;

/**
 * Reference to a bank or cash account.
 */
public final class ContaR extends EntidadeBaseR {
    public ContaR() {
    }

    public ContaR(Long id) {
        super(id);
    }
}
