/*
 * Lists the saved connections and acts as the adapter's listener for edit, delete, set-default and
 * profile actions. onViewCreated asks the ViewModel to load, builds the RecyclerView and then
 * observes the list and delete results. Each result hides or shows the spinner, refills the
 * adapter from the local copy, or shows a toast. Opening the form for a new or edited connection
 * is done for a result, and an OK result triggers a reload. Setting a default asks for
 * confirmation, saves, clears the session data in Hawk and restarts the app at the login screen.
 */
package net.norterel.mozaikopos.ui.conexao.lista;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.orhanobut.hawk.Hawk;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.app.PerfilConfigHolder;
import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;
import net.norterel.mozaikopos.ui.comun.MenuFragment;
import net.norterel.mozaikopos.ui.comun.Resource;
import net.norterel.mozaikopos.ui.conexao.ConexaoActivity;
import net.norterel.mozaikopos.ui.login.LoginActivity;
import net.norterel.mozaikopos.ui.perfil.PerfilActivity;
import net.norterel.mozaikopos.ui.comun.RequestCode;
import net.norterel.mozaikopos.util.extensions.ContextExtensionsKt;
import net.norterel.mozaikopos.util.extensions.FragmentExtensionsKt;
import net.norterel.mozaikopos.util.extensions.RecyclerViewExtensionsKt;
import net.norterel.mozaikopos.util.extensions.ViewExtensionsKt;

import org.jetbrains.anko.internals.AnkoInternals;

public final class ConexaoListFragment extends MenuFragment implements ConexaoAdapter.ConexaoListener {
    /**
     * Resolved on the first getViewModel call by ViewModelCreator, with FragmentProvider supplying
     * this fragment as the store owner. NONE means there is no synchronisation, so it is read only
     * from the main thread.
     */
    private final Lazy viewModel;
    private ConexaoAdapter mAdapter;
    /**
     * A mutable copy of the last loaded list; a successful delete removes the item from this copy
     * and the adapter is refilled from it.
     */
    private List<Conexao> conexoes;
    /**
     * Maps view ids to views; onDestroyView empties it so that views from a destroyed layout are
     * not returned.
     */
    public Map<Integer, View> findViewCache;

    public ConexaoListFragment() {
        findViewCache = new LinkedHashMap<>();
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelCreator(this, null, fragmentProvider, null, null));
        conexoes = new ArrayList<>();
    }

    private ConexaoViewModel getViewModel() {
        return (ConexaoViewModel) viewModel.getValue();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_conexao_lista;
    }

    @Override
    public void setupViews() {
        // Removing the observers before adding new ones keeps a single observer per LiveData if
        // setupViews runs again; otherwise each result would be handled more than once.
        getViewModel().getConexoes().removeObservers(this);
        getViewModel().getConexoes().observe(this, resource -> onConexoesResult(resource));
        getViewModel().getDeleteResult().removeObservers(this);
        getViewModel().getDeleteResult().observe(this, resource -> onDeleteResult(resource));
    }

    public void setupRecyclerView() {
        ((RecyclerView) findCachedViewById(R.id.rvConexoes)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedViewById(R.id.rvConexoes)).setHasFixedSize(true);
        RecyclerViewExtensionsKt.addDefaultDivider((RecyclerView) findCachedViewById(R.id.rvConexoes));
        // Passing the fragment routes the four row buttons to onEdit, onDelete, onSetDefault and
        // onProfile below.
        mAdapter = new ConexaoAdapter(this);
        ((RecyclerView) findCachedViewById(R.id.rvConexoes)).setAdapter(mAdapter);
        ((FloatingActionButton) findCachedViewById(R.id.fabConexao)).setOnClickListener(view -> startConexaoForm(null));
        // Hides the button while scrolling down and shows it again when scrolling up
        ((RecyclerView) findCachedViewById(R.id.rvConexoes)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy below zero means scrolling up. The isShown checks stop show or hide being
                // called again while the button is already in that state.
                if (dy < 0 && !((FloatingActionButton) findCachedViewById(R.id.fabConexao)).isShown()) {
                    ((FloatingActionButton) findCachedViewById(R.id.fabConexao)).show();
                } else if (dy > 0 && ((FloatingActionButton) findCachedViewById(R.id.fabConexao)).isShown()) {
                    ((FloatingActionButton) findCachedViewById(R.id.fabConexao)).hide();
                }
            }
        });
    }

    @Override
    public void onEdit(Conexao conexao) {
        // Sends the connection under "KEY_CONEXAO" together with the origin extra that
        // startConexaoForm always adds.
        startConexaoForm(TuplesKt.to("KEY_CONEXAO", conexao));
    }

    @Override
    public void onDelete(Conexao conexao) {
        Context context = getContext();
        // Without a context the fragment is detached, so the tap is ignored and no dialog appears.
        if (context != null) {
            // A function object taking one argument, passed to the dialog helper. invoke receives
            // the DialogInterface and runs onConfirm, which deletes the captured connection.
            final class DeleteDialogAction extends Lambda implements Function1 {
                DeleteDialogAction() {
                    super(1);
                }

                public final void onConfirm(DialogInterface it) {
                    getViewModel().deleteConexao(conexao);
                    // The button may have been hidden by scrolling, and after a deletion the
                    // shorter list may not scroll far enough to show it again.
                    FloatingActionButton button = (FloatingActionButton) findCachedViewById(R.id.fabConexao);
                    if (!button.isShown()) {
                        button.show();
                    }
                }

                @Override
                public Object invoke(Object o) {
                    onConfirm((DialogInterface) o);
                    return Unit.INSTANCE;
                }
            }
            ContextExtensionsKt.showOkDialog$default(context, 0, new DeleteDialogAction(), 1, null);
        }
    }

    @Override
    public void onSetDefault(Conexao conexao) {
        Context context = getContext();
        if (context != null) {
            // SetDefaultDialogAction runs on confirmation; it marks the connection as default and
            // calls saveConexao.
            ContextExtensionsKt.showOkDialog$default(context, 0, new SetDefaultDialogAction(conexao, this), 1, null);
        }
    }

    @Override
    public void onProfile(Conexao conexao) {
        Context context = getContext();
        if (context != null) {
            // The extra is named "CONEXAO_KEY", unlike the "KEY_CONEXAO" name used for the form
            // and for Hawk.
            AnkoInternals.internalStartActivity(context, PerfilActivity.class, new Pair[]{TuplesKt.to("CONEXAO_KEY", conexao)});
        }
    }

    /**
     * Package-private so that SetDefaultDialogAction can call it. It removes the observers on the
     * update result and then observes the LiveData returned by updateConexao.
     */
    void saveConexao(Conexao conexao) {
        getViewModel().getUpdateResult().removeObservers(this);
        getViewModel().updateConexao(conexao).observe(this, resource -> {
            // The spinner is hidden for every state and shown again only for LOADING, so it always
            // follows the latest state; the two result handlers below work the same way.
            ViewExtensionsKt.hide((ProgressBar) findCachedViewById(R.id.loading));
            Resource.Status status = resource != null ? resource.getStatus() : null;
            if (status == Resource.Status.LOADING) {
                ViewExtensionsKt.show((ProgressBar) findCachedViewById(R.id.loading));
            } else if (status == Resource.Status.SUCCESSO) {
                // After a successful save the stored connection is replaced and the user, token
                // and profile configuration are cleared, so the next login starts with none of
                // them.
                getViewModel().setCurrentConexao(conexao);
                Hawk.put("KEY_CONEXAO", conexao);
                Hawk.delete("KEY_USUARIO");
                Hawk.delete("KEY_TOKEN");
                PerfilConfigHolder.Companion.clearConfig();
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // Restarts at the login screen with a fresh task
                    Intent intent = new Intent(activity, LoginActivity.class);
                    // CLEAR_TASK empties the back stack so Back cannot return to this list, and
                    // finish also ends the current activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }
            } else if (status == Resource.Status.ERRO) {
                // resource is non-null here, because a null resource leaves status null and no
                // branch matches.
                String msg = resource.getMessage();
                if (msg == null) {
                    msg = getString(R.string.msg_erro_atualizar_conexao);
                }
                FragmentExtensionsKt.showShortToast(this, msg);
            }
        });
    }

    private void onConexoesResult(Resource resource) {
        ViewExtensionsKt.hide((ProgressBar) findCachedViewById(R.id.loading));
        Resource.Status status = resource != null ? resource.getStatus() : null;
        if (status == Resource.Status.LOADING) {
            ViewExtensionsKt.show((ProgressBar) findCachedViewById(R.id.loading));
        } else if (status == Resource.Status.SUCCESSO) {
            List<Conexao> list = (List<Conexao>) resource.getData();
            if (list != null) {
                // toMutableList makes a new list, so removing items in onDeleteResult does not
                // change the list held by the LiveData. Null data leaves the rows unchanged.
                conexoes = CollectionsKt.toMutableList(list);
                // Clearing first is needed because addConnections appends.
                mAdapter.clearConnections();
                mAdapter.addConnections(conexoes);
            }
        } else if (status == Resource.Status.ERRO) {
            String msg = resource.getMessage();
            if (msg == null) {
                msg = getString(R.string.msg_erro_loading_conexoes);
            }
            FragmentExtensionsKt.showShortToast(this, msg);
        }
    }

    private void onDeleteResult(Resource resource) {
        ViewExtensionsKt.hide((ProgressBar) findCachedViewById(R.id.loading));
        Resource.Status status = resource != null ? resource.getStatus() : null;
        if (status == Resource.Status.LOADING) {
            ViewExtensionsKt.show((ProgressBar) findCachedViewById(R.id.loading));
        } else if (status == Resource.Status.SUCCESSO) {
            // The data is the deleted connection. If it is null the handler returns without
            // refilling the rows or showing a toast.
            Conexao conexao = (Conexao) resource.getData();
            if (conexao == null) {
                return;
            }
            // remove relies on Conexao.equals. If nothing matches, the list stays the same but the
            // adapter is still refilled and the toast is still shown.
            conexoes.remove(conexao);
            mAdapter.clearConnections();
            mAdapter.addConnections(conexoes);
            FragmentExtensionsKt.showShortToast(this, getString(R.string.msg_conexao_deletada));
        } else if (status == Resource.Status.ERRO) {
            String msg = resource.getMessage();
            if (msg == null) {
                msg = getString(R.string.msg_erro_deletar_conexao);
            }
            FragmentExtensionsKt.showShortToast(this, msg);
        }
    }

    private void startConexaoForm(Pair<String, ?> param) {
        // The form always receives KEY_ORIGEM = LISTA. A non-null param, such as the connection to
        // edit, is added after it; null opens the form with no connection.
        List list = CollectionsKt.mutableListOf(new Pair[]{TuplesKt.to("KEY_ORIGEM", ConexaoActivity.Origem.LISTA)});
        if (param != null) {
            list.add(param);
        }
        // The enum ordinal is the request code, and onActivityResult recognises it with
        // RequestCode.CONEXAO_FORM.matches.
        int requestCode = RequestCode.CONEXAO_FORM.ordinal();
        Pair[] params = (Pair[]) list.toArray(new Pair[0]);
        Context context = getContext();
        // Throws a NullPointerException when the fragment is detached.
        Objects.requireNonNull(context);
        startActivityForResult(AnkoInternals.createIntent(context, ConexaoActivity.class, params), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the form reloads; the new list arrives through the conexoes
        // observer. Any other result goes to super.
        if (RequestCode.CONEXAO_FORM.matches(requestCode) && Activity.RESULT_OK == resultCode) {
            getViewModel().loadConexoes();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after the view hierarchy is torn down, because the cached views belong to that
        // hierarchy.
        clearFindViewByIdCache();
    }

    @Override
    public void clearFindViewByIdCache() {
        findViewCache.clear();
    }

    // Looks up a view in the fragment's root view, caching it by id
    public View findCachedViewById(int id) {
        Map<Integer, View> cache = this.findViewCache;
        View view = cache.get(id);
        // On a cache miss with no root view (before the view exists or after it is destroyed), or
        // with an id that is not in the layout, this returns null and caches nothing, so a later
        // call tries again.
        if (view == null) {
            View root = getView();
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load is requested before the observers are attached. LiveData gives its latest value
        // to a new observer once it is active, so the result is not lost. setupRecyclerView runs
        // first so that mAdapter is set before any result handler uses it.
        getViewModel().loadConexoes();
        setupRecyclerView();
        setupViews();
    }
}
