/*
 * Shows a paged, searchable list of EntidadeBaseR items in a dialog and returns the item the user
 * picks. When the view is created, the fragment wires the RecyclerView, search box and close
 * button. It then observes the view model's results and asks for the first page with its one
 * Filtro. The observer appends each successful page to the adapter, shows a toast on error and
 * toggles the progress bar. Scrolling near the end asks the view model for the next page with the
 * same Filtro. A tap on an item notifies the listener and the callback, then dismisses the dialog.
 * Subclasses supply the layout, the cached view lookup and the cache clearing.
 */
package net.norterel.mozaikopos.ui.comun.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import java.util.List;

import com.orhanobut.hawk.Hawk;
import org.koin.androidx.viewmodel.ext.android.ViewModelLazyKt;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;
import net.norterel.mozaikopos.domain.modelo.comun.Filtro;
import net.norterel.mozaikopos.ui.comun.Resource;
import net.norterel.mozaikopos.ui.comun.expandable.EntidadeAdapter;
import net.norterel.mozaikopos.util.extensions.FragmentExtensionsKt;
import net.norterel.mozaikopos.util.extensions.ViewExtensionsKt;

/**
 * Base para fragment contendo uma recyclerview
 */
public abstract class BaseListFragment<
                            T extends EntidadeBaseR,
                            V extends ListViewModel<T>>
        extends DialogFragment
        implements EntidadeAdapter.ItemClickListener {

    /**
     * Created empty in setupListeners before the first load, so results normally reach addItems;
     * the search box filters through this same adapter.
     */
    private EntidadeAdapter adapter;
    /**
     * Resolved on first getValue, from onViewCreated or from a scroll event.
     */
    private final Lazy<V> viewModel;
    private EntidadeAdapter.ItemClickListener itemSelectListener;
    /**
     * Set while a next-page request is pending, so scroll events don't start another one. Its end
     * clears it: a page with or without data, or an error.
     */
    private boolean loadingMore;
    /**
     * The same instance goes to every load call, which is how ListViewModel knows to move on to
     * the next page instead of starting over.
     */
    private Filtro filtro = new Filtro();
    /**
     * Only one callback is held; setting another replaces it.
     */
    private Function1<? super EntidadeBaseR, Unit> selectionCallback;

    /**
     * Inflated by onCreateView.
     */
    @LayoutRes
    public abstract int getLayoutResId();

    /**
     * Must return the views with ids rvLista, searchView, ivClose and loading; callers cast them
     * to RecyclerView, SearchView, ImageView and ProgressBar.
     */
    public abstract View findViewCached(@IdRes int id);

    /**
     * Runs after super.onDestroyView so that views from a destroyed hierarchy are not handed out
     * again.
     */
    public abstract void clearViews();

    public BaseListFragment(KClass<V> clazz) {
        // Koin view model lazy, all optional arguments left at their defaults
        this.viewModel = ViewModelLazyKt.viewModelForClass(this, clazz, null, () -> this, null, null, null);
    }

    /**
     * Define o que deve ocorrer ao selecionar um item do adapter através de callback
     *
     * @param callback ação a ser tomada ao selecionar o item
     */
    public final void setOnItemSelectedCallback(@NotNull Function1<? super EntidadeBaseR, Unit> callback) {
        // Invoked by onItemClick just before the dialog is dismissed.
        selectionCallback = callback;
    }

    private void setupRecyclerView() {
        // The same manager is given to ScrollListener so that it reads item counts and positions
        // of this list.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        ((RecyclerView) findViewCached(R.id.rvLista)).setLayoutManager(manager);

        ((RecyclerView) findViewCached(R.id.rvLista))
                .addOnScrollListener(new ScrollListener(manager, this));
    }

    /**
     * Registers this fragment as click listener so taps reach onItemClick; null items leave the
     * new adapter empty.
     */
    private void createAdapter(List<? extends EntidadeBaseR> items) {
        adapter = new EntidadeAdapter(requireContext());
        adapter.setItemClickListener(this);
        if (items != null) {
            adapter.addItems(items);
        }

        ((RecyclerView) findViewCached(R.id.rvLista))
                .setAdapter(adapter);
    }

    /**
     * The adapter must exist before the search listener uses it, and the layout manager must be
     * set before the adapter.
     */
    private void setupListeners() {
        setupRecyclerView();
        createAdapter(null);

        ((SearchView) findViewCached(R.id.searchView)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters the items already loaded on every keystroke; it makes no new request.
                adapter.getFilter().filter(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Consumes the submit with no action, since filtering already happened as the text
                // changed.
                return true;
            }
        });

        ((SearchView) findViewCached(R.id.searchView)).setOnClickListener(v -> {
            ((SearchView) findViewCached(R.id.searchView)).onActionViewExpanded();
        });

        ((ImageView) findViewCached(R.id.ivClose)).setOnClickListener(v -> {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
            // Closing through this button also deletes the KEY_CONEXAO_TEMP entry from Hawk
            // storage; dismissing by picking an item does not.
            Hawk.delete("KEY_CONEXAO_TEMP");
        });
    }

    private void observeViewModel() {
        getViewModel().getResults()
                .observe(this, new Observer<Resource<List<EntidadeBaseR>>>() {
                    @Override
                    public void onChanged(Resource<List<EntidadeBaseR>> resource) {
                        if (getContext() == null) return;
                        // Every update hides the progress bar first; a LOADING update shows it
                        // again.
                        ViewExtensionsKt.hide((ProgressBar) findViewCached(R.id.loading));
                        List<EntidadeBaseR> list;

                        Resource.Status status = resource != null ? resource.getStatus() : null;
                        // ListViewModel posts null when it switches to a new Filtro, so that value
                        // is ignored here.
                        if (status == null) return;
                        // The request has ended, so a later scroll may ask again (a failed page too).
                        if (status != Resource.Status.LOADING) loadingMore = false;

                        switch (status) {
                            case LOADING:
                                ViewExtensionsKt.show((ProgressBar) findViewCached(R.id.loading));
                                break;
                            case ERRO:
                                String message;
                                if (resource.getMessage() == null) {
                                    // Fallback text when the error carries no message.
                                    message = getString(R.string.msg_erro_loading_ambientes);
                                } else {
                                    message = resource.getMessage();
                                }
                                FragmentExtensionsKt.showShortToast(BaseListFragment.this, message);
                                break;
                            case SUCCESSO:

                                list = resource.getData();
                                if (list != null) {
                                    loadingMore = false;
                                    if (adapter != null) {
                                        adapter.addItems(list);
                                    } else {
                                        // Fallback if no adapter exists yet; the new adapter
                                        // starts with this page.
                                        createAdapter(list);
                                    }
                                }

                                break;
                        }
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        clearViews();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();

            if (window != null) {
                // Done in onStart, when the dialog window exists: full width, height fitted to the
                // content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();

        if (dialog != null) {
            // Taps outside the dialog do not dismiss it; the close button or picking an item does.
            dialog.setCanceledOnTouchOutside(false);
        }

        super.onViewCreated(view, savedInstanceState);
        setupListeners();
        observeViewModel();
        // Runs last, so the adapter and the observer already exist when the first result arrives.
        getViewModel().load(filtro);
    }

    @Override
    public void onItemClick(@NotNull EntidadeBaseR item) {
        if (itemSelectListener != null) itemSelectListener.onItemClick(item);
        if (selectionCallback != null) selectionCallback.invoke(item);

        // Dismisses after both notifications, so every pick closes the dialog.
        dismiss();
    }

    private V getViewModel() {
        return viewModel.getValue();
    }

    /**
     * Static so it holds the fragment only through this field, and it reads loadingMore and filtro
     * from it directly.
     */
    private static final class ScrollListener extends RecyclerView.OnScrollListener {

        final LinearLayoutManager manager;
        final BaseListFragment fragment;

        ScrollListener(LinearLayoutManager manager, BaseListFragment fragment) {
            this.manager = manager;
            this.fragment = fragment;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            int itemCount = manager.getItemCount();
            // The load starts five items before the end; with 20 items, a last visible position of
            // 15 gives 20 <= 20 and loads, while 14 gives 19 and does not.
            int lastItem = manager.findLastVisibleItemPosition() + 5;

            // loads the next page when the end of the list gets near, unless a search is being typed
            boolean shouldLoad = !fragment.loadingMore
                    && itemCount <= lastItem
                    && !((SearchView) fragment.findViewCached(R.id.searchView)).hasFocus();

            if (shouldLoad) {
                // Set before the request so that scroll events during the request make no second
                // call. Once the last page is loaded, load posts nothing, so the flag stays set
                // and later scrolls make no request.
                fragment.loadingMore = true;
                fragment.getViewModel().load(fragment.filtro);
            }
        }

    }

}
