package net.norterel.mozaikopos.app.di.modules;

import j.b0.c.p_2;
import j.b0.d.k_2;
import j.b0.d.l_2;
import j.b0.d.y;

import app.data.remote.api.PosApi;
import app.data.remote.repository.RemoteEstabelecimentoRepository;
import app.domain.repository.EstabelecimentoService;

final class EstabelecimentoServiceDefinition extends l_2<EstabelecimentoService> implements p_2<o.c.c.m.a, o.c.c.j.a, EstabelecimentoService> {
    public static final EstabelecimentoServiceDefinition INSTANCE = new EstabelecimentoServiceDefinition();

    EstabelecimentoServiceDefinition() {
        super(2);
    }

    @Override
    public final EstabelecimentoService f(o.c.c.m.a $this$single, o.c.c.j.a it) {
        k_2.f($this$single, "$this$single");
        k_2.f(it, "it");
        return new RemoteEstabelecimentoRepository((PosApi) $this$single.f(y.b(PosApi.class), null, null));
    }
}
