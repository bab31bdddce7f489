/*
 * Represents an occupation, identified by a codigo and holding the sales orders attached to it
 * plus an integer situacao. All three fields can be changed through setters after construction.
 */
package net.norterel.mozaikopos.domain.modelo.pos;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBase;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda;

public final class Ocupacao extends EntidadeBase {
    private String codigo;
    private List<PedidoVenda> pedidosDeVenda;
    /**
     * Plain int code whose meaning is not defined in this class. The default-argument constructor
     * fills in 100.
     */
    private int situacao;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public List<PedidoVenda> getPedidosDeVenda() {
        return pedidosDeVenda;
    }

    public void setPedidosDeVenda(List<PedidoVenda> pedidosDeVenda) {
        this.pedidosDeVenda = pedidosDeVenda;
    }

    public int getSituacao() {
        return situacao;
    }

    public void setSituacao(int situacao) {
        this.situacao = situacao;
    }

    public Ocupacao(final String codigo,
                    final List<PedidoVenda> pedidosDeVenda,
                    final int situacao) {
        super();
        this.codigo = codigo;
        this.pedidosDeVenda = pedidosDeVenda;
        this.situacao = situacao;
    }

    // Default-argument constructor: bit 4 in mask makes "situacao" default to 100
    public Ocupacao(String codigo, List pedidosDeVenda, int situacao, int mask, DefaultConstructorMarker marker) {
        // Example: calling with situacao 0 and mask 4 stores 100; with mask 0 it stores 0. Other
        // mask bits are ignored.
        this(codigo, pedidosDeVenda, (mask & 4) != 0 ? 100 : situacao);
    }
}
