/*
 * Shows a paged list of VendedorR records in a dialog, with a search box and a close button.
 * onViewCreated asks VendedorViewModel for the first page, wires the list, search and close views,
 * then observes the view model's LiveData; each Resource it gets is shown as a progress bar, a
 * toast or rows appended to VendedorAdapter. Scrolling near the end asks for the next page with
 * the same Filtro, which the view model moves forward, and the loading flag keeps to one request
 * at a time. Views are looked up through a per-view cache that is emptied in onDestroyView.
 */
package net.norterel.mozaikopos.ui.comun.vendedor;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;
import net.norterel.mozaikopos.domain.modelo.venda.VendedorR;
import net.norterel.mozaikopos.ui.comun.Resource;
import net.norterel.mozaikopos.util.extensions.FragmentExtensionsKt;
import net.norterel.mozaikopos.util.extensions.ViewExtensionsKt;

public final class VendedorDialog extends DialogFragment {
    /**
     * Built empty during setupListeners, so later pages are appended to it rather than replacing
     * it.
     */
    private VendedorAdapter adapter;
    /**
     * Resolved on the first getViewModel call; LazyThreadSafetyMode.NONE adds no locking, so it
     * should only be read from one thread.
     */
    private final Lazy viewModel$delegate;
    private OnVendedorSelectedListener listener;
    /**
     * Keeps the scroll listener to one page request at a time. It is set before a request and
     * cleared when the request's answer arrives, whatever it is.
     */
    private boolean loading;
    /**
     * The same object is passed on every load and the view model changes its page fields, so it
     * always holds the paging state of the last answer.
     */
    private Filtro filtro;
    public Map<Integer, View> viewsById;
    
    public VendedorDialog() {
        this.viewsById = new LinkedHashMap<>();
        // Returning this fragment makes the view model live in this dialog's own ViewModelStore.
        final Function0<Fragment> ownerProducer = () -> this;
        this.viewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new VendedorViewModelProducer(this, ownerProducer));
        this.filtro = new Filtro(0, 0, 0, 7, null);
    }
    
    private final VendedorViewModel getViewModel() {
        return (VendedorViewModel) this.viewModel$delegate.getValue();
    }
    
    private final void setupRecyclerView() {
        final LinearLayoutManager manager = new LinearLayoutManager(this.getContext());
        ((RecyclerView) this.findViewCached(R.id.rvVendedores)).setLayoutManager(manager);
        ((RecyclerView) this.findViewCached(R.id.rvVendedores)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The layout manager is captured here so the listener can read the item count and
                // last visible position.
                int itemCount = manager.getItemCount();
                int lastVisible = manager.findLastVisibleItemPosition();
                // request the next page when the end of the list is near
                if (!loading) {
                    // Example: with 20 items and position 15 last visible, 15 + 5 = 20 and 20 <=
                    // 20, so the next page is requested.
                    lastVisible += 5;
                    // No page is requested while the search box has focus.
                    if (itemCount <= lastVisible && !((SearchView) findViewCached(R.id.searchView)).hasFocus()) {
                        loading = true;
                        getViewModel().loadVendedores(filtro);
                    }
                }
            }
        });
    }
    
    private final void setupListeners() {
        this.setupRecyclerView();
        // Gives the list an empty adapter up front, so handleResource normally appends rather than
        // creating one.
        this.setupAdapter(null);
        ((SearchView) this.findViewCached(R.id.searchView)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering runs only on submit; onQueryTextChange below returns true without
                // filtering.
                adapter.getFilter().filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return true;
            }
        });
        ((SearchView) this.findViewCached(R.id.searchView)).setOnClickListener(view -> ((SearchView) this.findViewCached(R.id.searchView)).onActionViewExpanded());
        ((ImageView) this.findViewCached(R.id.ivClose)).setOnClickListener(view -> {
            final Dialog dialog = this.getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        });
    }
    
    private final void observeViewModel() {
        // Removes observers already tied to the current view lifecycle, so calling this again does
        // not handle each result twice.
        this.getViewModel().getVendedores().removeObservers(this.getViewLifecycleOwner());
        // LiveData hands a new observer its latest value, so the result of the load started in
        // onViewCreated still arrives here.
        this.getViewModel().getVendedores().observe(this.getViewLifecycleOwner(), resource -> this.handleResource(resource));
    }
    
    private final void handleResource(final Resource<List<VendedorR>> resource) {
        // A result that arrives when getContext() returns null is dropped before any view is touched.
        if (this.getContext() == null) {
            return;
        }
        // The bar is hidden first and shown again only for LOADING, so any other status or a null
        // resource leaves it hidden.
        ViewExtensionsKt.hide((ProgressBar) this.findViewCached(R.id.loading));
        final Resource.Status status = resource != null ? resource.getStatus() : null;
        if (status == Resource.Status.LOADING) {
            ViewExtensionsKt.show((ProgressBar) this.findViewCached(R.id.loading));
        }
        else if (status == Resource.Status.ERRO) {
            // Clearing the flag lets scrolling retry; the view model has already put the page
            // number back.
            this.loading = false;
            String message = resource.getMessage();
            if (message == null) {
                // Fallback text used when the error carries no message.
                message = this.getString(R.string.msg_erro_loading_vendedores);
            }
            FragmentExtensionsKt.showShortToast(this, message);
        }
        else if (status == Resource.Status.SUCCESSO) {
            final List<VendedorR> list = resource.getData();
            // A null list still clears the flag but changes nothing in the list.
            this.loading = false;
            if (list != null) {
                if (this.adapter != null) {
                    this.adapter.adicionarVendedores(list);
                }
                else {
                    this.setupAdapter(resource.getData());
                }
            }
        }
    }
    
    private final void setupAdapter(final List<VendedorR> list) {
        final Context context = this.requireContext();
        final VendedorAdapter vendedorAdapter = new VendedorAdapter(context);
        this.adapter = vendedorAdapter;
        // The listener is read once here, so setListener must be called before the view is created
        // to reach the adapter.
        vendedorAdapter.setListener(this.listener);
        if (list != null) {
            this.adapter.adicionarVendedores(list);
        }
        ((RecyclerView) this.findViewCached(R.id.rvVendedores)).setAdapter(this.adapter);
    }
    
    public final void setListener(final OnVendedorSelectedListener listener) {
        this.listener = listener;
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_vendedor, viewGroup);
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Loading before observing is fine because the result is posted and then replayed to the
        // observer registered below.
        this.getViewModel().loadVendedores(this.filtro);
        this.setupListeners();
        this.observeViewModel();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Sets the window to full width and content height each time the dialog starts.
        final Dialog dialog = this.getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the view cache so a recreated view is not served views from the destroyed one.
        this.clearViewCache();
    }
    
    public void clearViewCache() {
        this.viewsById.clear();
    }
    
    /**
     * Returns a cached view or finds it under the root view, storing only hits; returns null with
     * no root view or no match.
     */
    public View findViewCached(final int id) {
        final Map<Integer, View> viewsById = this.viewsById;
        View view;
        if ((view = viewsById.get(id)) == null) {
            final View root = this.getView();
            if (root != null) {
                if ((view = root.findViewById(id)) == null) {
                    view = null;
                }
                else {
                    viewsById.put(id, view);
                }
            }
        }
        return view;
    }
}
