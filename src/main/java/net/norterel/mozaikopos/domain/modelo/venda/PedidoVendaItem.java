package net.norterel.mozaikopos.domain.modelo.venda;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.google.gson.Gson;

import kotlin.TuplesKt;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import net.norterel.mozaikopos.data.datasource.db.entidade.EstabelecimentoR;
import net.norterel.mozaikopos.domain.modelo.adm.DepositoR;
import net.norterel.mozaikopos.domain.modelo.adm.MoedaR;
import net.norterel.mozaikopos.domain.modelo.adm.OperacaoR;
import net.norterel.mozaikopos.domain.modelo.adm.PessoaR;
import net.norterel.mozaikopos.domain.modelo.adm.Produto;
import net.norterel.mozaikopos.domain.modelo.adm.ProdutoUnidadeMedidaFatorR;
import net.norterel.mozaikopos.domain.modelo.adm.TabelaPrecoR;
import net.norterel.mozaikopos.domain.modelo.adm.UnidadeMedidaR;
import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBase;
import net.norterel.mozaikopos.ui.comun.IntentKey;
import net.norterel.mozaikopos.util.extensions.BigDecimalExtensionsKt;
import net.norterel.mozaikopos.util.extensions.GsonExtensionsKt;

/**
 * Classe que representa um item de venda no pedido.
 * Essa classe contém todos os detalhes de um produto vendido, incluindo informações sobre preços,
 * quantidades, descontos, acréscimos e relacionamento com outros elementos como `Produto`,
 * `Deposito`, `Vendedor`, etc.
 */

public class PedidoVendaItem extends EntidadeBase {

    /**
     * Preço unitário do produto no item de venda.
     */
    private BigDecimal valorUnitario;

    /**
     * Valor bruto do item de venda.
     */
    private BigDecimal valorBruto;

    /**
     * Valor líquido do item de venda.
     */
    private BigDecimal valorLiquido;

    /**
     * Quantidade de itens.
     */
    private BigDecimal quantidade;

    /**
     * Quantidade total.
     */
    private BigDecimal quantidadeTotal;

    /**
     * Quantidade saldo.
     */
    private BigDecimal quantidadeSaldo;

    /**
     * Valor do acréscimo aplicado ao item.
     */
    private BigDecimal acrescimo;

    /**
     * Valor do desconto aplicado ao item.
     */
    private BigDecimal desconto;

    /**
     * Instância do produto vendido.
     */
    private Produto produto;

    /**
     * Fator de conversão entre unidades de medida para o produto.
     */
    private ProdutoUnidadeMedidaFatorR produtoUnidadeMedidaFator;

    /**
     * Unidade de medida utilizada para este item de venda.
     */
    private UnidadeMedidaR unidadeMedida;

    /**
     * Estabelecimento associado ao item de venda.
     */
    private EstabelecimentoR estabelecimento;

    /**
     * Moeda utilizada na transação.
     */
    private MoedaR moeda;

    /**
     * Vendedor associado ao item de venda.
     */
    private VendedorR vendedor;

    /**
     * Tabela de preços associada ao item de venda.
     */
    private TabelaPrecoR tabelaPreco;

    /**
     * Depósito associado ao item de venda.
     */
    private DepositoR deposito;

    /**
     * Operação associada ao item de venda.
     */
    private OperacaoR operacao;

    /**
     * Pessoa associada ao item de venda.
     */
    private PessoaR pessoa;

    /**
     * Fator associado ao item de venda.
     */
    private double fator;

    /**
     * Situação do item de venda.
     */
    private int situacao;

    /**
     * Observações adicionais sobre o item de venda.
     */
    private String observacao;

    /**
     * Lista de composições associadas ao item de venda.
     */
    private List<PedidoVendaItemComposicao> pedidoVendaItemComposicoes;

    /**
     * Construtor principal da classe.
     */
    public PedidoVendaItem(
            BigDecimal valorUnitario,
            BigDecimal valorBruto,
            BigDecimal valorLiquido,
            BigDecimal quantidade,
            BigDecimal quantidadeTotal,
            BigDecimal quantidadeSaldo,
            BigDecimal acrescimo,
            BigDecimal desconto,
            Produto produto,
            ProdutoUnidadeMedidaFatorR produtoUnidadeMedidaFator,
            UnidadeMedidaR unidadeMedida,
            EstabelecimentoR estabelecimento,
            MoedaR moeda,
            VendedorR vendedor,
            TabelaPrecoR tabelaPreco,
            DepositoR deposito,
            OperacaoR operacao,
            PessoaR pessoa,
            double fator,
            int situacao,
            String observacao,
            List<PedidoVendaItemComposicao> pedidoVendaItemComposicoes
    ) {
        this.valorUnitario = valorUnitario;
        this.valorBruto = valorBruto;
        this.valorLiquido = valorLiquido;
        this.quantidadeTotal = quantidadeTotal;
        this.quantidadeSaldo = quantidadeSaldo;
        this.acrescimo = acrescimo;
        this.desconto = desconto;
        this.produto = produto;
        this.produtoUnidadeMedidaFator = produtoUnidadeMedidaFator;
        this.unidadeMedida = unidadeMedida;
        this.estabelecimento = estabelecimento;
        this.moeda = moeda;
        this.vendedor = vendedor;
        this.tabelaPreco = tabelaPreco;
        this.deposito = deposito;
        this.operacao = operacao;
        this.pessoa = pessoa;
        this.fator = fator;
        this.situacao = situacao;
        this.observacao = observacao;
        this.pedidoVendaItemComposicoes = pedidoVendaItemComposicoes;
        this.quantidade = quantidade;
    }

    /**
     * Construtor adicional que inicializa valores padrão para campos opcionais.
     */
    public PedidoVendaItem(
            BigDecimal valorUnitario,
            BigDecimal quantidade,
            BigDecimal desconto,
            Produto produto,
            String observacao
    ) {
        // Bruto, liquido, total, saldo and acrescimo start at zero, fator at 1.0 and situacao at
        // 100. Every related entity and the composition list start as null.
        this(
                valorUnitario,
                BigDecimal.ZERO,
                BigDecimal.ZERO,
                quantidade,
                BigDecimal.ZERO,
                BigDecimal.ZERO,
                BigDecimal.ZERO,
                desconto,
                produto,
                null,  // produtoUnidadeMedidaFator
                null,  // unidadeMedida
                null,  // estabelecimento
                null,  // moeda
                null,  // vendedor
                null,  // tabelaPreco
                null,  // deposito
                null,  // operacao
                null,  // pessoa
                1.0,   // fator
                100,  // situacao padrão
                observacao,
                null   // pedidoVendaItemComposicoes
        );
    }

    // Gera um Bundle com o item serializado em JSON
    public final Bundle buildBundle() {
        // The item travels as its JSON text under the PEDIDO_VENDA_ITEM key name. The receiving
        // side must read the same key and rebuild the item with Companion.from.
        return BundleKt.bundleOf(
                TuplesKt.to(IntentKey.PEDIDO_VENDA_ITEM.name(), parse())
        );
    }

    // Métodos auxiliares e utilitários
    public final PedidoVendaItem copy() {
        // Shallow copy: produto, the other related entities and the composition list are shared
        // with the original, not duplicated. Quantidade is passed through getQuantidade, so the
        // copy holds the rounded value, not the raw one.
        PedidoVendaItem item = new PedidoVendaItem(
                valorUnitario,
                valorBruto,
                valorLiquido,
                getQuantidade(),
                quantidadeTotal,
                quantidadeSaldo,
                acrescimo,
                desconto,
                produto,
                produtoUnidadeMedidaFator,
                unidadeMedida,
                estabelecimento,
                moeda,
                vendedor,
                tabelaPreco,
                deposito,
                operacao,
                pessoa,
                fator,
                situacao,
                observacao,
                pedidoVendaItemComposicoes
        );
        // Id and status are not constructor parameters, so they are copied here. Without these
        // calls the copy would lose its identity.
        item.setId(getId());
        item.setStatus(getStatus());
        return item;
    }

    public final BigDecimal getAcrescimo() {
        return acrescimo;
    }

    public final DepositoR getDeposito() {
        return deposito;
    }

    public final BigDecimal getDesconto() {
        return desconto;
    }

    public final EstabelecimentoR getEstabelecimento() {
        return estabelecimento;
    }

    public final double getFator() {
        return fator;
    }

    public final MoedaR getMoeda() {
        return moeda;
    }

    public final String getObservacao() {
        return observacao;
    }

    public final OperacaoR getOperacao() {
        return operacao;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this item.
     */
    public final List<PedidoVendaItemComposicao> getPedidoVendaItemComposicoes() {
        return pedidoVendaItemComposicoes;
    }

    public final PessoaR getPessoa() {
        return pessoa;
    }

    public final Produto getProduto() {
        return produto;
    }

    public final ProdutoUnidadeMedidaFatorR getProdutoUnidadeMedidaFator() {
        return produtoUnidadeMedidaFator;
    }

    public final BigDecimal getQuantidade() {
        // The field keeps whatever was set; the rounding to quantity scale happens on every read.
        // valorTotal and copy rely on this rounded value.
        return BigDecimalExtensionsKt.roundToQuantityScale(quantidade);
    }

    public final BigDecimal getQuantidadeSaldo() {
        return quantidadeSaldo;
    }

    public final BigDecimal getQuantidadeTotal() {
        return quantidadeTotal;
    }

    public final int getSituacao() {
        return situacao;
    }

    public final TabelaPrecoR getTabelaPreco() {
        return tabelaPreco;
    }

    public final UnidadeMedidaR getUnidadeMedida() {
        return unidadeMedida;
    }

    public final BigDecimal getValorBruto() {
        return valorBruto;
    }
    public final BigDecimal getValorLiquido() {
        return valorLiquido;
    }

    public final BigDecimal getValorUnitario() {
        return valorUnitario;
    }

    public final VendedorR getVendedor() {
        return vendedor;
    }

    /**
     * Verifica se o item é uma montagem, baseado na configuração do produto ou composição do pedido.
     *
     * @return true se for uma montagem, false caso contrário.
     */
    public final boolean isMontagem() {
        // Produto must be non-null. It counts as a montagem either when the product is one or when
        // the item has at least one composition. A null or empty composition list falls back to
        // the product alone.
        return produto.isMontagem()||(pedidoVendaItemComposicoes != null && !pedidoVendaItemComposicoes.isEmpty());
    }

    // Método para serializar para JSON
    public final String parse() {
        // Serializes the whole item, related entities and compositions included. This string is
        // what buildBundle stores.
        return GsonExtensionsKt.toJson(this);
    }

    /**
     * Obtém os itens adicionais da composição do pedido.
     *
     * @return Lista de valores totais dos itens adicionais.
     */
    public final List<BigDecimal> recuperarItensAdicionais() {
        // Returns null, not an empty list, when the composition list is null. An empty composition
        // list gives an empty result. Only compositions marked as adicional contribute their
        // valorTotal.
        return pedidoVendaItemComposicoes != null ?
                pedidoVendaItemComposicoes.stream()
                        .filter(PedidoVendaItemComposicao::isAdicional)
                        .map(PedidoVendaItemComposicao::valorTotal)
                        .collect(Collectors.toList()) : null;
    }

    public final void setAcrescimo(BigDecimal acrescimo) {
        this.acrescimo = acrescimo;
    }

    public final void setDeposito(DepositoR deposito) {
        this.deposito = deposito;
    }

    public final void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public final void setEstabelecimento(EstabelecimentoR estabelecimento) {
        this.estabelecimento = estabelecimento;
    }

    public final void setFator(double fator) {
        this.fator = fator;
    }

    public final void setMoeda(MoedaR moeda) {
        this.moeda = moeda;
    }

    public final void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public final void setOperacao(OperacaoR operacao) {
        this.operacao = operacao;
    }

    public final void setPedidoVendaItemComposicoes(List<PedidoVendaItemComposicao> composicoes) {
        this.pedidoVendaItemComposicoes = composicoes;
    }

    public final void setPessoa(PessoaR pessoa) {
        this.pessoa = pessoa;
    }

    public final void setProduto(Produto produto) {
        this.produto = produto;
    }

    public final void setProdutoUnidadeMedidaFator(ProdutoUnidadeMedidaFatorR produtoUnidadeMedidaFator) {
        this.produtoUnidadeMedidaFator = produtoUnidadeMedidaFator;
    }

    public final void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public final void setQuantidadeSaldo(BigDecimal quantidadeSaldo) {
        this.quantidadeSaldo = quantidadeSaldo;
    }

    public final void setQuantidadeTotal(BigDecimal quantidadeTotal) {
        this.quantidadeTotal = quantidadeTotal;
    }

    public final void setSituacao(int situacao) {
        this.situacao = situacao;
    }

    public final void setTabelaPreco(TabelaPrecoR tabelaPreco) {
        this.tabelaPreco = tabelaPreco;
    }

    public final void setUnidadeMedida(UnidadeMedidaR unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public final void setValorBruto(BigDecimal valorBruto) {
        this.valorBruto = valorBruto;
    }

    public final void setValorLiquido(BigDecimal valorLiquido) {
        this.valorLiquido = valorLiquido;
    }

    public final void setValorUnitario(BigDecimal valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    public final void setVendedor(VendedorR vendedor) {
        this.vendedor = vendedor;
    }
    /**
     * Calcula o valor total do item.
     *
     * @return Valor total calculado.
     */
    public BigDecimal valorTotal() {
        // ValorUnitario must be non-null. Desconto and acrescimo are not applied here. Example:
        // 2.50 × quantity 3 = 7.50; with adicionais 1.00 and 0.50 the sum is 9.00, then rounded to
        // value scale.
        BigDecimal valorSemAdicionais = valorUnitario.multiply(getQuantidade());
        List<BigDecimal> adicionais = recuperarItensAdicionais();

        // A null adicionais list contributes zero to the total.
        BigDecimal somaAdicionais = adicionais != null ? BigDecimalExtensionsKt.sum(adicionais) : null;
        BigDecimal valorTotal = valorSemAdicionais.add(somaAdicionais != null ? somaAdicionais : BigDecimal.ZERO);
        return BigDecimalExtensionsKt.roundToValueScale(valorTotal);
    }

    /**
     * Objeto companheiro para métodos utilitários relacionados à classe PedidoVendaItem.
     */
    public static final Companion Companion = new Companion();
    /**
     * Classe de utilitário (Companion Object).
     */
    public static final class Companion {
        /**
         * Private, so the static Companion field is the only instance.
         */
        private Companion() {
        }

        public final PedidoVendaItem from(String json) {
            // A null string gives a null item instead of reaching Gson. Any other string is parsed
            // with a plain Gson instance.
            return json != null
                    ? new Gson().fromJson(json, PedidoVendaItem.class)
                    : null;
        }
    }
}
