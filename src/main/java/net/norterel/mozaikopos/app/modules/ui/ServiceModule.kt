/*
 * Koin module with four singleton services, a PhoneIdentifier factory and six view models. Nothing
 * is built when the module loads: each lambda runs on its first request, and every get() is
 * resolved by the type its constructor parameter expects, from this module or any other loaded
 * one. Singles are kept for the life of the Koin context, while factory and viewModel build a new
 * instance per request.
 */
package net.norterel.mozaikopos.app.modules.ui

import android.content.Context
import android.telephony.TelephonyManager
import app.data.remote.repository.AmbienteRepository
import app.data.remote.repository.CaixaRepository
import app.data.remote.repository.RemoteImpressoraRepository
import app.data.remote.repository.RemotePerfilRepository
import app.device.PhoneIdentifier
import app.domain.repository.AmbienteService
import app.domain.repository.CaixaService
import app.domain.repository.ImpressoraService
import app.domain.repository.PerfilService
import net.norterel.mozaikopos.ui.caixa.CaixaViewModel
import net.norterel.mozaikopos.ui.comun.base.ambiente.AmbienteViewModel
import net.norterel.mozaikopos.ui.comun.base.caixa.CaixaSessaoViewModel
import net.norterel.mozaikopos.ui.comun.base.impressora.ImpressoraViewModel
import net.norterel.mozaikopos.ui.comun.dialog.perfil.PerfilListViewModel
import net.norterel.mozaikopos.ui.perfil.PerfilViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The services that no other module declares (each over PosApi from NetworkModule; the profile
 * service also over the Room PerfilConfigDao), the device identity LoginActivity injects, and the
 * view models of the screens that use these services.
 */
val serviceModule = module {
    // single<CaixaService> registers the repository under the interface, so code must ask for
    // CaixaService, not CaixaRepository.
    single<CaixaService> { CaixaRepository(get()) }
    single<AmbienteService> { AmbienteRepository(get()) }
    single<ImpressoraService> { RemoteImpressoraRepository(get()) }
    single<PerfilService> { RemotePerfilRepository(get(), get()) }

    // androidContext() throws unless Koin was started with an Android context.
    factory {
        PhoneIdentifier(
            androidContext(),
            androidContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        )
    }

    viewModel { CaixaViewModel(get()) }
    viewModel { CaixaSessaoViewModel(get()) }
    viewModel { AmbienteViewModel(get()) }
    viewModel { ImpressoraViewModel(get()) }
    viewModel { PerfilViewModel(get(), get()) }
    viewModel { PerfilListViewModel(get()) }
}
