package app.data.remote.repository;

import h.a.g_2;

import app.data.remote.api.PosApi;
import app.domain.repository.ModalidadeService;

import net.norterel.mozaikopos.domain.modelo.venda.ModalidadeR;

public final class RemoteModalidadeRepository implements ModalidadeService {
    private final PosApi api;

    public RemoteModalidadeRepository(PosApi mzkAPI) {
        this.api = mzkAPI;
    }

    /**
     * Takes no arguments: it always asks for the counter (balcão) modality. Only resultado is
     * returned.
     */
    @Override
    public g_2<ModalidadeR> buscarModalidade() {
        g_2<ModalidadeR> d = this.api.buscarModalidadeBalcao().d(it -> it.getResultado());
        return d;
    }
}
