package net.norterel.mozaikopos.domain.modelo.pos.dto;

import j.b0.d.k_2;

public final class PerfilDispositivo {
    private String nomeSo;

    /**
     * This is the only constructor, so every instance starts with the nomeSo passed here.
     */
    public PerfilDispositivo(String nomeSo) {
        k_2.f(nomeSo, "nomeSo");
        this.nomeSo = nomeSo;
    }

    public final String getNomeSo() {
        return this.nomeSo;
    }

    public final void setNomeSo(String nomeSo) {
        k_2.f(nomeSo, "<set-?>");
        this.nomeSo = nomeSo;
    }


}
