package net.norterel.mozaikopos.domain.modelo.seguranca;

import j.b0.d.k_2;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeMzk;

public final class Instalacao extends EntidadeMzk {
    private String nome;
    private String uuid;

    public final String getNome() {
        return this.nome;
    }

    public final void setNome(String nome) {
        k_2.f(nome, "<set-?>");
        this.nome = nome;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final void setUuid(String uuid) {
        k_2.f(uuid, "<set-?>");
        this.uuid = uuid;
    }

    /**
     * Takes uuid before nome, the reverse of the field order; both are Strings, so swapped
     * arguments still compile.
     */
    public Instalacao(String uuid, String nome) {
        k_2.f(uuid, "uuid");
        k_2.f(nome, "nome");
        this.uuid = uuid;
        this.nome = nome;
    }
}
