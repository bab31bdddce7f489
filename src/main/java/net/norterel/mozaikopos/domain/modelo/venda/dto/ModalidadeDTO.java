/*
 * Only the two-argument constructor exists, so every instance is built with both id and nome.
 */
package net.norterel.mozaikopos.domain.modelo.venda.dto;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;

/**
 * Reduced modality (id and nome) offered in the atendimento lists.
 */
public final class ModalidadeDTO extends EntidadeBaseR {

    public ModalidadeDTO(Long id, String nome) {
        super(id, nome);
    }
}
