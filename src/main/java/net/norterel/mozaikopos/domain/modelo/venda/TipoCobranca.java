/*
 * Single charging mode whose getId returns the code 1 used for it.
 */
package net.norterel.mozaikopos.domain.modelo.venda;

/**
 * How an assembly item is charged; 0 on an item means not given.
 */
public enum TipoCobranca {
    TOTALMENTE_PAGA(1);

    private final int id;

    TipoCobranca(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
