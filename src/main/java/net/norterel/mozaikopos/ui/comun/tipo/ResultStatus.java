/*
 * A stateless enum with two outcomes and no attached data such as a message.
 */
package net.norterel.mozaikopos.ui.comun.tipo;

/**
 * Resultado de uma operação feita na tela.
 */
public enum ResultStatus {
    SUCESSO,
    ERRO
}
