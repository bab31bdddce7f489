/*
 * Serializable pair of id and name whose constructors set either part or both; toString turns it
 * into a label.
 */
package net.norterel.mozaikopos.domain.modelo.comun;

import java.io.Serializable;

/**
 * Reduced reference to a server record: its id and name.
 */
public class EntidadeBaseR implements Serializable {
    private Long id;
    private String nome;

    public EntidadeBaseR() {
    }

    public EntidadeBaseR(Long id) {
        this.id = id;
    }

    public EntidadeBaseR(String nome) {
        this.nome = nome;
    }

    public EntidadeBaseR(Long id, String nome) {
        this.id = id;
        this.nome = nome;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public String toString() {
        // Example: new EntidadeBaseR(5L) prints "5"; with neither set, String.valueOf gets a null
        // Long and prints "null".
        return nome != null ? nome : String.valueOf(id);
    }
}
