/*
 * Holds one counted entry of a cash session, tied to a payment form: the current valor, plus
 * valorInformado and valorDiferenca, which are fixed at construction. CaixaSessao reads valor to
 * decide whether anything was filled in and resets it to zero.
 */
package net.norterel.mozaikopos.domain.modelo.pos;

import java.math.BigDecimal;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;
import net.norterel.mozaikopos.domain.modelo.financeiro.FormaPagamento;

public final class SessaoValores extends EntidadeBaseR {
    /**
     * The only mutable field, and the one that CaixaSessao's temValorPreenchido and zerarValores
     * act on.
     */
    private BigDecimal valor;
    private final BigDecimal valorInformado;
    private final BigDecimal valorDiferenca;
    private final FormaPagamento formaPagamento;

    public final BigDecimal getValor() {
        return this.valor;
    }

    /**
     * Does not recompute valorDiferenca, so after a change it may no longer match valor.
     */
    public final void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public final BigDecimal getValorInformado() {
        return this.valorInformado;
    }

    public final BigDecimal getValorDiferenca() {
        return this.valorDiferenca;
    }

    public final FormaPagamento getFormaPagamento() {
        return this.formaPagamento;
    }

    public SessaoValores(final BigDecimal valor,
                         final BigDecimal valorInformado,
                         final BigDecimal valorDiferenca,
                         final FormaPagamento formaPagamento) {
        super();
        this.valor = valor;
        this.valorInformado = valorInformado;
        this.valorDiferenca = valorDiferenca;
        this.formaPagamento = formaPagamento;
    }
}
