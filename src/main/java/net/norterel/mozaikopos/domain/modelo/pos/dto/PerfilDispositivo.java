/*
 * Holds the operating-system name of a device profile and keeps it non-null, because the
 * constructor and the setter both reject null before writing nomeSo.
 */
package net.norterel.mozaikopos.domain.modelo.pos.dto;

import kotlin.jvm.internal.Intrinsics;

public final class PerfilDispositivo {
    private String nomeSo;

    public PerfilDispositivo(String nomeSo) {
        Intrinsics.checkNotNullParameter(nomeSo, "nomeSo");
        this.nomeSo = nomeSo;
    }

    public final String getNomeSo() {
        return this.nomeSo;
    }

    public final void setNomeSo(String nomeSo) {
        Intrinsics.checkNotNullParameter(nomeSo, "<set-?>");
        this.nomeSo = nomeSo;
    }


}
