/*
 * Each constant pairs the integer code stored in FormaPagamento.especie with a display label.
 * Codes run from 1 to 7 and then jump to 98 and 99, so the ordinal is not the code.
 */
package net.norterel.mozaikopos.domain.modelo.financeiro;

import java.util.ArrayList;
import java.util.List;

/**
 * Kind of a payment form, with the code the server uses for it.
 */
public enum Especie {
    DINHEIRO(1, "Dinheiro"),
    CHEQUE_A_VISTA(2, "Cheque à vista"),
    CHEQUE_A_PRAZO(3, "Cheque a prazo"),
    CARTAO_DE_CREDITO(4, "Cartão de crédito"),
    CARTAO_DE_DEBITO(5, "Cartão de débito"),
    BOLETO_BANCARIO(6, "Boleto"),
    CARTAO_MAQUINA(7, "Cartão na máquina"),
    OUTROS(98, "Outros"),
    MULTIPLO(99, "Múltiplo");

    private final int value;
    private final String descricao;

    Especie(int value, String descricao) {
        this.value = value;
        this.descricao = descricao;
    }

    public int getValue() {
        return value;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Codes of the kinds grouped under OUTROS: those without a button of their own.
     */
    public static List<Integer> outrasFormasPagamento() {
        // A new list is built on every call, so changes made by one caller reach no other.
        List<Integer> codigos = new ArrayList<>();
        // The list follows this array's order: [2, 3, 7].
        for (Especie especie : new Especie[]{CHEQUE_A_VISTA, CHEQUE_A_PRAZO, CARTAO_MAQUINA}) {
            codigos.add(especie.value);
        }
        return codigos;
    }
}
