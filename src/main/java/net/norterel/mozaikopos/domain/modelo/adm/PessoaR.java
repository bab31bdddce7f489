/*
 * Person reference whose constructor passes the boxed server id and the name to EntidadeBaseR,
 * keeping only the code as its own changeable field.
 */
package net.norterel.mozaikopos.domain.modelo.adm;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;

public final class PessoaR extends EntidadeBaseR {

    private String codigo;

    public PessoaR(long idServidor, String codigo, String nome) {
        super(Long.valueOf(idServidor), nome);
        this.codigo = codigo;
    }

    public final String getCodigo() {
        return this.codigo;
    }

    public final void setCodigo(String codigo) {
        this.codigo = codigo;
    }
}
