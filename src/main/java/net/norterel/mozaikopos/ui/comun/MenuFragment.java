/*
 * Base fragment that inflates the layout a subclass names and lets a screen set the drawer's menu
 * button in its host activity. Button requests go to BaseDrawerActivity.configureMenuButton when
 * the host is of that type and are dropped otherwise. The $default helpers read a bit mask to fill
 * omitted arguments with a hamburger button and no icon. The view cache is emptied each time the
 * view is destroyed.
 */
package net.norterel.mozaikopos.ui.comun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import net.norterel.mozaikopos.ui.comun.tipo.ButtonType;

public abstract class MenuFragment extends Fragment {

    /**
     * Keyed by view id. It is emptied in onDestroyView, so no view of a destroyed layout stays
     * reachable from here.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Inflated unconditionally in onCreateView, so this must be a real layout; there is no fallback for 0.
     * Screens give it here or through getLayoutId.
     */
    public int getLayoutResId() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return 0;
    }

    public void setupViews() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Alias of clearViewCache, as is _$_clearFindViewByIdCache below.
     */
    public void clearFindViewByIdCache() {
        clearViewCache();
    }

    public void _$_clearFindViewByIdCache() {
        clearViewCache();
    }

    /**
     * Mask bit 1 replaces buttonType with HAMBURGUER and bit 2 replaces iconRes with null. For
     * example, mask 3 gives a hamburger with no icon whatever was passed. A non-null handler
     * throws UnsupportedOperationException.
     */
    public static void configurarBotaoMenu$default(MenuFragment menuFragment, ButtonType buttonType, Integer iconRes, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: configurarBotaoMenu");
        }
        ButtonType tipoBotao = (mask & 1) != 0 ? ButtonType.HAMBURGUER : buttonType;
        Integer menuIcone = (mask & 2) != 0 ? null : iconRes;
        menuFragment.configureMenuButton(tipoBotao, menuIcone);
    }

    public final void configureMenuButton(ButtonType btnMenuNavigation, Integer menuIcone) {
        Intrinsics.checkNotNullParameter(btnMenuNavigation, "btnMenuNavigation");
        // requireActivity throws when the fragment is not attached, so call this only while it is
        // attached.
        FragmentActivity activity = requireActivity();

        // Any host that is not a BaseDrawerActivity ignores the request without error.
        BaseDrawerActivity baseDrawerActivity = activity instanceof BaseDrawerActivity ? (BaseDrawerActivity) activity : null;
        if (baseDrawerActivity != null) baseDrawerActivity.configureMenuButton(btnMenuNavigation, menuIcone);

    }

    /**
     * addMenuButton and setMenuOption both configure the button with no icon.
     */
    public final void addMenuButton(ButtonType btnMenuNavigation) {
        configureMenuButton(btnMenuNavigation, null);
    }

    public final void setMenuOption(ButtonType btnMenuNavigation) {
        configureMenuButton(btnMenuNavigation, null);
    }

    /** Same as configurarBotaoMenu$default. */
    public static void setMenuOption$default(MenuFragment menuFragment, ButtonType buttonType, Integer iconRes, int mask, Object handler) {
        configurarBotaoMenu$default(menuFragment, buttonType, iconRes, mask, handler);
    }

    /** Same as configurarBotaoMenu$default. */
    public static void setupToolbar(MenuFragment menuFragment, ButtonType buttonType, Integer iconRes, int mask, Object handler) {
        configurarBotaoMenu$default(menuFragment, buttonType, iconRes, mask, handler);
    }

}
