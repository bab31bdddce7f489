/*
 * Installation record with a uuid and a nome, both kept non-null because the constructor and each
 * setter reject null before writing. The constructor takes uuid first and nome second, the reverse
 * of the field order, and positional callers must follow it.
 */
package net.norterel.mozaikopos.domain.modelo.seguranca;

import kotlin.jvm.internal.Intrinsics;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeMzk;

public final class Instalacao extends EntidadeMzk {
    private String nome;
    private String uuid;

    public final String getNome() {
        return this.nome;
    }

    public final void setNome(String nome) {
        Intrinsics.checkNotNullParameter(nome, "<set-?>");
        this.nome = nome;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final void setUuid(String uuid) {
        Intrinsics.checkNotNullParameter(uuid, "<set-?>");
        this.uuid = uuid;
    }

    public Instalacao(String uuid, String nome) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Intrinsics.checkNotNullParameter(nome, "nome");
        this.uuid = uuid;
        this.nome = nome;
    }
}
