package net.norterel.mozaikopos.app.modules.ui;

import j.b0.c.p_2;
import j.b0.d.l_2;
import j.b0.d.y;

import app.domain.repository.ContaService;
import app.pos.core.data.remote.api.MzkAPI;
import app.data.remote.repository.ContaRepository;

final class RepositoryFactory extends l_2<ContaService> implements p_2<o.c.c.m.a, o.c.c.j.a, ContaService> {
    public static final RepositoryFactory instance = new RepositoryFactory();

    RepositoryFactory() {
        super(2);
    }

    @Override
    public final ContaService f(o.c.c.m.a scope, o.c.c.j.a it) {
        // Returns a ContaRepository; MzkAPI is resolved by class with no qualifier, so
        // NetworkModule must be loaded.
        return new ContaRepository((MzkAPI) scope.f(y.b(MzkAPI.class), null, null));
    }
}
