/*
 * Immutable carrier: three final fields are set once by the constructor and read by getters.
 * atendimentoId is a primitive long, so it is never null. Serializing the object also requires
 * PedidoVenda and ModalidadeR to be serializable, or Java serialization fails.
 */
package net.norterel.mozaikopos.domain.modelo.venda.dto;

import java.io.Serializable;

import net.norterel.mozaikopos.domain.modelo.venda.ModalidadeR;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda;

/**
 * A sale to be left open on an atendimento: the sale, the modalidade of the atendimento list and
 * the atendimento picked there.
 */
public final class VendaEmAbertoDTO implements Serializable {
    private final PedidoVenda pedidoVenda;
    private final ModalidadeR modalidade;
    private final long atendimentoId;

    public VendaEmAbertoDTO(PedidoVenda pedidoVenda, ModalidadeR modalidade, long atendimentoId) {
        this.pedidoVenda = pedidoVenda;
        this.modalidade = modalidade;
        this.atendimentoId = atendimentoId;
    }

    public final PedidoVenda getPedidoVenda() {
        return this.pedidoVenda;
    }

    public final ModalidadeR getModalidade() {
        return this.modalidade;
    }

    public final long getAtendimentoId() {
        return this.atendimentoId;
    }
}
