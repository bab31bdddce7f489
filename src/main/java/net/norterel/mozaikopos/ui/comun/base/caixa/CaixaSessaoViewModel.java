/*
 * Feeds CaixaSessaoDialog with two LiveData streams of Resource<CaixaSessao>: fluxoState carries
 * the session found by listarCaixas, and sessaoState carries the result of imprimirCaixa. Each
 * load posts LOADING, subscribes to the CaixaService call through RxHelper, and then posts
 * SUCCESSO with the session or ERRO with the message. Each subscription is added to
 * getDisposables() from the DisposableViewModel base.
 */
package net.norterel.mozaikopos.ui.comun.base.caixa;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.domain.repository.CaixaService;
import core.android.app.rx.RxHelper;
import io.reactivex.disposables.Disposable;
import app.callback.ErrorResultCallbacks;

import kotlin.Unit;

import net.norterel.mozaikopos.app.PerfilConfigHolder;
import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig;
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao;
import net.norterel.mozaikopos.domain.modelo.pos.ImpressoraR;
import net.norterel.mozaikopos.domain.modelo.pos.filtro.CaixaFluxo;
import net.norterel.mozaikopos.ui.comun.DisposableViewModel;
import net.norterel.mozaikopos.ui.comun.Resource;

public final class CaixaSessaoViewModel extends DisposableViewModel {

	private final CaixaService caixaRepository;

	private final MutableLiveData<Resource<CaixaSessao>> sessaoState;
	private final MutableLiveData<Resource<CaixaSessao>> fluxoState;


	public CaixaSessaoViewModel(CaixaService caixaRepositorio) {
		super();
		this.caixaRepository = caixaRepositorio;

		this.sessaoState = new MutableLiveData<>();
		this.fluxoState = new MutableLiveData<>();
	}

	/**
	 * Exposed as read-only LiveData, so only this class posts values.
	 */
	public final LiveData<Resource<CaixaSessao>> getSessaoState() {
		return sessaoState;
	}

	public final LiveData<Resource<CaixaSessao>> getFluxoState() {
		return fluxoState;
	}

	/**
	 * When PerfilConfigHolder has no config, nothing happens, not even LOADING, so fluxoState's
	 * observers receive nothing new.
	 */
	public final void loadCaixaFluxo() {
		PerfilConfig perfilConfig = PerfilConfigHolder.Companion.getConfig();

		if(perfilConfig != null) {
			// postValue delivers on the main thread. If several values are posted before delivery,
			// observers see only the last one.
			fluxoState.postValue(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));

			// The listarCaixas filter is built by parsing the profile config with
			// CaixaFluxo.OUTROS.
			Disposable disposable = RxHelper.Companion.subscribe(caixaRepository.listarCaixas(perfilConfig.parse(CaixaFluxo.OUTROS)), new ErrorResultCallbacks<>(
					(CaixaSessao it) -> {
						fluxoState.postValue(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
						return Unit.INSTANCE;
					},
					(String it) -> {
						fluxoState.postValue(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));

						return Unit.INSTANCE;
					}));

			getDisposables().add(disposable);
		}
	}

	/**
	 * Needs no profile config, unlike loadCaixaFluxo. impressora may be null, which happens when
	 * the dialog had no context.
	 */
	public final void loadCaixaSessao(long caixaId, ImpressoraR impressora) {
		sessaoState.postValue(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));

		Disposable disposable = RxHelper.Companion.subscribe(caixaRepository.imprimirCaixa(caixaId, impressora), new ErrorResultCallbacks<>(
				(CaixaSessao it) -> {
					sessaoState.postValue(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
					return Unit.INSTANCE;
				},
				(String it) -> {
					sessaoState.postValue(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));

					return Unit.INSTANCE;
				}));

		// Kept with the other subscriptions, so a repeated print adds another disposable rather
		// than replacing the earlier one.
		getDisposables().add(disposable);
	}
}
