/*
 * Koin definition lambda that returns the ConexaoDao held by the MzkDB found in the resolving
 * scope; the parameters argument is ignored.
 */
package net.norterel.mozaikopos.app.modules.data;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import net.norterel.mozaikopos.data.datasource.db.ConexaoDao;
import net.norterel.mozaikopos.data.datasource.db.MzkDB;

final class ConexaoDaoProvider extends Lambda<ConexaoDao> implements Function2<Scope, ParametersHolder, ConexaoDao> {
    /**
     * invoke keeps no state, so one shared instance can be registered without building a new
     * lambda each time.
     */
    public static final ConexaoDaoProvider instance = new ConexaoDaoProvider();

    ConexaoDaoProvider() {
        // Arity 2 tells the Lambda base that invoke takes two arguments.
        super(2);
    }

    @Override
    public final ConexaoDao invoke(Scope scope, ParametersHolder it) {
        // MzkDB is resolved by class with no qualifier, so this fails unless DatabaseModule is
        // loaded; the DAO comes from that shared database.
        return ((MzkDB) scope.get(Reflection.getOrCreateKotlinClass(MzkDB.class), null, null)).conexaoDao();
    }
}
