/*
 * Shows the current CaixaSessao in a full-width dialog without a title bar, and offers a button
 * that prints its position through CashSessionPrinter. In onCreate the dialog starts observing
 * fluxoState and asks the view model for the session. A closed session raises a non-cancelable
 * alert that clears the local session, brings up ProdutoListaActivity and dismisses. An open
 * session is saved locally and shown. When the view is created, the labels are filled from the
 * locally stored session, and the print button observes sessaoState and requests a print by the
 * stored session's id. On success it prints the result and dismisses.
 */
package net.norterel.mozaikopos.ui.comun.base.caixa;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;


import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.app.PerfilConfigHolder;
import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig;
import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao;
import net.norterel.mozaikopos.domain.modelo.pos.ImpressoraR;
import net.norterel.mozaikopos.integration.PrinterProvider;
import net.norterel.mozaikopos.integration.printer.CashSessionPrinter;
import net.norterel.mozaikopos.ui.comun.Resource;
import net.norterel.mozaikopos.ui.produto.ProdutoListaActivity;
import net.norterel.mozaikopos.util.extensions.ContextExtensionsKt;
import net.norterel.mozaikopos.util.extensions.FragmentExtensionsKt;

import org.jetbrains.anko.AndroidDialogsKt;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class CaixaSessaoDialog extends DialogFragment {

	/**
	 * Holds the session from the latest successful load of either kind.
	 */
	private CaixaSessao caixaSessao;
	/**
	 * Views found by findCachedView, kept until onDestroyView clears them.
	 */
	public Map<Integer, View> viewCache;
    private final Lazy viewModel;

	public CaixaSessaoDialog(PerfilConfig perfilConfig) {
	    super();
		viewCache = new LinkedHashMap<>();

		// The fragment itself supplies the ViewModelStore, so the view model lives as long as this
		// dialog rather than its activity.
		Function0<Fragment> ownerProducer = () -> this;

        // The view model is created on first access, bound to this fragment's view model store.
        viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> {
            Fragment fragment = this;
            Qualifier qualifier = null;
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
            Function0 extrasProducer = null;
            CreationExtras defaultViewModelCreationExtras;

            // extrasProducer is null here, so the fragment's default creation extras are always
            // used.
            if (extrasProducer == null || (defaultViewModelCreationExtras = (CreationExtras) extrasProducer.invoke()) == null) {
                defaultViewModelCreationExtras = fragment.getDefaultViewModelCreationExtras();
            }

            Function0 parameters = null;
            // resolveViewModel builds CaixaSessaoViewModel from this fragment's Koin scope, with
            // no qualifier and no parameters.
            Scope scope = AndroidKoinScopeExtKt.getKoinScope(fragment);
            KClass clazz = Reflection.getOrCreateKotlinClass(CaixaSessaoViewModel.class);
            return GetViewModelKt.resolveViewModel(clazz, viewModelStore, null, defaultViewModelCreationExtras, qualifier, scope, parameters);
        });
	}

	/**
	 * The first call triggers the lazy resolution. LazyThreadSafetyMode.NONE means it must only be
	 * reached from one thread, which here is the main thread via lifecycle callbacks, observers
	 * and click listeners.
	 */
	private final CaixaSessaoViewModel getViewModel() {
	    return (CaixaSessaoViewModel) viewModel.getValue();
    }

	private void observeCaixaStatus() {
		// Removing earlier observers first means a repeated call cannot leave two handlers
		// reacting to the same emission.
		getViewModel().getFluxoState().removeObservers(this);
		getViewModel().getFluxoState().observe(this, resource -> {
			final Context context = getContext();

			if (context != null) {
				// Progress from an earlier emission is dismissed before each new one, so LOADING
				// followed by SUCCESSO or ERRO leaves no spinner behind.
				ContextExtensionsKt.dismissProgress(context);

				Resource.Status status = resource.getStatus();

				switch (status) {
					case LOADING: {
						ContextExtensionsKt.showProgress$default(context, null, 1, null);
						break;
					}
					case ERRO: {
						String message = resource.getMessage();

						// Falls back to the generic session-retrieval error text when the
						// repository sent no message.
						if (message == null) {
							message = context.getString(R.string.msg_erro_recuperar_caixa_sessao);
						}

						FragmentExtensionsKt.showLongToast(this, message);
						break;
					}
					case SUCCESSO: {
						CaixaSessao sessao = resource.getData();

						if (sessao != null) {
							// A closed session is neither stored nor shown. The user must press
							// the alert's only button, since the alert cannot be cancelled.
							if(sessao.estaFechado()) {
								AndroidDialogsKt.alert(context, alert ->  {
									alert.setTitleResource(R.string.dialog_titulo_padrao);
									alert.setMessage("Caixa está fechado.");
									alert.setCancelable(false);

									alert.positiveButton(R.string.label_fechar, (dialog) -> {
										// Clears the locally stored session, then starts
										// ProdutoListaActivity. FLAG_ACTIVITY_CLEAR_TOP finishes
										// any activities above it if it is already in the task.
										sessao.limparCaixaSessaoLocal();

										Intent mainIntent = new Intent(getActivity(), ProdutoListaActivity.class);
										mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										context.startActivity(mainIntent);

										dismiss();

										return Unit.INSTANCE;
									});

									return Unit.INSTANCE;
								}).show();

								return;
							}

							caixaSessao = sessao;
							// Saves the open session through salvarCaixaSessaoLocal. Both
							// setupViews and loadCaixaSessao read the stored session through
							// getSessaoLocal.
							caixaSessao.salvarCaixaSessaoLocal();

							showSessao(sessao);
						} else {
							// Success without data is handled as a failure: a toast, then the
							// dialog closes.
							FragmentExtensionsKt.showLongToast(this, "API não retornou os dados referente a sessão do Caixa.");
							dismiss();
						}

						break;
					}
				}
			}
		});
	}

	/**
	 * Registers the sessaoState observer, then requests the print. Nothing is requested when there
	 * is no stored session or it has no id, so the observer then gets no new value.
	 */
	private void loadCaixaSessao() {
		getViewModel().getSessaoState().removeObservers(this);
		getViewModel().getSessaoState().observe(this, resource -> {
			final Context context = getContext();

			if (context != null) {
				ContextExtensionsKt.dismissProgress(context);

				Resource.Status status = resource.getStatus();

				switch (status) {
					case LOADING: {
						ContextExtensionsKt.showProgress$default(context, null, 1, null);
						break;
					}
					case ERRO: {
						String message = resource.getMessage();

						if (message == null) {
							message = context.getString(R.string.msg_erro_recuperar_caixa_sessao);
						}

						FragmentExtensionsKt.showLongToast(this, message);
						break;
					}
					case SUCCESSO: {
						CaixaSessao sessao = resource.getData();

						if (sessao != null) {
							// The printed session replaces the one held. dismiss() runs after printing
							// and also when no data came back.
							caixaSessao = sessao;
							showSessao(sessao);

							// The shared CashSessionPrinter instance prints the returned session,
							// using the current context.
							CashSessionPrinter.Companion.getInstanceRef().printPosition(context, sessao);

                            dismiss();
						} else {
							FragmentExtensionsKt.showLongToast(this, "API não retornou os dados referente a sessão do Caixa.");
                            dismiss();
						}

						break;
					}
				}
			}
		});

		// The id sent to the view model comes from the stored session, not from caixaSessao.
		EntidadeBaseR entity = CaixaSessao.Companion.getSessaoLocal();

		if (entity != null) {
			Number id = entity.getId();

			if (id != null) {
				// With printer support, the printer from the PerfilConfigHolder config is sent, or
				// null when there is no config. Without support an empty ImpressoraR is sent. With
				// no context, impressora stays null.
				ImpressoraR impressora = null;
				Context context = getContext();

				if (context != null) {
					if (PrinterProvider.instance.isSupported(context)) {
						PerfilConfig config = PerfilConfigHolder.Companion.getConfig();

						if (config != null) {
							impressora = config.getImpressora();
						}
					} else {
						impressora = new ImpressoraR();
					}
				}

				// longValue converts the entity's Number id to the long that loadCaixaSessao
				// takes.
				getViewModel().loadCaixaSessao(id.longValue(), impressora);
			}
		}
	}

	/**
	 * findCachedView returns null before the view exists, so this must only run after
	 * onCreateView. sessao.getTurno() must be non-null.
	 */
	private void showSessao(CaixaSessao sessao) {
		((TextView) findCachedView(R.id.labelSession)).setText("Sessão: " + sessao.getCodigo());
		((TextView) findCachedView(R.id.labelOpenedDateTime)).setText(getString(R.string.data_abertura_do_caixa, sessao.getData()));
		((TextView) findCachedView(R.id.labelTurno)).setText("Turno: " + sessao.getTurno().getNome());
	}

	private void setupViews() {
		// Fills the labels at once from the stored session, if there is one, before any response
		// from the flow request arrives.
		CaixaSessao sessao = CaixaSessao.Companion.getSessaoLocal();

		if (sessao != null) {
			showSessao(sessao);
		}

		((Button) findCachedView(R.id.btnImprimirPosicaoDoCaixa)).setOnClickListener(v -> {
			// Each tap registers the observer again and sends a new print request.
			loadCaixaSessao();
		});

		((Button) findCachedView(R.id.btnFechar)).setOnClickListener(v -> {
			dismiss();
		});
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// requestFeature must run before the dialog's content is set, so the title bar is removed
		// here in onCreateView rather than in a later callback.
		Dialog dialog = getDialog();

		if (dialog != null) {
			final Window window = dialog.getWindow();

			if (window != null) {
				window.requestFeature(Window.FEATURE_NO_TITLE);
			}
		}

		return inflater.inflate(R.layout.dialog_caixao_sessao, container);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupViews();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The observer follows the fragment's own lifecycle, not the view's, and the flow request
		// is sent once per onCreate.
		observeCaixaStatus();
		getViewModel().loadCaixaFluxo();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing after super keeps findCachedView from returning views of the destroyed
		// hierarchy.
		clearViews();
	}

	@Override
	public void onStart() {
		super.onStart();

		Dialog dialog = getDialog();

		if (dialog != null) {
			final Window window = dialog.getWindow();

			if (window != null) {
				// Stretches the dialog to full width while its height follows its content.
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}
	}

	public void clearViews() {
		viewCache.clear();
	}

	// Looks up a view of the fragment by id and caches it until the views are cleared.
	public View findCachedView(int id) {
		Map<Integer, View> viewCache = this.viewCache;
		View view = viewCache.get(id);

		if (view == null) {
			View root = getView();

			if (root != null) {
				view = root.findViewById(id);

				if (view != null) {
					viewCache.put(id, view);
					return view;
				}
			}

			view = null;
		}

		return view;
	}

}
