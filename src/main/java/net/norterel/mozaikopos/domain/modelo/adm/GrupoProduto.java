/*
 * Product group holding a code and a name on top of EntidadeBase; both are given at construction
 * without null checks and can be replaced later through setters.
 */
package net.norterel.mozaikopos.domain.modelo.adm;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBase;

/**
 * Registro do tipo de grupo de produto.
 *
 */
public final class GrupoProduto extends EntidadeBase {

    private String codigo;

    private String nome;

    public GrupoProduto(String codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    public final String getCodigo() {
        return this.codigo;
    }

    public final void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public final String getNome() {
        return this.nome;
    }

    public final void setNome(String nome) {
        this.nome = nome;
    }
}
