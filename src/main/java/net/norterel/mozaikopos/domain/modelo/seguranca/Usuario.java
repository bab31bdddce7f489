/*
 * User credentials made of a name and an access password, both kept non-null by the constructor
 * and by each setter. The password is stored and returned exactly as passed, with no change made
 * to it in this class. The constructor checks both arguments before writing either field.
 */
package net.norterel.mozaikopos.domain.modelo.seguranca;

import kotlin.jvm.internal.Intrinsics;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBase;

public final class Usuario extends EntidadeBase {
    //-----------------------------------------------------------------------------
    //  variaveis istancia
    private String nome;
    /*Nome de Usuario*/
    public final String getNome(){return nome;}
    public final void setNome(String nome){Intrinsics.checkNotNullParameter(nome, "<set-?>"); this.nome = nome;}
    private String senhaAcesso;
    /*Senha de acesso*/
    public final String getSenhaAcesso()
    {
        return senhaAcesso;
    }
    public final void setSenhaAcesso(String senhaAcesso)
    {
        Intrinsics.checkNotNullParameter(senhaAcesso, "<set-?>");
        this.senhaAcesso = senhaAcesso;
    }

    //-----------------------------------------------------------------------------
    //  constructor - primary
    public Usuario(String nome, String senhaAcesso) {
        Intrinsics.checkNotNullParameter(nome, "nome");
        Intrinsics.checkNotNullParameter(senhaAcesso, "senhaAcesso");
        this.nome = nome;
        this.senhaAcesso = senhaAcesso;
    }




}
