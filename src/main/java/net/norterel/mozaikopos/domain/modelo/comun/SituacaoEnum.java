/*
 * Codes 0 and 1 for active and cancelled; isSame compares a record's raw int situacao with a
 * constant without converting it first.
 */
package net.norterel.mozaikopos.domain.modelo.comun;

/**
 * Situation of a sale order, item or cash movement.
 */
public enum SituacaoEnum {
    ATIVO(0),
    CANCELADO(1);

    private final int value;

    SituacaoEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isSame(int value) {
        return this.value == value;
    }
}
