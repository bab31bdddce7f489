package net.norterel.mozaikopos.app.modules.data;

import androidx.room.q0;
import androidx.room.r0;

import j.b0.c.p_2;
import j.b0.d.l_2;

import net.norterel.mozaikopos.data.datasource.db.MzkDB;

final class MzkDbFactory extends l_2<MzkDB> implements p_2<o.c.c.m.a, o.c.c.j.a, MzkDB> {
    public static final MzkDbFactory instance = new MzkDbFactory();

    MzkDbFactory() {
        super(2);
    }

    @Override
    public final MzkDB f(o.c.c.m.a scope, o.c.c.j.a it) {
        // Called for the Singleton MzkDB definition; the database is built from the scope's
        // application context.
        r0.a builder = q0.a(o.c.a.b.b.b.a(scope), MzkDB.class, "mozaiko");
        // Must stay ahead of a(), which produces the MzkDB.
        builder.b();
        return (MzkDB) builder.a();
    }
}
