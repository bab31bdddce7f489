package app.domain.repository;

import h.a.g_2;

import net.norterel.mozaikopos.domain.modelo.seguranca.Autenticacao;
import net.norterel.mozaikopos.domain.modelo.seguranca.LoginDTO;
import net.norterel.mozaikopos.domain.modelo.seguranca.Usuario;

/**
 * Both login paths return LoginDTO, starting from either Usuario or Autenticacao.
 */
public interface AutenticacaoService {
    g_2<LoginDTO> loginUsuario(Usuario usuario);

    g_2<LoginDTO> loginAutenticacao(Autenticacao autenticacao);
}
