/*
 * Activity request codes are these constants' ordinals, so inserting or reordering a constant
 * shifts every later code.
 */
package net.norterel.mozaikopos.ui.comun;

public enum RequestCode {
    PERFIL,
    CONEXAO_FORM,
    REQUEST_READ_PHONE_STATE,
    ABRIR_CAIXA,
    FECHAR_CAIXA,
    ENCERRAR_ATENDIMENTO,
    SANGRIA_CAIXA,
    INTEGRACAO_POS,
    PRODUTO_MONTAGEM;

    /**
     * Compares a received code to this constant's ordinal; for example, FECHAR_CAIXA.matches(4) is
     * true because it is the fifth constant.
     */
    public final boolean matches(int requestCode) {
        return this.ordinal() == requestCode;
    }
}
