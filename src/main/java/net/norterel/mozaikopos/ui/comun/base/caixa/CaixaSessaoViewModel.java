package net.norterel.mozaikopos.ui.comun.base.caixa;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.t;

import app.domain.repository.CaixaService;
import app.core.common.rx.RxSubscriber;
import app.callback.ErrorResultCallbacks;

import kotlin.Unit;

import net.norterel.mozaikopos.app.PerfilConfigHolder;
import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig;
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao;
import net.norterel.mozaikopos.domain.modelo.pos.ImpressoraR;
import net.norterel.mozaikopos.domain.modelo.pos.filtro.CaixaFluxo;
import net.norterel.mozaikopos.ui.comun.DisposableViewModel;
import net.norterel.mozaikopos.ui.comun.Resource;

/**
 * Two independent result streams: fluxoState answers the cash flow lookup and sessaoState answers
 * print requests. Each emits LOADING, then SUCCESSO or ERRO.
 */
public final class CaixaSessaoViewModel extends DisposableViewModel {

	private final CaixaService caixaRepository;

	private final t<Resource<CaixaSessao>> sessaoState;
	private final t<Resource<CaixaSessao>> fluxoState;


	public CaixaSessaoViewModel(CaixaService caixaRepositorio) {
		super();
		this.caixaRepository = caixaRepositorio;

		this.sessaoState = new t<>();
		this.fluxoState = new t<>();
	}

	public final LiveData<Resource<CaixaSessao>> getSessaoState() {
		return sessaoState;
	}

	public final LiveData<Resource<CaixaSessao>> getFluxoState() {
		return fluxoState;
	}

	/**
	 * Without a profile config nothing is posted, so observers get no update and no progress is
	 * shown.
	 */
	public final void loadCaixaFluxo() {
		PerfilConfig perfilConfig = PerfilConfigHolder.Companion.getConfig();

		if(perfilConfig != null) {
			fluxoState.k(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));

			h.a.q.b disposable = RxSubscriber.Companion.subscribe(caixaRepository.listarCaixas(perfilConfig.parse(CaixaFluxo.OUTROS)), new ErrorResultCallbacks<>(
					(CaixaSessao it) -> {
						fluxoState.k(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
						return Unit.INSTANCE;
					},
					(String it) -> {
						fluxoState.k(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));

						return Unit.INSTANCE;
					}));

			// The subscription joins the shared disposables so it can be released with the others.
			getDisposables().add(disposable);
		}
	}

	/**
	 * caixaId comes from the locally saved session. impressora may be null or an empty
	 * ImpressoraR. LOADING is posted before the request starts.
	 */
	public final void loadCaixaSessao(long caixaId, ImpressoraR impressora) {
		sessaoState.k(new Resource<>(Resource.Status.LOADING, null, null, null, 14, null));

		h.a.q.b disposable = RxSubscriber.Companion.subscribe(caixaRepository.imprimirCaixa(caixaId, impressora), new ErrorResultCallbacks<>(
				(CaixaSessao it) -> {
					sessaoState.k(new Resource<>(Resource.Status.SUCCESSO, it, null, null, 12, null));
					return Unit.INSTANCE;
				},
				(String it) -> {
					sessaoState.k(new Resource<>(Resource.Status.ERRO, null, null, it, 6, null));

					return Unit.INSTANCE;
				}));

		getDisposables().add(disposable);
	}
}
