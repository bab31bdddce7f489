/*
 * Mutable holder for moving sales orders, made of the origin Atendimento, a destination id and a
 * list of PedidoVenda. No field is checked, so any of them may be null, and the no-argument
 * constructor sets all three to null. The mask constructor maps chosen arguments to null before
 * calling the three-argument constructor, which stores the list reference it is given.
 */
package net.norterel.mozaikopos.domain.modelo.pos.dto;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

import net.norterel.mozaikopos.domain.modelo.pos.Atendimento;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVenda;

public final class TransferenciaPedidoDTO {
    //-----------------------------------------------------------------------------
    //  variaveis istancia
    private Atendimento origem;
    public final Atendimento getOrigem(){return this.origem;} public final void setOrigem(Atendimento origem){this.origem = origem;}
    private Long destinoId;
    public final Long getDestinoId(){return this.destinoId;} public final void setDestinoId(Long destinoId){this.destinoId = destinoId;}
    private List<PedidoVenda> pedidosVendas;
    public final List<PedidoVenda> getPedidosVendas(){return this.pedidosVendas;} public final void setPedidosVendas(List<PedidoVenda> pedidosVendas){this.pedidosVendas = pedidosVendas;}

    public TransferenciaPedidoDTO(){
        this(null,null,null);
    }
    public TransferenciaPedidoDTO(
        Atendimento origem
        , Long destinoId
        ,List<PedidoVenda> pedidosVendas){
        this.origem = origem;
        this.destinoId = destinoId;
        this.pedidosVendas = pedidosVendas;
    }
    // mask bits choose which arguments fall back to null
    public TransferenciaPedidoDTO(
        Atendimento origem
        , Long destinoId
        ,List pedidosVendas
        , int mask
        , DefaultConstructorMarker defaultConstructorMarker){
        // Bit 1 clears origem, bit 2 clears destinoId and bit 4 clears pedidosVendas; for example
        // mask 6 keeps origem and passes null for the other two, whatever values were supplied.
        this((mask & 1) != 0 ? null : origem,
                (mask & 2) != 0 ? null : destinoId,
                (mask & 4) != 0 ? null : pedidosVendas);
    }
}
