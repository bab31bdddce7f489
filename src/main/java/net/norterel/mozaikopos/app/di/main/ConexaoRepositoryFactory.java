/*
 * Holds the function Koin runs to create ConexaoRepository. invoke checks its arguments, resolves
 * PosApi, then resolves MzkDB and asks it for conexaoDao(), and passes both to the constructor.
 * The repository receives the DAO, not the database object.
 */
package net.norterel.mozaikopos.app.di.main;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import net.norterel.mozaikopos.data.datasource.db.MzkDB;

import app.data.remote.api.PosApi;
import app.data.remote.repository.ConexaoRepository;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds the ConexaoRepository singleton from PosApi and MzkDB. Both must be bound
 * in a loaded module, or the first lookup throws.
 */
final class ConexaoRepositoryFactory extends Lambda<ConexaoRepository> implements Function2<Scope, ParametersHolder, ConexaoRepository> {
    /**
     * The class has no fields, so one shared instance is enough.
     */
    public static final ConexaoRepositoryFactory instance = new ConexaoRepositoryFactory();

    ConexaoRepositoryFactory() {
        super(2);
    }

    @Override
    public final ConexaoRepository invoke(Scope receiver, ParametersHolder it) {
        // If either argument is null, this check throws before PosApi or MzkDB is looked up.
        Intrinsics.checkNotNullParameter(receiver, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The constructor takes the remote source first and then the database.
        return new ConexaoRepository((PosApi) receiver.get(Reflection.getOrCreateKotlinClass(PosApi.class), null, null), ((MzkDB) receiver.get(Reflection.getOrCreateKotlinClass(MzkDB.class), null, null)).conexaoDao());
    }
}
