/*
 * Assembly step with getters only. No constructor or setter fills id, nome, ordem or itens, so
 * their values can only come in by reflection, as a deserializer does. getItens never returns
 * null, and temItemObrigatorio scans its result.
 */
package net.norterel.mozaikopos.domain.modelo.venda.montagem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItemComposicao;

/**
 * One step of a product assembly: its name, its place in the order and the items that may go in
 * it.
 */
public final class EtapaMontagemDTO implements Serializable {
    private Long id;
    private String nome;
    private int ordem;
    private List<PedidoVendaItemComposicao> itens = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public int getOrdem() {
        return ordem;
    }

    public List<PedidoVendaItemComposicao> getItens() {
        // The fallback list is new on each call and is not stored, so items added to it are lost.
        return itens != null ? itens : new ArrayList<>();
    }

    /**
     * True when an item of the step is mandatory (minimum quantity one), so one of its items must
     * be chosen.
     */
    public boolean temItemObrigatorio() {
        for (PedidoVendaItemComposicao item : getItens()) {
            // Stops at the first mandatory item; a step with no items returns false.
            if (item.isObrigatorio()) {
                return true;
            }
        }
        return false;
    }
}
