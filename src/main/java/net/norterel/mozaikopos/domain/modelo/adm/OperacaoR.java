/*
 * Operation reference identified by a changeable code string; the constructor takes only the code
 * and implicitly uses the superclass's no-argument constructor.
 */
package net.norterel.mozaikopos.domain.modelo.adm;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;

public final class OperacaoR extends EntidadeBaseR {

    private String codigo;

    public OperacaoR(String codigo) {
        this.codigo = codigo;
    }

    public final String getCodigo() {
        return this.codigo;
    }

    public final void setCodigo(String codigo) {
        this.codigo = codigo;
    }
}
