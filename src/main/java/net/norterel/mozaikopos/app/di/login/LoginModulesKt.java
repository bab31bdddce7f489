/*
 * Gathers the two login Koin modules, the repository one and then the view-model one, into a
 * single list so they can be loaded together.
 */
package net.norterel.mozaikopos.app.di.login;

import kotlin.collections.CollectionsKt;

import java.util.List;

import org.koin.core.module.Module;

public final class LoginModulesKt {

    public static final List<Module> getModules() {

        return CollectionsKt.listOf(LoginRepositoryModule.getModule(), LoginViewModelModule.getModule());
    }
}
