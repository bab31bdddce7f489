/*
 * Fetches the default ModalidadeR from PosApi.getModalidadePadrao with no argument. Only the
 * reply's result is returned, so its message and error fields never reach the caller.
 */
package app.data.remote.repository;

import io.reactivex.Single;

import app.data.remote.api.PosApi;
import app.domain.repository.ModalidadeService;

import net.norterel.mozaikopos.domain.modelo.venda.ModalidadeR;

public final class RemoteModalidadeRepository implements ModalidadeService {
    private final PosApi api;

    public RemoteModalidadeRepository(PosApi mzkAPI) {
        this.api = mzkAPI;
    }

    @Override
    public Single<ModalidadeR> buscarModalidade() {
        return this.api.getModalidadePadrao().map(it -> it.getResultado());
    }
}
