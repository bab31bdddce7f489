/*
 * Passed to ConfirmacaoFragment to pick what the confirmation screen says.
 */
package net.norterel.mozaikopos.ui.venda;

/**
 * How the sale ended, shown by ConfirmacaoFragment: ENCERRADO when it was paid and saved,
 * EM_ABERTO when it was left open on an atendimento.
 */
public enum TipoConfirmacao {
    ENCERRADO,
    EM_ABERTO
}
