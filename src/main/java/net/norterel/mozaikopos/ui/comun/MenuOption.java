/*
 * Gives each side-menu destination a fixed long id, read through getId; a drawer screen reports
 * its own entry this way, as ConfiguracaoActivity does with CONFIGURACAO, id 5. The toolbar button
 * values of tipo.ButtonType are exposed twice, as static fields on the enum and in the nested
 * holder class, and the enum's fields take their values from that holder.
 */
package net.norterel.mozaikopos.ui.comun;

/**
 * Itens do menu lateral; getId é o identificador do item no drawer.
 */
public enum MenuOption {
    /**
     * Ids are stored values, not ordinals: PRODUTOS has ordinal 0 but id 1.
     */
    PRODUTOS(1L),
    CLIENTES(2L),
    VENDA(3L),
    ATENDIMENTOS(4L),
    CONFIGURACAO(5L),
    CAIXA_SESSAO(6L),
    ABRIR_FECHAR_CAIXA(7L);

    /** Botões de navegação, também lidos por este nome. */
    public static final net.norterel.mozaikopos.ui.comun.tipo.ButtonType HAMBURGUER = ButtonType.HAMBURGUER;
    public static final net.norterel.mozaikopos.ui.comun.tipo.ButtonType VOLTAR = ButtonType.VOLTAR;
    public static final net.norterel.mozaikopos.ui.comun.tipo.ButtonType SEM_BOTAO = ButtonType.SEM_BOTAO;

    private final long id;

    MenuOption(long id) {
        this.id = id;
    }

    public final long getId() {
        return id;
    }

    /** The navigation button types (tipo.ButtonType) under MenuOption. */
    public static final class ButtonType {
        public static final net.norterel.mozaikopos.ui.comun.tipo.ButtonType HAMBURGUER = net.norterel.mozaikopos.ui.comun.tipo.ButtonType.HAMBURGUER;
        public static final net.norterel.mozaikopos.ui.comun.tipo.ButtonType VOLTAR = net.norterel.mozaikopos.ui.comun.tipo.ButtonType.VOLTAR;
        public static final net.norterel.mozaikopos.ui.comun.tipo.ButtonType SEM_BOTAO = net.norterel.mozaikopos.ui.comun.tipo.ButtonType.SEM_BOTAO;

        private ButtonType() {
        }
    }
}
