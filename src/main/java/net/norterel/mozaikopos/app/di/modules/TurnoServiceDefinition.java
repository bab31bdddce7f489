package net.norterel.mozaikopos.app.di.modules;

import j.b0.c.p_2;
import j.b0.d.k_2;
import j.b0.d.l_2;
import j.b0.d.y;

import app.data.remote.api.PosApi;
import app.data.remote.repository.RemoteTurnoRepository;
import app.domain.repository.TurnoService;

final class TurnoServiceDefinition extends l_2<TurnoService> implements p_2<o.c.c.m.a, o.c.c.j.a, TurnoService> {
    public static final TurnoServiceDefinition INSTANCE = new TurnoServiceDefinition();

    TurnoServiceDefinition() {
        super(2);
    }

    @Override
    public final TurnoService f(o.c.c.m.a $this$single, o.c.c.j.a it) {
        k_2.f($this$single, "$this$single");
        k_2.f(it, "it");
        return new RemoteTurnoRepository((PosApi) $this$single.f(y.b(PosApi.class), null, null));
    }
}
