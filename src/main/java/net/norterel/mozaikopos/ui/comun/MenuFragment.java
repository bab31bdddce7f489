package net.norterel.mozaikopos.ui.comun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.o_2;

import j.b0.d.k_2;

import java.util.LinkedHashMap;
import java.util.Map;

import net.norterel.mozaikopos.ui.comun.tipo.ButtonType;

public abstract class MenuFragment extends Fragment {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Inflated unconditionally in Q0, so this must be a real layout; there is no fallback for 0.
     */
    public abstract int getLayoutResId();

    public void setupViews() {
    }

    @Override
    public View Q0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        k_2.f(inflater, "inflater");
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void T0() {
        super.T0();
        clearViewCache();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Mask bit 1 selects HAMBURGUER and bit 2 sets the icon to null, so mask 3 gives the hamburger
     * with no icon.
     */
    public static void configurarBotaoMenu$default(MenuFragment menuFragment, ButtonType buttonType, Integer num, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: configurarBotaoMenu");
        }
        ButtonType tipoBotao = (i & 1) != 0 ? ButtonType.HAMBURGUER : buttonType;
        Integer menuIcone = (i & 2) != 0 ? null : num;
        menuFragment.configureMenuButton(tipoBotao, menuIcone);
    }

    public final void configureMenuButton(ButtonType btnMenuNavigation, Integer menuIcone) {
        k_2.f(btnMenuNavigation, "btnMenuNavigation");
        o_2 activity = M1();

        // Only a BaseDrawerActivity host receives the call; with any other host this does nothing.
        BaseDrawerActivity baseDrawerActivity = activity instanceof BaseDrawerActivity ? (BaseDrawerActivity) activity : null;
        if (baseDrawerActivity != null) baseDrawerActivity.configureMenuButton(btnMenuNavigation, menuIcone);

    }

}
