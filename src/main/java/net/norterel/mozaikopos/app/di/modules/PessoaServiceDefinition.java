package net.norterel.mozaikopos.app.di.modules;

import j.b0.c.p_2;
import j.b0.d.k_2;
import j.b0.d.l_2;
import j.b0.d.y;

import app.data.remote.api.PosApi;
import app.data.remote.repository.PessoaRepository;
import app.domain.repository.PessoaService;

final class PessoaServiceDefinition extends l_2<PessoaService> implements p_2<o.c.c.m.a, o.c.c.j.a, PessoaService> {
    public static final PessoaServiceDefinition INSTANCE = new PessoaServiceDefinition();

    PessoaServiceDefinition() {
        super(2);
    }

    @Override
    public final PessoaService f(o.c.c.m.a $this$single, o.c.c.j.a it) {
        k_2.f($this$single, "$this$single");
        k_2.f(it, "it");
        return new PessoaRepository((PosApi) $this$single.f(y.b(PosApi.class), null, null));
    }
}
