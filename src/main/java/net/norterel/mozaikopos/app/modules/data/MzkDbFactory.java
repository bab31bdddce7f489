/*
 * Koin provider that builds the Room database MzkDB, stored in the database file named mozaiko.
 */
package net.norterel.mozaikopos.app.modules.data;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import static org.koin.android.ext.koin.ModuleExtKt.androidContext;

import net.norterel.mozaikopos.data.datasource.db.MzkDB;

final class MzkDbFactory extends Lambda<MzkDB> implements Function2<Scope, ParametersHolder, MzkDB> {
    public static final MzkDbFactory instance = new MzkDbFactory();

    MzkDbFactory() {
        super(2);
    }

    @Override
    public final MzkDB invoke(Scope scope, ParametersHolder it) {
        // androidContext reads the Context given to Koin at startup, so Koin must be started with
        // an Android context before MzkDB is first requested.
        RoomDatabase.Builder<MzkDB> builder = Room.databaseBuilder(androidContext(scope), MzkDB.class, "mozaiko");
        // Must stay ahead of build(), which produces the MzkDB.
        builder.fallbackToDestructiveMigration();
        return builder.build();
    }
}
