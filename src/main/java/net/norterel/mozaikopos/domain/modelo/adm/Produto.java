/*
 * Product with a name, code, price, unit of measure, unit-factor record, its own numeric factor
 * and an assembly flag. The no-argument constructor starts with empty strings, a zero price, null
 * units, a factor of 0 and no assembly. Every field except the assembly flag has a setter; that
 * flag is final and has none.
 */
package net.norterel.mozaikopos.domain.modelo.adm;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBase;

public final class Produto extends EntidadeBase {

    private String nome;

    private String codigo;

    private BigDecimal preco;

    private UnidadeMedidaR unidadeMedida;

    private ProdutoUnidadeMedidaFatorR produtoUnidadeMedidaFator;

    /**
     * This double is stored apart from the fator inside produtoUnidadeMedidaFator; nothing in this
     * class copies one into the other.
     */
    private double fator;

    /**
     * Gson reads and writes this field under the JSON key montagem rather than isMontagem.
     */
    @SerializedName("montagem")
    private final boolean isMontagem;

    public Produto() {
        // BigDecimal.ZERO keeps preco non-null, while both unit references start as null.
        this("", "", BigDecimal.ZERO, null, null, 0, false);
    }

    public Produto(
            String nome,
            String codigo,
            BigDecimal preco,
            UnidadeMedidaR unidadeMedida,
            ProdutoUnidadeMedidaFatorR produtoUnidadeMedidaFator,
            double fator,
            boolean isMontagem) {
        this.nome = nome;
        this.codigo = codigo;
        this.preco = preco;
        this.unidadeMedida = unidadeMedida;
        this.produtoUnidadeMedidaFator = produtoUnidadeMedidaFator;
        this.fator = fator;
        this.isMontagem = isMontagem;
    }

    public final String getCodigo() {
        return this.codigo;
    }

    public final double getFator() {
        return this.fator;
    }

    public final String getNome() {
        return this.nome;
    }

    public final BigDecimal getPreco() {
        return this.preco;
    }

    public final ProdutoUnidadeMedidaFatorR getProdutoUnidadeMedidaFator() {
        return this.produtoUnidadeMedidaFator;
    }

    public final UnidadeMedidaR getUnidadeMedida() {
        return this.unidadeMedida;
    }

    public final boolean isMontagem() {
        return this.isMontagem;
    }

    public final void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public final void setFator(double fator) {
        this.fator = fator;
    }

    public final void setNome(String nome) {
        this.nome = nome;
    }

    public final void setPreco(BigDecimal preco) {
        this.preco = preco;
    }

    public final void setProdutoUnidadeMedidaFator(ProdutoUnidadeMedidaFatorR produtoUnidadeMedidaFator) {
        this.produtoUnidadeMedidaFator = produtoUnidadeMedidaFator;
    }

    public final void setUnidadeMedida(UnidadeMedidaR unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }
}
