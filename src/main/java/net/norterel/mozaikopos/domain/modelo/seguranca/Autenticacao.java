package net.norterel.mozaikopos.domain.modelo.seguranca;

import kotlin.jvm.internal.Intrinsics;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeMzk;

public final class Autenticacao extends EntidadeMzk {

    private String uuid;

    public final String getUuid() {
        return this.uuid;
    }

    public final void setUuid(String uuid) {
        Intrinsics.checkNotNullParameter(uuid, "<set-?>");
        this.uuid = uuid;
    }

    /**
     * uuid is set only here and through setUuid, and both run Intrinsics.checkNotNullParameter on
     * the new value first.
     */
    public Autenticacao(String uuid) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        this.uuid = uuid;
    }


}
