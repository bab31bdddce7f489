package net.norterel.mozaikopos.ui.comun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import j.b0.d.k_2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base for fragments that fill in hooks. The lifecycle overrides below fix the order in which
 * those hooks run.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Emptied in T0 through clearViewCache, so no entry outlives that call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public BaseFragment() {
        this(0);
    }

    public BaseFragment(int layoutId) {
        super(layoutId);
    }

    // Construtor com argumentos padrão
    public BaseFragment(int layoutId, int mask, j.b0.d.g_2 marker) {
        // Mask bit 1 replaces layoutId with 0, and marker is never read. For example, mask 1 with
        // layoutId 5 gives 0.
        this((mask & 1) != 0 ? 0 : layoutId);
    }

    @Override
    public void M0(Bundle savedInstanceState) {
        super.M0(savedInstanceState);
        // W1(true) always runs before setupState, so subclasses never see setupState without it.
        W1(true);
        setupState();
    }

    @Override
    public View Q0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        k_2.f(inflater, "inflater");
        // A nonzero getLayoutResId takes precedence over the constructor's layoutId. A value of 0
        // falls through to super.Q0.
        int layoutResId = getLayoutResId();
        Integer layoutRes = layoutResId != 0 ? layoutResId : null;

        View view = null;
        if (layoutRes != null) { // Carrega via layoutResId, senão, via super
            view = inflater.inflate(layoutRes, container, false);
        }

        return view != null ? view : super.Q0(inflater, container, savedInstanceState);
    }

    @Override
    public void T0() {
        super.T0();
        clearViewCache();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    protected void setupState() {
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void initViews() {
    }

    protected void initObservers() {
    }

    protected void setupListeners() {
    }

    protected void onViewReady() {
    }

    @Override
    public void l1(View view, Bundle savedInstanceState) {
        k_2.f(view, "view");
        // Hooks run after super, always in this order: views, listeners, observers, then
        // onViewReady.
        super.l1(view, savedInstanceState);
        initViews();
        setupListeners();
        initObservers();
        onViewReady();
    }

}
