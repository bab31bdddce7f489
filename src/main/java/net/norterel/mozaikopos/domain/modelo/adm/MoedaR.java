/*
 * Currency reference built from a numeric id, boxed before reaching EntidadeBaseR.
 */
package net.norterel.mozaikopos.domain.modelo.adm;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;

public final class MoedaR extends EntidadeBaseR {

    public MoedaR(long id) {
        super(Long.valueOf(id));
    }

}
