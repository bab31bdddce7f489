package net.norterel.mozaikopos.app.di.modules;

import j.b0.c.p_2;
import j.b0.d.k_2;
import j.b0.d.l_2;
import j.b0.d.y;

import app.data.remote.api.PosApi;
import app.data.remote.repository.RemoteProdutoRepository;
import app.domain.repository.ProdutoService;

final class ProdutoServiceDefinition extends l_2<ProdutoService> implements p_2<o.c.c.m.a, o.c.c.j.a, ProdutoService> {
    public static final ProdutoServiceDefinition INSTANCE = new ProdutoServiceDefinition();

    ProdutoServiceDefinition() {
        super(2);
    }

    @Override
    public final ProdutoService f(o.c.c.m.a $this$single, o.c.c.j.a it) {
        k_2.f($this$single, "$this$single");
        k_2.f(it, "it");
        return new RemoteProdutoRepository((PosApi) $this$single.f(y.b(PosApi.class), null, null));
    }
}
