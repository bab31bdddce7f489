package net.norterel.mozaikopos.app.di.login;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import net.norterel.mozaikopos.ui.login.LoginViewModel;

import app.data.remote.repository.ConexaoRepository;
import app.domain.repository.AutenticacaoService;
import app.domain.repository.CaixaService;
import app.domain.repository.PerfilService;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class LoginViewModelFactory extends Lambda<ViewModel> implements Function2<Scope, ParametersHolder, ViewModel> {

    public LoginViewModelFactory() {
        super(2);
    }

    /**
     * Resolves four dependencies, and if any one is missing this throws before the view model is
     * built. AutenticacaoService comes from the login modules and ConexaoRepository from DataModule,
     * so both module lists must be loaded.
     */
    public final ViewModel invoke(Scope receiver, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(receiver, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        Object autenticacaoService = receiver.get(Reflection.getOrCreateKotlinClass(AutenticacaoService.class), null, null);
        Object conexaoRepository = receiver.get(Reflection.getOrCreateKotlinClass(ConexaoRepository.class), null, null);
        Object perfilService = receiver.get(Reflection.getOrCreateKotlinClass(PerfilService.class), null, null);
        Object caixaService = receiver.get(Reflection.getOrCreateKotlinClass(CaixaService.class), null, null);
        // The arguments must stay in constructor order: login, conexao, configuracao, caixa.
        return new LoginViewModel((AutenticacaoService) autenticacaoService, (ConexaoRepository) conexaoRepository, (PerfilService) perfilService, (CaixaService) caixaService);
    }
}
