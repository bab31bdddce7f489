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

/**
 * Declares MzkDB and its two DAOs, each as a Singleton looked up by class with no qualifier.
 */
final class DatabaseModuleDefinition extends Lambda implements Function1 {
    public static final DatabaseModuleDefinition instance = new DatabaseModuleDefinition();

    DatabaseModuleDefinition() {
        super(1);
    }

    public final void declareDefinitions(Module module) {
        MzkDbFactory factory = MzkDbFactory.instance;
        StringQualifier scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind = Kind.Singleton;
        List list = CollectionsKt.emptyList();
        // Both DAO providers resolve MzkDB by class, so this definition must be loaded wherever
        // either DAO is requested.
        BeanDefinition definition = new BeanDefinition<>(scopeQualifier, Reflection.getOrCreateKotlinClass(MzkDB.class), null, factory, kind, list);
        SingleInstanceFactory holder = new SingleInstanceFactory<>(definition);
        module.indexPrimaryType(holder);
        // Every registration in these modules is followed by this same conditional step; repeat it
        // for any definition added.
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(holder);
        }
        new KoinDefinition<>(module, holder);
        MzkDaoProvider provider = MzkDaoProvider.instance;
        StringQualifier scopeQualifier2 = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind2 = Kind.Singleton;
        List list2 = CollectionsKt.emptyList();
        BeanDefinition definition2 = new BeanDefinition<>(scopeQualifier2, Reflection.getOrCreateKotlinClass(PerfilConfigDao.class), null, provider, kind2, list2);
        SingleInstanceFactory holder2 = new SingleInstanceFactory<>(definition2);
        module.indexPrimaryType(holder2);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(holder2);
        }
        new KoinDefinition<>(module, holder2);
        MzkQueryDaoProvider queryProvider = MzkQueryDaoProvider.instance;
        StringQualifier scopeQualifier3 = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind3 = Kind.Singleton;
        List list3 = CollectionsKt.emptyList();
        BeanDefinition definition3 = new BeanDefinition<>(scopeQualifier3, Reflection.getOrCreateKotlinClass(ConexaoDao.class), null, queryProvider, kind3, list3);
        SingleInstanceFactory holder3 = new SingleInstanceFactory<>(definition3);
        module.indexPrimaryType(holder3);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(holder3);
        }
        new KoinDefinition<>(module, holder3);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast unchecked; anything other than a Module throws
        // ClassCastException.
        declareDefinitions((Module) obj);
        return Unit.INSTANCE;
    }
}
