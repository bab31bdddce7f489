/*
 * Adapts one fixed fragment to a zero-argument Kotlin function that returns that same fragment on
 * every invoke, so it can serve as a ViewModelStoreOwner producer.
 */
package net.norterel.mozaikopos.ui.venda.pagamento;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {

    /**
     * The fragment.
     */
    final Fragment fragment;

    public FragmentProvider(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return fragment;
    }
}
