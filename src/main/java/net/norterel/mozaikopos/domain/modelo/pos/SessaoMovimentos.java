/*
 * Immutable record of one movement within a cash session, with its direction, situation,
 * timestamp, amount, payment form, account, note and an optional percentage. Every field is set
 * once by the constructor and exposed only through getters. CaixaSessao holds a list of these.
 */
package net.norterel.mozaikopos.domain.modelo.pos;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;
import net.norterel.mozaikopos.domain.modelo.comun.SituacaoEnum;
import net.norterel.mozaikopos.domain.modelo.financeiro.ContaR;
import net.norterel.mozaikopos.domain.modelo.financeiro.FormaPagamento;

public final class SessaoMovimentos extends EntidadeBaseR {
    private final Natureza natureza;
    private final SituacaoEnum situacao;
    private final Date movimento;
    private final BigDecimal valor;
    private final FormaPagamento formaPagamento;
    private final ContaR conta;
    private final String observacao;
    /**
     * A boxed Double, so it can be null when no percentage applies. It is stored as a
     * floating-point value, unlike the BigDecimal valor.
     */
    private final Double percentual;

    public final Natureza getNatureza() {
        return this.natureza;
    }

    public final SituacaoEnum getSituacao() {
        return this.situacao;
    }

    public final Date getMovimento() {
        return this.movimento;
    }

    public final BigDecimal getValor() {
        return this.valor;
    }

    public final FormaPagamento getFormaPagamento() {
        return this.formaPagamento;
    }

    public final ContaR getConta() {
        return this.conta;
    }

    public final String getObservacao() {
        return this.observacao;
    }

    public final Double getPercentual() {
        return this.percentual;
    }

    public SessaoMovimentos(final Natureza natureza,
                            final SituacaoEnum situacao,
                            final Date movimento,
                            final BigDecimal valor,
                            final FormaPagamento formaPagamento,
                            final ContaR conta,
                            final String observacao,
                            final Double percentual) {
        super();
        this.natureza = natureza;
        this.situacao = situacao;
        this.movimento = movimento;
        this.valor = valor;
        this.formaPagamento = formaPagamento;
        this.conta = conta;
        this.observacao = observacao;
        this.percentual = percentual;
    }

    /**
     * Direction of the movement. With Gson, ENTRADA maps to the string "1" and SAIDA to "-1".
     * Unlike CaixaSessao.FluxoNatureza, this enum keeps no numeric code of its own.
     */
    public static enum Natureza {
        @SerializedName("1")
        ENTRADA,
        @SerializedName("-1")
        SAIDA
    }
}
