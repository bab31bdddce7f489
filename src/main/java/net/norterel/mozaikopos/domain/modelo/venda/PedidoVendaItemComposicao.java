/*
 * An order item that is one component of a composed product. It adds a position, minimum and
 * maximum quantity bounds, a charge type and a minimum charged quantity on top of the
 * PedidoVendaItem fields, which it hands to the superclass. The price depends on the charge type:
 * type 0 uses the item's own unit value, and any other type uses the product's price. valorTotal
 * multiplies that price by the quantity held in the superclass. isAdicional, isObrigatorio and the
 * two limit checks read the bounds and the charge type. All five added fields are final and are
 * set only through the constructors.
 */
package net.norterel.mozaikopos.domain.modelo.venda;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.norterel.mozaikopos.data.datasource.db.entidade.EstabelecimentoR;
import net.norterel.mozaikopos.domain.modelo.adm.DepositoR;
import net.norterel.mozaikopos.domain.modelo.adm.MoedaR;
import net.norterel.mozaikopos.domain.modelo.adm.OperacaoR;
import net.norterel.mozaikopos.domain.modelo.adm.PessoaR;
import net.norterel.mozaikopos.domain.modelo.adm.Produto;
import net.norterel.mozaikopos.domain.modelo.adm.ProdutoUnidadeMedidaFatorR;
import net.norterel.mozaikopos.domain.modelo.adm.TabelaPrecoR;
import net.norterel.mozaikopos.domain.modelo.adm.UnidadeMedidaR;
import net.norterel.mozaikopos.util.extensions.BigDecimalExtensionsKt;

public final class PedidoVendaItemComposicao extends PedidoVendaItem {
    private final int ordem;
    private final BigDecimal quantidadeMinima;
    private final BigDecimal quantidadeMaxima;
    private final int tipoCobranca;
    private final BigDecimal quantidadeMinimaCobranca;

    /**
     * Builds an empty component: every number is zero, fator is 0.0, percentual is 100, the
     * product is a new Produto, the component list is a new empty ArrayList, and the other
     * references are null.
     */
    public PedidoVendaItemComposicao() {
        this(0, BigDecimal.ZERO, BigDecimal.ZERO, 0, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, new Produto(), null, null, null, null, null, null, null, null, null, 0.0d, 100, null, new ArrayList<>());
    }

    public PedidoVendaItemComposicao(int ordem, BigDecimal quantidadeMinima, BigDecimal quantidadeMaxima, int tipoCobranca, BigDecimal quantidadeMinimaCobranca, BigDecimal valorUnitario, BigDecimal valorBruto, BigDecimal valorLiquido, BigDecimal quantidade, BigDecimal quantidadeTotal, BigDecimal quantidadeSaldo, BigDecimal valorAdicional, BigDecimal valorComplementar, Produto produto, ProdutoUnidadeMedidaFatorR produtoUnidadeMedidaFator, UnidadeMedidaR unidadeMedida, EstabelecimentoR estabelecimento, MoedaR moeda, VendedorR vendedor, TabelaPrecoR tabelaPreco, DepositoR deposito, OperacaoR operacao, PessoaR pessoa, double fator, int percentual, String observacao, List<PedidoVendaItemComposicao> composicoes) {
        // The superclass takes every argument after the first five, in the same order, so the five
        // composition fields must stay at the front of the parameter list.
        super(valorUnitario, valorBruto, valorLiquido, quantidade, quantidadeTotal, quantidadeSaldo, valorAdicional, valorComplementar, produto, produtoUnidadeMedidaFator, unidadeMedida, estabelecimento, moeda, vendedor, tabelaPreco, deposito, operacao, pessoa, fator, percentual, observacao, composicoes);
        this.ordem = ordem;
        this.quantidadeMinima = quantidadeMinima;
        this.quantidadeMaxima = quantidadeMaxima;
        this.tipoCobranca = tipoCobranca;
        this.quantidadeMinimaCobranca = quantidadeMinimaCobranca;
    }

    // Each bit of mascara selects the default value for the matching parameter
    public PedidoVendaItemComposicao(int ordem, BigDecimal quantidadeMinima, BigDecimal quantidadeMaxima, int tipoCobranca, BigDecimal quantidadeMinimaCobranca, BigDecimal valorUnitario, BigDecimal valorBruto, BigDecimal valorLiquido, BigDecimal quantidade, BigDecimal quantidadeTotal, BigDecimal quantidadeSaldo, BigDecimal valorAdicional, BigDecimal valorComplementar, Produto produto, ProdutoUnidadeMedidaFatorR produtoUnidadeMedidaFator, UnidadeMedidaR unidadeMedida, EstabelecimentoR estabelecimento, MoedaR moeda, VendedorR vendedor, TabelaPrecoR tabelaPreco, DepositoR deposito, OperacaoR operacao, PessoaR pessoa, double fator, int percentual, String observacao, List composicoes, int mascara, DefaultConstructorMarker marker) {
        // Bit 8192 gives a new Produto; bit 8388608 (fator) is never tested, as an omitted fator
        // already arrives as 0.0. valorAdicional and valorComplementar default to null, not zero.
        this((mascara & 1) != 0 ? 0 : ordem, (mascara & 2) != 0 ? BigDecimal.ZERO : quantidadeMinima, (mascara & 4) != 0 ? BigDecimal.ZERO : quantidadeMaxima, (mascara & 8) != 0 ? 0 : tipoCobranca, (mascara & 16) != 0 ? BigDecimal.ZERO : quantidadeMinimaCobranca, (mascara & 32) != 0 ? BigDecimal.ZERO : valorUnitario, (mascara & 64) != 0 ? BigDecimal.ZERO : valorBruto, (mascara & 128) != 0 ? BigDecimal.ZERO : valorLiquido, (mascara & 256) != 0 ? BigDecimal.ZERO : quantidade, (mascara & 512) != 0 ? BigDecimal.ZERO : quantidadeTotal, (mascara & 1024) != 0 ? BigDecimal.ZERO : quantidadeSaldo, (mascara & 2048) != 0 ? null : valorAdicional, (mascara & 4096) != 0 ? null : valorComplementar, (mascara & 8192) != 0 ? new Produto() : produto, (mascara & 16384) != 0 ? null : produtoUnidadeMedidaFator, (32768 & mascara) != 0 ? null : unidadeMedida, (65536 & mascara) != 0 ? null : estabelecimento, (131072 & mascara) != 0 ? null : moeda, (262144 & mascara) != 0 ? null : vendedor, (524288 & mascara) != 0 ? null : tabelaPreco, (1048576 & mascara) != 0 ? null : deposito, (2097152 & mascara) != 0 ? null : operacao, (4194304 & mascara) != 0 ? null : pessoa, fator, (16777216 & mascara) != 0 ? 100 : percentual, (33554432 & mascara) != 0 ? null : observacao, (67108864 & mascara) != 0 ? null : composicoes);
    }

    public final int getOrdem() {
        return this.ordem;
    }

    public final BigDecimal getQuantidadeMaxima() {
        return this.quantidadeMaxima;
    }

    public final BigDecimal getQuantidadeMinima() {
        return this.quantidadeMinima;
    }

    public final BigDecimal getQuantidadeMinimaCobranca() {
        return this.quantidadeMinimaCobranca;
    }

    public final int getTipoCobranca() {
        return this.tipoCobranca;
    }

    /**
     * Charge type 0 takes the item's own unit value. For example, with valorUnitario 5 the result
     * is 5 whatever the product costs. Any other type ignores valorUnitario and returns the
     * product's price.
     */
    public final BigDecimal getValor() {
        return this.tipoCobranca == 0 ? getValorUnitario() : getProduto().getPreco();
    }

    /**
     * A component counts as additional when its charge type matches TOTALMENTE_PAGA, or when its
     * type is 0 and its unit value is above zero. Type 0 with a unit value of 0 is not additional.
     */
    public final boolean isAdicional() {
        return TipoCobranca.TOTALMENTE_PAGA.getId() == this.tipoCobranca || (this.tipoCobranca == 0 && BigDecimalExtensionsKt.isGreaterThan(getValorUnitario(), BigDecimal.ZERO));
    }

    /**
     * Only a minimum equal to one makes the component mandatory. A minimum of 2 or of 0 returns
     * false.
     */
    public final boolean isObrigatorio() {
        return BigDecimalExtensionsKt.isEqual(BigDecimal.ONE, this.quantidadeMinima);
    }

    @Override // net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItem
    public BigDecimal valorTotal() {
        // Uses the charge-type-dependent price from getValor. For example, type 0 with a unit
        // value of 2.50 and a quantity of 3 gives 7.50.
        return getValor().multiply(getQuantidade());
    }

    public final boolean verificarSeChegouAoLimiteMaximo() {
        // The check is true at or above the maximum. With the default maximum of zero, any
        // quantity from zero upward already counts as at the limit.
        return BigDecimalExtensionsKt.isGreaterOrEqual(getQuantidade(), this.quantidadeMaxima);
    }

    public final boolean verificarSeChegouAoLimiteMinimo() {
        // The check is true at or below the minimum. With a minimum of 1 and a quantity of 1 it
        // returns true.
        return BigDecimalExtensionsKt.isLessOrEqual(getQuantidade(), this.quantidadeMinima);
    }
}
