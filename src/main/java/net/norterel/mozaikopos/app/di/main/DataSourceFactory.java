package net.norterel.mozaikopos.app.di.main;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import shared.pos.core.data.datasource.remote.RemoteDataSource;
import shared.pos.core.data.repository.DispositivoRepositoryImpl;
import shared.pos.core.domain.repository.DispositivoRepository;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Despite its name, this builds the DispositivoRepository singleton by wrapping the
 * RemoteDataSource resolved from the same scope.
 */
final class DataSourceFactory extends Lambda implements Function2<Scope, ParametersHolder, DispositivoRepository> {
    /**
     * The factory is stateless, so one shared instance is enough.
     */
    public static final DataSourceFactory instance = new DataSourceFactory();

    DataSourceFactory() {
        super(2);
    }

    @Override
    public final DispositivoRepository invoke(Scope receiver, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(receiver, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DispositivoRepositoryImpl((RemoteDataSource) receiver.get(Reflection.getOrCreateKotlinClass(RemoteDataSource.class), null, null));
    }
}
