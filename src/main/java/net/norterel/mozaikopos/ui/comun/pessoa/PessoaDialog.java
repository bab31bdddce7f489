/*
 * Shows a full-width dialog that lists PessoaR records in a RecyclerView, loaded page by page from
 * a PessoaViewModel obtained through Koin. onViewCreated asks for the first page, wires up the
 * list, the search box and the close icon, and then observes the view model's state. Each SUCCESSO
 * result is appended to the adapter. A scroll listener asks for more pages near the end of the
 * list. The loadingMore flag, set by the listener and cleared in onStateChanged, stops it from
 * sending a second request before the first ends. Typing in the search box only filters rows
 * already loaded.
 */
package net.norterel.mozaikopos.ui.comun.pessoa;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.adm.PessoaR;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;
import net.norterel.mozaikopos.ui.cliente.PessoaAdapter;
import net.norterel.mozaikopos.ui.comun.Resource;
import net.norterel.mozaikopos.util.extensions.FragmentExtensionsKt;
import net.norterel.mozaikopos.util.extensions.ViewExtensionsKt;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class PessoaDialog extends DialogFragment {
    private PessoaAdapter adapter;
    private PessoaSelectionListener listener;
    /**
     * True while a page request sent by the scroll listener has not yet ended.
     * PagingScrollListener reads it, and onStateChanged clears it on any status other than
     * LOADING.
     */
    private boolean loadingMore;
    /**
     * Views found by id in the current layout. getCachedView fills it and onDestroyView empties
     * it, so views of a destroyed layout are not handed back.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private final Lazy viewModel$delegate;
    private Filtro filter;

    public PessoaDialog() {
        super();
        FragmentProvider ownerProducer = new FragmentProvider(this);
        // The view model is resolved only on the first getViewModel call, in onViewCreated.
        // FragmentProvider makes this dialog the store owner. NONE means the lazy value takes no
        // lock.
        this.viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new PessoaViewModelFactory(this, null, ownerProducer, null, null));
        // One Filtro is kept for the dialog's life. The view model advances its page number on
        // this same object and compares filters by identity, so passing it again continues the
        // list. A new dialog with a new Filtro starts again from the first page.
        this.filter = new Filtro(0, 0, 0, 7, null);
    }

    private final PessoaViewModel getViewModel() {
        return (PessoaViewModel) this.viewModel$delegate.getValue();
    }

    private final void setupRecyclerView() {
        // The same layout manager goes to the scroll listener, which reads the item count and the
        // last visible position from it.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        ((RecyclerView) getCachedView(R.id.rvPessoas)).setLayoutManager(layoutManager);
        ((RecyclerView) getCachedView(R.id.rvPessoas)).addOnScrollListener(new PagingScrollListener(layoutManager, this));
    }

    private final void setupListeners() {
        setupRecyclerView();
        // Starts with an empty adapter so the search listener below finds one. onStateChanged
        // appends pages to it.
        setupAdapter(null);
        ((SearchView) getCachedView(R.id.searchView)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                final PessoaAdapter myAdapter = adapter;
                if (myAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                }
                // Filters only rows already in the adapter and sends no request.
                myAdapter.getFilter().filter(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returns true to mark the submit as handled, since filtering already happened on
                // each text change.
                return true;
            }
        });
        ((SearchView) getCachedView(R.id.searchView)).setOnClickListener((view) -> onSearchViewClick(this, view));
        ((ImageView) getCachedView(R.id.ivClose)).setOnClickListener((view) -> onCloseClick(this, view));
    }

    private final void observeViewModel() {
        // Drops observers already tied to this view's lifecycle so onStateChanged is not
        // registered twice.
        getViewModel().getState().removeObservers(getViewLifecycleOwner());
        getViewModel().getState().observe(getViewLifecycleOwner(), (resource) -> onStateChanged(this, resource));
    }

    /**
     * Replaces any existing adapter with a new one. With a null list it starts empty; otherwise it
     * is filled with that list before being attached.
     */
    private final void setupAdapter(List<PessoaR> list) {
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        PessoaAdapter pessoaAdapter = new PessoaAdapter(context);
        this.adapter = pessoaAdapter;
        // The listener is copied into the adapter only here, so a later setListener call does not
        // reach an adapter already built.
        pessoaAdapter.setPessoaSelectionListener(this.listener);

        if (list != null) {
            this.adapter.addPessoas(list);
        }

        ((RecyclerView) getCachedView(R.id.rvPessoas)).setAdapter(this.adapter);
    }

    public final void setListener(final PessoaSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.dialog_pessoa, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        final  Dialog dialogView = getDialog();
        if (dialogView != null) {
            final Window windowFrame = dialogView.getWindow();
            if (windowFrame != null) {
                // Sets the window to full width, with its height following the content.
                windowFrame.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The request is sent before the observer is attached. LiveData hands the latest state to
        // an observer when it starts, so the first result still arrives.
        getViewModel().loadPersons(this.filter);
        setupListeners();
        observeViewModel();
    }



    public void clearViewCache() {
        this.viewCache.clear();
    }

    // guarda as views já encontradas por id
    public View getCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        final java.lang.Object orPut;
        // A miss is not stored. With no view yet (getView returns null), or with an id absent from
        // the layout, null is returned and the next call looks again.
        if (!map.containsKey(Integer.valueOf(id))) {
            final View view = this.getView();
            if (view == null) {
                orPut = null;
            } else {
                final View found = view.findViewById(id);
                if (found != null) {
                    map.put(Integer.valueOf(id), found);
                }
                orPut = found;
            }
        } else {
            orPut = map.get(Integer.valueOf(id));
        }
        return (View) orPut;
    }



    /**
     * Clicking anywhere on the search view expands it.
     */
    private static final void onSearchViewClick(final PessoaDialog pessoaDialog, final View v) {
        Intrinsics.checkNotNullParameter(pessoaDialog, "this$0");
        ((SearchView) pessoaDialog.getCachedView(R.id.searchView)).onActionViewExpanded();
    }


    private static final void onCloseClick(final PessoaDialog pessoaDialog, final View v) {
        Intrinsics.checkNotNullParameter(pessoaDialog, "this$0");
        final Dialog dialog = pessoaDialog.getDialog();
        // Dismisses only when a dialog exists.
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    private static final void onStateChanged(final PessoaDialog pessoaDialog, final Resource<List<PessoaR>> resource) {
        Intrinsics.checkNotNullParameter(pessoaDialog, "this$0");
        // With no context the fragment is not attached, so the result is ignored.
        if (pessoaDialog.getContext() == null) {
           return;
        } else {
            final ProgressBar myLoading = (ProgressBar) pessoaDialog.getCachedView(R.id.loading);

            Intrinsics.checkNotNullExpressionValue(myLoading, "loading");
            // The progress bar is hidden for every state and shown again only in the LOADING case
            // below.
            ViewExtensionsKt.hide(myLoading);
            final Resource.Status status = resource == null ? null : resource.getStatus();
            // A null resource or status leaves the list untouched. The view model clears its state
            // to null when it gets a new Filtro.
            if (status == null) {
                return;
            }
            // The request has ended, so a later scroll may ask again (a failed page too).
            if (status != Resource.Status.LOADING) pessoaDialog.loadingMore = false;
            switch (status) {
                default:
                    break;
                case SUCCESSO:
                   final List<PessoaR> list = resource.getData();
                   // A success with no data changes nothing.
                   if (list != null) {
                        // Data lets the scroll listener ask for the next page.
                        pessoaDialog.loadingMore = false;
                        final PessoaAdapter myAdapter = pessoaDialog.adapter;
                      if (myAdapter != null) {
                         // Pages are appended, so page 2 after page 1 extends the list rather than
                         // replacing it.
                         myAdapter.addPessoas(list);
                       } else {
                           // Builds the adapter from this page when none exists yet.
                           pessoaDialog.setupAdapter(resource.getData());
                        }
                     }
                  break;
                case ERRO:
                    // The view model's error text is shown when present; otherwise a fixed string
                    // resource is shown.
                    String mensagem = resource.getMessage();
                  if (mensagem == null) {
                       mensagem = pessoaDialog.getString(R.string.msg_erro_loading_pessoas);
                      Intrinsics.checkNotNullExpressionValue(mensagem, "getString(R.string.msg_erro_loading_pessoas)");
                   }
                  FragmentExtensionsKt.showShortToast(pessoaDialog, mensagem);
                    break;
                case LOADING:
                  final ProgressBar loading1 = (ProgressBar) pessoaDialog.getCachedView(R.id.loading);
                   Intrinsics.checkNotNullExpressionValue(loading1, "loading");
                   ViewExtensionsKt.show(loading1);
                  break;
            }
        }
    }


    /**
     * Keeps the layout manager and the dialog so that each scroll event can check positions and
     * the dialog's loadingMore flag.
     */
    public static final class PagingScrollListener extends RecyclerView.OnScrollListener {
        final LinearLayoutManager layoutManager;
        final PessoaDialog dialog;

        PagingScrollListener(LinearLayoutManager layoutManager, PessoaDialog dialog) {
            this.layoutManager = layoutManager;
            this.dialog = dialog;
        }

        // pede a próxima página quando faltam até 5 itens para o fim da lista
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            int totalItemCount = layoutManager.getItemCount();
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            if (!dialog.loadingMore) {
                // For example, with 20 items and position 15 as the last visible one, 15 + 5 = 20
                // and 20 <= 20, so a request is sent. At position 14, 19 < 20 and none is sent.
                lastVisible += 5;
                // Paging is skipped while the search box has focus, so scrolling a filtered list
                // fetches no pages.
                if (totalItemCount <= lastVisible && !((SearchView) dialog.getCachedView(R.id.searchView)).hasFocus()) {
                    // Set before the request so further scroll events do not send duplicates until
                    // the request ends.
                    dialog.loadingMore = true;
                    dialog.getViewModel().loadPersons(dialog.filter);
                }
            }
        }
    }


    /**
     * Supplies this dialog as the ViewModelStoreOwner that PessoaViewModelFactory reads the store
     * from.
     */
    public static final class FragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {
        final Fragment fragment;

        public FragmentProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Fragment invoke() {
            return this.fragment;
        }
    }

    // obtém o view model através do Koin
    public static final class PessoaViewModelFactory extends Lambda implements Function0 {
        final Fragment fragment;

        final Function0 extrasProducer;

        final Function0 owner;

        final Qualifier qualifier;

        public PessoaViewModelFactory(Fragment fragment, Qualifier qualifier, Function0 owner, Function0 extrasProducer, Function0 parameters) {
           super(0);
            this.fragment = fragment;
            this.qualifier = qualifier;
            this.owner = owner;
            this.extrasProducer = extrasProducer;
            this.parameters = parameters;
        }

        final Function0 parameters;

        @Override
        public final ViewModel invoke() {
           final Fragment fragment = this.fragment;
           Qualifier qualifier = this.qualifier;
            Function0 owner = this.owner;
            Function0 extrasFactory = this.extrasProducer;
            Function0 parameters = this.parameters;
            // The owner comes from FragmentProvider, so this is the dialog's own ViewModelStore.
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) owner.invoke()).getViewModelStore();

            // The dialog passes no extras producer, so the fragment's default creation extras are
            // used.
            CreationExtras creationExtras = extrasFactory != null ? (CreationExtras) extrasFactory.invoke() : null;
            if (creationExtras == null) {
               creationExtras = fragment.getDefaultViewModelCreationExtras();
               Intrinsics.checkNotNullExpressionValue(creationExtras, "this.defaultViewModelCreationExtras");
           }

            Scope scope = AndroidKoinScopeExtKt.getKoinScope(fragment);
            KClass viewModelClass = Reflection.getOrCreateKotlinClass(PessoaViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
            // Koin returns the PessoaViewModel already in that store or builds one in the
            // fragment's Koin scope. The dialog passes null for the qualifier and the parameters.
            return GetViewModelKt.resolveViewModel(viewModelClass, viewModelStore, null, creationExtras, qualifier, scope, parameters);
        }
    }
}
