/*
 * Lists three actions on the sale summary list, each paired with a fixed integer code that
 * getCodigo returns.
 */
package net.norterel.mozaikopos.ui.venda.resumo;

public enum AcaoResumoItem {
    ESVAZIAR_CARRINHO(0),
    ADD_OBSERVACAO(1),
    ADD_DESCONTO(2);
    private int codigo;

    AcaoResumoItem(int codigo) {
        this.codigo = codigo;
    }

    public final int getCodigo() {
        return codigo;
    }
}
