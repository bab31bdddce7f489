/*
 * Declares two login routes, one from a Usuario and one from an Autenticacao, each emitting a
 * LoginDTO.
 */
package app.domain.repository;

import io.reactivex.Single;

import net.norterel.mozaikopos.domain.modelo.seguranca.Autenticacao;
import net.norterel.mozaikopos.domain.modelo.seguranca.LoginDTO;
import net.norterel.mozaikopos.domain.modelo.seguranca.Usuario;

public interface AutenticacaoService {
    Single<LoginDTO> loginUsuario(Usuario usuario);

    Single<LoginDTO> loginAutenticacao(Autenticacao autenticacao);
}
