package net.norterel.mozaikopos.ui.comun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base for fragments that fill in hooks. The lifecycle overrides below fix the order in which
 * those hooks run.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Emptied in onDestroyView through clearViewCache, so no entry outlives that call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public BaseFragment() {
        this(0);
    }

    public BaseFragment(int layoutId) {
        super(layoutId);
    }

    // Construtor com argumentos padrão
    public BaseFragment(int layoutId, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 replaces layoutId with 0, and marker is never read. For example, mask 1 with
        // layoutId 5 gives 0.
        this((mask & 1) != 0 ? 0 : layoutId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setHasOptionsMenu(true) always runs before setupState, so subclasses never see setupState without it.
        setHasOptionsMenu(true);
        setupState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // A nonzero getLayoutResId takes precedence over the constructor's layoutId. A value of 0
        // falls through to super.onCreateView.
        int layoutResId = getLayoutResId();
        Integer layoutRes = layoutResId != 0 ? layoutResId : null;

        View view = null;
        if (layoutRes != null) { // Carrega via layoutResId, senão, via super
            view = inflater.inflate(layoutRes, container, false);
        }

        return view != null ? view : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    protected void setupState() {
        readArguments();
        carregarDados();
    }

    /** Reads the arguments; part of setupState. */
    protected void readArguments() {
    }

    /** Loads the state the screen needs; part of setupState. */
    protected void carregarDados() {
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void initViews() {
        setupViews();
        popularDados();
    }

    /** Sets the views up; part of initViews. */
    protected void setupViews() {
    }

    /** Fills the views with the loaded data; part of initViews. */
    protected void popularDados() {
    }

    protected void initObservers() {
    }

    protected void setupListeners() {
    }

    protected void onViewReady() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Hooks run after super, always in this order: views, listeners, observers, then
        // onViewReady.
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setupListeners();
        initObservers();
        onViewReady();
    }

}
