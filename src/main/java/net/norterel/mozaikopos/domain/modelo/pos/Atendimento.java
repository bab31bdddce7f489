/*
 * Holds one attendance record: its codigo and identificador strings, an optional Ocupacao, and two
 * totals, totalPago and total. The Ocupacao and the two strings can be changed later through
 * setters. The two totals are fixed at construction. The short constructor builds a record that
 * carries only an id and a codigo.
 */
package net.norterel.mozaikopos.domain.modelo.pos;

import java.math.BigDecimal;

import kotlin.jvm.internal.DefaultConstructorMarker;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBase;

public final class Atendimento extends EntidadeBase {
    private String codigo;
    private String identificador;
    private Ocupacao ocupacao;
    private final BigDecimal totalPago;
    private final BigDecimal total;

    /**
     * Delegates with identificador "", null ocupacao and null totals, so both getTotal and
     * getTotalPago return null here. setId runs afterwards because the delegated constructor call
     * must come first.
     */
    public Atendimento(long id, String codigo) {
        this("", codigo, null, null, null);
        setId(id);
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public Ocupacao getOcupacao() {
        return ocupacao;
    }

    public void setOcupacao(Ocupacao ocupacao) {
        this.ocupacao = ocupacao;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public BigDecimal getTotalPago() {
        return totalPago;
    }

    public Atendimento(String identificador, String codigo, Ocupacao ocupacao, BigDecimal totalPago, BigDecimal total) {
        super();
        this.identificador = identificador;
        this.codigo = codigo;
        this.ocupacao = ocupacao;
        this.totalPago = totalPago;
        this.total = total;
    }

    // Default-argument constructor: bits set in mask replace the matching arguments with their defaults
    public Atendimento(String identificador, String codigo, Ocupacao ocupacao, BigDecimal totalPago, BigDecimal total, int mask, DefaultConstructorMarker marker) {
        // Only bits 8 and 16 are checked; bits 1, 2 and 4 have no effect, so those three arguments
        // are always passed through unchanged.
        this(identificador, codigo, ocupacao, (mask & 8) != 0 ? null : totalPago, (mask & 16) != 0 ? null : total);
    }
}
