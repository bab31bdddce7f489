/*
 * A stateless enum; MenuOption re-exports its three values as static fields.
 */
package net.norterel.mozaikopos.ui.comun.tipo;

/**
 * Botão de navegação da toolbar: o menu lateral, voltar, ou nenhum.
 */
public enum ButtonType {
    HAMBURGUER,
    VOLTAR,
    SEM_BOTAO
}
