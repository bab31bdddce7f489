/*
 * Login result: user name, token, the list of Instalacao and a licensing flag, plus an optional
 * display name. usuario, token and instalacoes are rejected if null in both the constructor and
 * the setters, licenciado is a primitive, and nome stays nullable. The mask constructor supplies
 * defaults for instalacoes and licenciado before handing everything to the primary constructor.
 */
package net.norterel.mozaikopos.domain.modelo.seguranca;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import net.norterel.mozaikopos.domain.modelo.comun.EntidadeMzk;

public final class LoginDTO extends EntidadeMzk {

    private String usuario;
    public final String getUsuario(){return this.usuario;}
    public final void setUsuario(String v){Intrinsics.checkNotNullParameter(v, "<set-?>"); this.usuario = v;}

    //---------  --------------------------------------------------------------------
    private String token;
    public final String getToken(){return token;}
    public final void setToken(String v){ Intrinsics.checkNotNullParameter(v, "<set-?>"); this.token = v;}

    //-----------------------------------------------------------------------------
    private List<Instalacao> instalacoes;
    public final List<Instalacao> getInstalacoes(){ return this.instalacoes;}
    /**
     * The list is stored as given, with no copy, so later changes made by the caller show through
     * getInstalacoes.
     */
    public final void setInstalacoes(List<Instalacao> v){Intrinsics.checkNotNullParameter(v, "<set-?>"); this.instalacoes = v;}

    //-----------------------------------------------------------------------------
    private boolean licenciado;
    public final boolean getLicenciado(){ return this.licenciado;}
    public final  void setLicenciado(boolean v){this.licenciado=v;}

    //-----------------------------------------------------------------------------
    private String nome;
    public final String getNome(){ return nome;}
    /**
     * Unlike the other String fields, nome skips the Intrinsics.checkNotNullParameter call here and
     * in the constructor, so it can hold null.
     */
    public final void setNome(String v){this.nome = v;}


    public LoginDTO(String usuario, String token,
                    List<Instalacao> instalacoes, boolean licenciado, String nome) {

        Intrinsics.checkNotNullParameter(usuario, "usuario");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(instalacoes, "instalacoes");

        this.usuario = usuario;
        this.token = token;
        this.instalacoes = instalacoes;
        this.licenciado = licenciado;
        this.nome = nome;
    }

    public LoginDTO(String usuario, String token, List instalacoes, boolean licenciado, String nome, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 4 replaces instalacoes with a new empty ArrayList, so each such call gets its own
        // list, and bit 8 forces licenciado to false. usuario, token and nome have no bit and pass
        // straight through, so usuario and token must still be non-null. For example, mask 12
        // yields an empty list and false whatever the instalacoes and licenciado arguments were.
        this(usuario, token, (int)(mask & 4) != 0 ? (List)(new ArrayList()) : instalacoes, (int)(mask & 8) != 0 ? false : licenciado, nome);
    }

}
