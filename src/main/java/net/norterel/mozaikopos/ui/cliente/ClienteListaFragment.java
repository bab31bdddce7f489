/*
 * Client list screen: once its view exists it sets up the recycler with a ClienteAdapter, observes
 * the view model's pessoas LiveData, titles the toolbar and then asks the view model to load. The
 * observer hides the progress bar, shows it again for LOADING, appends records on SUCCESSO and
 * toasts the message on ERRO. Tapping a row reaches onPessoaSelected through ClienteListener.
 * Views are looked up through an id cache that onDestroyView clears, because cached views belong
 * to the view hierarchy being destroyed.
 */
package net.norterel.mozaikopos.ui.cliente;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.scope.Scope;

import java.util.LinkedHashMap;
import java.util.Map;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.adm.PessoaR;
import net.norterel.mozaikopos.ui.comun.MenuFragment;
import net.norterel.mozaikopos.ui.comun.Resource;
import net.norterel.mozaikopos.util.extensions.FragmentExtensionsKt;
import net.norterel.mozaikopos.util.extensions.ViewExtensionsKt;

public final class ClienteListaFragment extends MenuFragment implements ClienteListener {

    private ClienteAdapter adapter;

    /**
     * Static holder exposing newInstance.
     */
    public static final ClienteListaFragmentCompanion Companion = new ClienteListaFragmentCompanion();

    /**
     * Views keyed by id; only valid while the current view hierarchy exists.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    // ViewModel obtido pelo Koin no primeiro acesso
    private final Lazy<ClienteViewModel> viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<ClienteViewModel>() {
        @Override
        public ClienteViewModel invoke() {
            final Function0<Fragment> ownerProducer = new Function0<Fragment>() {
                @Override
                public Fragment invoke() {
                    return ClienteListaFragment.this;
                }
            };
            // Uses this fragment's own store, so the ViewModel is scoped to the fragment and kept
            // across configuration changes.
            final ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
            final CreationExtras extras = getDefaultViewModelCreationExtras();
            final Scope scope = AndroidKoinScopeExtKt.getKoinScope(ClienteListaFragment.this);
            final KClass<ClienteViewModel> viewModelClass = Reflection.getOrCreateKotlinClass(ClienteViewModel.class);
            // Koin resolves or creates the ClienteViewModel in that store and scope; the null
            // arguments leave the optional lookup values unset.
            return GetViewModelKt.resolveViewModel(viewModelClass, viewModelStore, null, extras, null, scope, null);
        }
    });

    private ClienteViewModel getViewModel() {
        return viewModelLazy.getValue();
    }

    public ClienteListaFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Prevents later lookups from returning views of the destroyed hierarchy.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        _$_findViewCache.clear();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_cliente_lista;
    }

    @Override
    public void setupViews() {
        // Drops earlier observers for this owner first, so calling setupViews more than once
        // leaves a single observer.
        getViewModel().getPessoas().removeObservers(getViewLifecycleOwner());
        getViewModel().getPessoas().observe(getViewLifecycleOwner(), resource -> {
            final ProgressBar loading = (ProgressBar) _$_findCachedViewById(R.id.loading);
            // Hidden on every emission; only LOADING shows it again.
            ViewExtensionsKt.hide(loading);

            final Resource.Status status = resource != null ? resource.getStatus() : null;
            // A null resource or status is ignored.
            if (status == null) return;

            switch (status) {
                case LOADING: {
                    ViewExtensionsKt.show(loading);
                }
                break;
                case SUCCESSO: {
                    if (resource.getData() != null) {
                        // Appends rather than replaces, so each successful load adds rows to those
                        // already shown.
                        adapter.addPessoas(resource.getData());
                    }
                }
                break;
                case ERRO: {
                    // An error without a message shows nothing.
                    if (resource.getMessage() != null) {
                        FragmentExtensionsKt.showShortToast(this, resource.getMessage());
                    }
                }
            }
        });
    }

    // Busca a view pelo id na view do fragment, guardando-a em cache
    public View _$_findCachedViewById(int id) {
        final Map<Integer, View> cache = _$_findViewCache;
        View view = cache.get(id);
        if (view == null) {
            // getView is null before the view is created or after it is destroyed; the lookup then
            // returns null and caches nothing.
            final View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the observer can deliver data to it, and loading starts
        // only after the observer is attached.
        setupRecyclerView();
        setupViews();

        final Toolbar toolbar = (Toolbar) _$_findCachedViewById(R.id.toolbar);
        if (toolbar != null) toolbar.setTitle(getString(R.string.menu_clientes));
        getViewModel().carregarPessoas();
    }

    public void setupRecyclerView() {
        ((RecyclerView) _$_findCachedViewById(R.id.rvClientes)).setLayoutManager(new LinearLayoutManager(getContext()));
        final Context context = getContext();
        if (context != null) {
            adapter = new ClienteAdapter(context);
            adapter.setListener(this);
        }
        ((RecyclerView) _$_findCachedViewById(R.id.rvClientes)).setAdapter(adapter);
        ((RecyclerView) _$_findCachedViewById(R.id.rvClientes)).setHasFixedSize(true);
    }

    @Override
    public void onPessoaSelected(@NotNull PessoaR pessoa) {
        // Selection only shows the client's name as a short toast.
        FragmentExtensionsKt.showShortToast(this, pessoa.getNome());
    }

    public static final class ClienteListaFragmentCompanion {
        private ClienteListaFragmentCompanion() {
        }

        public final ClienteListaFragment newInstance() {
            return new ClienteListaFragment();
        }
    }
}
