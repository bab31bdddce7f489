package net.norterel.mozaikopos.app.modules.ui;

import j.b0.c.p_2;
import j.b0.d.l_2;
import j.b0.d.y;

import app.domain.repository.FormaPagamentoService;
import app.pos.core.data.remote.api.MzkAPI;
import app.data.remote.repository.RemoteFormaPagamentoRepository;

final class DataSourceFactory extends l_2<FormaPagamentoService> implements p_2<o.c.c.m.a, o.c.c.j.a, FormaPagamentoService> {
    public static final DataSourceFactory instance = new DataSourceFactory();

    DataSourceFactory() {
        super(2);
    }

    @Override
    public final FormaPagamentoService f(o.c.c.m.a scope, o.c.c.j.a it) {
        // Returns a RemoteFormaPagamentoRepository over MzkAPI; no MzkDB DAO is used, so this
        // works without DatabaseModule.
        return new RemoteFormaPagamentoRepository((MzkAPI) scope.f(y.b(MzkAPI.class), null, null));
    }
}
