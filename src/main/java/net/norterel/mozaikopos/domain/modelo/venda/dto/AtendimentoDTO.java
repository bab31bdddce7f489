/*
 * Immutable list row: every field is set once by the constructor and only read back through
 * getters. The strings are kept as given, even when null. ocupado is an int rather than a boolean,
 * so any value besides 0 and 1 is stored unchanged.
 */
package net.norterel.mozaikopos.domain.modelo.venda.dto;

import java.io.Serializable;

/**
 * Reduced atendimento (table or tab) as the lists show it. ocupado is 1 while it holds an open
 * order and 0 when free.
 */
public final class AtendimentoDTO implements Serializable {
    private long id;
    private String codigo;
    private String identificador;
    private int ocupado;

    public AtendimentoDTO(long id, String codigo, String identificador, int ocupado) {
        this.id = id;
        this.codigo = codigo;
        this.identificador = identificador;
        this.ocupado = ocupado;
    }

    public final long getId() {
        return this.id;
    }

    public final String getCodigo() {
        return this.codigo;
    }

    public final String getIdentificador() {
        return this.identificador;
    }

    public final int getOcupado() {
        return this.ocupado;
    }
}
