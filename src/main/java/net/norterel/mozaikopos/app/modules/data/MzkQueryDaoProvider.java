package net.norterel.mozaikopos.app.modules.data;

import j.b0.c.p_2;
import j.b0.d.l_2;
import j.b0.d.y;

import net.norterel.mozaikopos.data.datasource.db.ConexaoDao;
import net.norterel.mozaikopos.data.datasource.db.MzkDB;

final class MzkQueryDaoProvider extends l_2<ConexaoDao> implements p_2<o.c.c.m.a, o.c.c.j.a, ConexaoDao> {
    public static final MzkQueryDaoProvider instance = new MzkQueryDaoProvider();

    MzkQueryDaoProvider() {
        super(2);
    }

    @Override
    public final ConexaoDao f(o.c.c.m.a scope, o.c.c.j.a it) {
        // MzkDB is resolved by class with no qualifier, so this fails unless DatabaseModule is
        // loaded; the DAO comes from that shared database.
        return ((MzkDB) scope.f(y.b(MzkDB.class), null, null)).conexaoDao();
    }
}
