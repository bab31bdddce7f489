/*
 * A product's assembly steps plus a cursor into them. The cursor is transient, so Java
 * serialization and Gson skip it and a rebuilt copy starts at 0. etapaAtual, proximaEtapa and
 * temProximaEtapa read it against getEtapas, which never returns null.
 */
package net.norterel.mozaikopos.domain.modelo.venda.montagem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.norterel.mozaikopos.domain.modelo.adm.Produto;

/**
 * The assembly steps of a product, answered by GET administrativo/produto/{id}/etapa-montagem:
 * the product being assembled and its steps in order. etapaCorrente is the step on screen (from 0);
 * it is kept on the device only.
 */
public final class SolteTiaDTO implements Serializable {
    private Produto produto;
    private List<EtapaMontagemDTO> etapas = new ArrayList<>();
    private transient int etapaCorrente;

    public Produto getProduto() {
        return produto;
    }

    public List<EtapaMontagemDTO> getEtapas() {
        return etapas != null ? etapas : new ArrayList<>();
    }

    public int getEtapaCorrente() {
        return etapaCorrente;
    }

    public void setEtapaCorrente(int etapaCorrente) {
        // No range check: an out-of-range value only makes etapaAtual return null.
        this.etapaCorrente = etapaCorrente;
    }

    /**
     * The step on screen, or null when the index is past the last step (or there are none).
     */
    public EtapaMontagemDTO etapaAtual() {
        List<EtapaMontagemDTO> lista = getEtapas();
        // Example: with 3 steps, index 2 gives the last step and 3 gives null; a negative index
        // also gives null.
        return etapaCorrente >= 0 && etapaCorrente < lista.size() ? lista.get(etapaCorrente) : null;
    }

    /**
     * Index of the step after the one on screen. It does not move etapaCorrente: the step screen
     * that opens selects it.
     */
    public int proximaEtapa() {
        return etapaCorrente + 1;
    }

    public boolean temProximaEtapa() {
        // With 3 steps and the cursor at 1, the next index is 2, so this is true; with the cursor
        // at 2 the next index is 3, so it is false.
        return proximaEtapa() < getEtapas().size();
    }
}
