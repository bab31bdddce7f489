/*
 * Koin definition lambda that returns the PerfilConfigDao of the MzkDB found in the resolving
 * scope, ignoring the caller's parameters, for any definition that asks for that DAO by type.
 */
package net.norterel.mozaikopos.app.modules.data;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import net.norterel.mozaikopos.data.datasource.db.MzkDB;
import net.norterel.mozaikopos.data.datasource.db.PerfilConfigDao;

final class PerfilConfigDaoProvider extends Lambda<PerfilConfigDao> implements Function2<Scope, ParametersHolder, PerfilConfigDao> {
    /**
     * invoke keeps no state, so one shared instance is enough.
     */
    public static final PerfilConfigDaoProvider instance = new PerfilConfigDaoProvider();

    PerfilConfigDaoProvider() {
        // Arity 2 matches Function2: the scope and the parameters.
        super(2);
    }

    @Override
    public final PerfilConfigDao invoke(Scope scope, ParametersHolder it) {
        // MzkDB is resolved by class with no qualifier, so this fails unless DatabaseModule is
        // loaded; the DAO comes from that shared database.
        return ((MzkDB) scope.get(Reflection.getOrCreateKotlinClass(MzkDB.class), null, null)).perfilConfigDao();
    }
}
