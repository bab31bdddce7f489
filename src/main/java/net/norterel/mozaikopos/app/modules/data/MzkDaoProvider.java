package net.norterel.mozaikopos.app.modules.data;

import j.b0.c.p_2;
import j.b0.d.l_2;
import j.b0.d.y;

import net.norterel.mozaikopos.data.datasource.db.MzkDB;
import net.norterel.mozaikopos.data.datasource.db.PerfilConfigDao;

final class MzkDaoProvider extends l_2<PerfilConfigDao> implements p_2<o.c.c.m.a, o.c.c.j.a, PerfilConfigDao> {
    public static final MzkDaoProvider instance = new MzkDaoProvider();

    MzkDaoProvider() {
        super(2);
    }

    @Override
    public final PerfilConfigDao f(o.c.c.m.a scope, o.c.c.j.a it) {
        // MzkDB is resolved by class with no qualifier, so this fails unless DatabaseModule is
        // loaded; the DAO comes from that shared database.
        return ((MzkDB) scope.f(y.b(MzkDB.class), null, null)).perfilConfigDao();
    }
}
