/*
 * Intent extra keys, used through name(), so renaming a constant changes the key on both the
 * sending and the reading side.
 */
package net.norterel.mozaikopos.ui.comun;

public enum IntentKey {
    KEY_HABILITAR_BOTAO_VOLTAR,
    CAIXA_FLUXO,
    CAIXA_SESSION,
    PERFIL,
    PEDIDO_VENDA,
    PEDIDO_VENDA_ITEM,
    ENCERRAR_ATENDIMENTO,
    ATENDIMENTO_ID,
    FROM_LOGIN,
    PRODUTO_ID,
    ETAPA_INDEX,
    UUID,
    ERROR_MESSAGE
}
