package net.norterel.mozaikopos.app.di.modules;

import j.b0.c.p_2;
import j.b0.d.k_2;
import j.b0.d.l_2;
import j.b0.d.y;

import app.data.remote.api.PosApi;
import app.data.remote.repository.RemoteTabelaPrecoRepository;
import app.domain.repository.TabelaPrecoService;

final class TabelaPrecoServiceDefinition extends l_2<TabelaPrecoService> implements p_2<o.c.c.m.a, o.c.c.j.a, TabelaPrecoService> {
    public static final TabelaPrecoServiceDefinition INSTANCE = new TabelaPrecoServiceDefinition();

    TabelaPrecoServiceDefinition() {
        super(2);
    }

    @Override
    public final TabelaPrecoService f(o.c.c.m.a $this$single, o.c.c.j.a it) {
        k_2.f($this$single, "$this$single");
        k_2.f(it, "it");
        return new RemoteTabelaPrecoRepository((PosApi) $this$single.f(y.b(PosApi.class), null, null));
    }
}
