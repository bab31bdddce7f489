package net.norterel.mozaikopos.domain.modelo.seguranca;

import j.b0.d.k_2;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBase;

public final class Usuario extends EntidadeBase {
    //-----------------------------------------------------------------------------
    //  variaveis istancia
    private String nome;
    /*Nome de Usuario*/
    public final String getNome(){return nome;}
    public final void setNome(String v){k_2.f(v, "<set-?>"); this.nome = v;}
    private String senhaAcesso;
    /*Senha de acesso*/
    public final String getSenhaAcesso()
    {
        return senhaAcesso;
    }
    public final void setSenhaAcesso(String v)
    {
        k_2.f(v, "<set-?>");
        this.senhaAcesso = v;
    }

    //-----------------------------------------------------------------------------
    //  constructor - primary
    public Usuario(String nome, String senhaAcesso) {
        k_2.f(nome, "nome");
        k_2.f(senhaAcesso, "senhaAcesso");
        this.nome = nome;
        this.senhaAcesso = senhaAcesso;
    }




}
