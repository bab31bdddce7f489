/*
 * Turns a Usuario or an Autenticacao into a LoginDTO. Each method sends its argument to the
 * matching PosApi call (login or autenticar), passes that Single through
 * ApiResultExtensionsKt.unwrapResult and returns that call's output unchanged.
 */
package app.data.remote.repository;

import io.reactivex.Single;

import app.data.remote.api.PosApi;
import app.domain.repository.AutenticacaoService;

import net.norterel.mozaikopos.domain.modelo.seguranca.Autenticacao;
import net.norterel.mozaikopos.domain.modelo.seguranca.LoginDTO;
import net.norterel.mozaikopos.domain.modelo.seguranca.Usuario;
import net.norterel.mozaikopos.util.extensions.ApiResultExtensionsKt;

public final class RemoteLoginRepository implements AutenticacaoService {

    /**
     * Not final, but only the constructor assigns it here.
     */
    private PosApi api;

    public RemoteLoginRepository(PosApi mAPI) {
        api = mAPI;
    }

    @Override
    public Single<LoginDTO> loginUsuario(Usuario usuario) {
        return ApiResultExtensionsKt.unwrapResult(api.login(usuario));
    }

    @Override
    public Single<LoginDTO> loginAutenticacao(Autenticacao autenticacao) {
        return ApiResultExtensionsKt.unwrapResult(api.autenticar(autenticacao));
    }

}
