package net.norterel.mozaikopos.domain.modelo.adm;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBase;

/**
 * Mapeamento do modelo de domínio em registro de banco de dados.
 *
 */
public final class ProdutoUnidadeMedidaFatorR extends EntidadeBase {

    // fator de multiplicação entre a unidade de medida padrão e a derivada
    private double fator;
    // se é a unidade padrão do produto
    private boolean padrao;

    /**
     * idServidor may be null and is passed to the base unchanged. fator and padrao are not
     * validated, so zero or negative factors are stored as given.
     */
    public ProdutoUnidadeMedidaFatorR(Long idServidor, double fator, boolean padrao) {
        super(idServidor);
        this.fator = fator;
        this.padrao = padrao;
    }

    /**
     * Fator de multiplicação.
     */
    public final double getFator() {
        return this.fator;
    }

    public final void setFator(double fator) {
        this.fator = fator;
    }

    /**
     * Se é a unidade padrão do produto.
     */
    public final boolean getPadrao() {
        return this.padrao;
    }

    public final void setPadrao(boolean padrao) {
        this.padrao = padrao;
    }
}
