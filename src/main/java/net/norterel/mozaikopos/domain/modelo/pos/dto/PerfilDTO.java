/*
 * Profile data transfer object that adds an optional PerfilDispositivo link to the id and nome
 * kept by EntidadeBaseR. The no-argument constructor delegates to the primary one with a null
 * link. The (id, nome) constructor runs through that chain first, so a profile built from an id
 * and a name has no device link until setPerfilDispositivo is called;
 * PerfilSaveRequestDTO.toPerfilDTO builds its result this way.
 */
package net.norterel.mozaikopos.domain.modelo.pos.dto;

import kotlin.jvm.internal.Intrinsics;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;

public final class PerfilDTO extends EntidadeBaseR {
    //-----------------------------------------------------------------------------
    //  relacionamento
    private PerfilDispositivo perfilDispositivo;


    public PerfilDTO(){
        this(null);
    }

    //-----------------------------------------------------------------------------
    //  constructor - primary
    public PerfilDTO(PerfilDispositivo perfilDispositivo){
        this.perfilDispositivo = perfilDispositivo;
    }

    //-----------------------------------------------------------------------------
    public PerfilDTO(Long id, String nome){
        // Runs this() first, which leaves perfilDispositivo null, then rejects a null nome before
        // writing id and nome through the inherited setters; id is not checked and may be null.
        this();
        Intrinsics.checkNotNullParameter(nome, "nome");
        super.setId(id);
        super.setNome(nome);
    }

    //-----------------------------------------------------------------------------
    //  get/set
    public final PerfilDispositivo getPerfilDispositivo(){
        return this.perfilDispositivo;
    }
    public final void setPerfilDispositivo(PerfilDispositivo value)
    {
        this.perfilDispositivo =value;
    }



}
