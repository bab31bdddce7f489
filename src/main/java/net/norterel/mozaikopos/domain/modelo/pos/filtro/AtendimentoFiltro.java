/*
 * Filter for Atendimento queries that adds an optional ModalidadeR to what Filtro holds. Each
 * constructor ends in the one-argument form, which builds the Filtro part with fixed arguments and
 * then stores modalidade, null allowed.
 */
package net.norterel.mozaikopos.domain.modelo.pos.filtro;

import kotlin.jvm.internal.DefaultConstructorMarker;

import net.norterel.mozaikopos.domain.modelo.comun.Filtro;
import net.norterel.mozaikopos.domain.modelo.venda.ModalidadeR;

public final class AtendimentoFiltro extends Filtro {
    private ModalidadeR modalidade;

    public final ModalidadeR getModalidade() {
        return this.modalidade;
    }

    public final void setModalidade(ModalidadeR modalidade) {
        this.modalidade = modalidade;
    }

    public AtendimentoFiltro() {
        // Mask 1 makes the mask constructor drop the supplied value, so the filter starts with
        // modalidade null.
        this(null, 1, null);
    }

    public AtendimentoFiltro(ModalidadeR modalidade) {
        super(0, 0, 0, 7, null);
        this.modalidade = modalidade;
    }

    /**
     * Only bit 1 is tested; when it is set, modalidade becomes null whatever was passed.
     */
    public AtendimentoFiltro(ModalidadeR modalidade, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : modalidade);
    }
}
