/*
 * Registers MzkDB, PerfilConfigDao and ConexaoDao as root-scope singletons in a Koin module, each
 * found by its class alone. Koin calls invoke with the module being built, and declareDefinitions
 * repeats one sequence three times: wrap a provider in a BeanDefinition, hold it in a
 * SingleInstanceFactory, then index it under its primary type. Each object is created on its first
 * request and reused after that.
 */
package net.norterel.mozaikopos.app.modules.data;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.List;

import net.norterel.mozaikopos.data.datasource.db.ConexaoDao;
import net.norterel.mozaikopos.data.datasource.db.MzkDB;
import net.norterel.mozaikopos.data.datasource.db.PerfilConfigDao;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;

final class DatabaseModuleDefinition extends Lambda implements Function1 {
    public static final DatabaseModuleDefinition instance = new DatabaseModuleDefinition();

    DatabaseModuleDefinition() {
        super(1);
    }

    public final void declareDefinitions(Module module) {
        MzkDbFactory mzkDbFactory = MzkDbFactory.instance;
        // The root scope qualifier puts the MzkDB in the container's root scope rather than in a
        // custom scope.
        StringQualifier mzkDbQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind mzkDbKind = Kind.Singleton;
        // No secondary types, so the definition answers only for MzkDB itself, not for a supertype
        // or interface.
        List mzkDbList = CollectionsKt.emptyList();
        // The null qualifier means a plain get for MzkDB matches; a get with a named qualifier
        // would not.
        BeanDefinition mzkDbDefinition = new BeanDefinition<>(mzkDbQualifier, Reflection.getOrCreateKotlinClass(MzkDB.class), null, mzkDbFactory, mzkDbKind, mzkDbList);
        SingleInstanceFactory mzkDbHolder = new SingleInstanceFactory<>(mzkDbDefinition);
        // Indexing under the primary type is what lets a get find this holder.
        module.indexPrimaryType(mzkDbHolder);
        // DatabaseModule builds the module with module(false, ...), so this branch is skipped and
        // the database is built lazily on first request, not at Koin start.
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(mzkDbHolder);
        }
        new KoinDefinition<>(module, mzkDbHolder);
        // PerfilConfigDao and ConexaoDao go through the same singleton steps, so each DAO object
        // is created once per container.
        PerfilConfigDaoProvider perfilConfigDaoProvider = PerfilConfigDaoProvider.instance;
        StringQualifier perfilConfigDaoQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind perfilConfigDaoKind = Kind.Singleton;
        List perfilConfigDaoList = CollectionsKt.emptyList();
        BeanDefinition perfilConfigDaoDefinition = new BeanDefinition<>(perfilConfigDaoQualifier, Reflection.getOrCreateKotlinClass(PerfilConfigDao.class), null, perfilConfigDaoProvider, perfilConfigDaoKind, perfilConfigDaoList);
        SingleInstanceFactory perfilConfigDaoHolder = new SingleInstanceFactory<>(perfilConfigDaoDefinition);
        module.indexPrimaryType(perfilConfigDaoHolder);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(perfilConfigDaoHolder);
        }
        new KoinDefinition<>(module, perfilConfigDaoHolder);
        ConexaoDaoProvider conexaoDaoProvider = ConexaoDaoProvider.instance;
        StringQualifier conexaoDaoQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind conexaoDaoKind = Kind.Singleton;
        List conexaoDaoList = CollectionsKt.emptyList();
        BeanDefinition conexaoDaoDefinition = new BeanDefinition<>(conexaoDaoQualifier, Reflection.getOrCreateKotlinClass(ConexaoDao.class), null, conexaoDaoProvider, conexaoDaoKind, conexaoDaoList);
        SingleInstanceFactory conexaoDaoHolder = new SingleInstanceFactory<>(conexaoDaoDefinition);
        module.indexPrimaryType(conexaoDaoHolder);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(conexaoDaoHolder);
        }
        new KoinDefinition<>(module, conexaoDaoHolder);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast unchecked; anything other than a Module throws
        // ClassCastException.
        declareDefinitions((Module) obj);
        return Unit.INSTANCE;
    }
}
