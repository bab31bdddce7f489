package net.norterel.mozaikopos.ui.atendimento.lista;

import net.norterel.mozaikopos.domain.modelo.venda.dto.AtendimentoDTO;

/**
 *Utilizado para a comunicação de item de um recycler view com a classe
 * agregadora.
 */
public interface AtendimentoListener {
    /**
     * Implemented by the class holding the list. Both methods receive the DTO of the touched item.
     */
    void onAtendimentoClick(AtendimentoDTO dto);
    void onAtendimentoLongClick(AtendimentoDTO dto);
}
