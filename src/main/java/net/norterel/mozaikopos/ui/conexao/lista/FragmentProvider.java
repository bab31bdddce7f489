/*
 * A Kotlin function with no arguments that always returns the fragment given at construction. The
 * list fragment passes it to ViewModelCreator as the source of the ViewModelStoreOwner.
 */
package net.norterel.mozaikopos.ui.conexao.lista;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {
    private final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return fragment;
    }
}
