package net.norterel.mozaikopos.ui.venda.montagem.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.soltetia.databinding.FragmentSolteTiaBinding;

/**
 * Function passed to viewBinding. It binds an already inflated fragment view to
 * FragmentSolteTiaBinding. It keeps no state, so one shared instance is used.
 */
final class BindingFunction extends FunctionReferenceImpl implements Function1 {
    public static final BindingFunction INSTANCE = new BindingFunction();

    BindingFunction() {
        super(1, FragmentSolteTiaBinding.class, "bind",
                "bind(Landroid/view/View;)Lnet/norterel/mozaikopos/databinding/FragmentSolteTiaBinding;",
                0);
    }

    public final FragmentSolteTiaBinding invoke(View view) {
        return FragmentSolteTiaBinding.bind(view);
    }

    // FunctionReferenceImpl is a raw Function, so this class implements Function1 raw too.
    @Override
    public Object invoke(Object view) {
        return invoke((View) view);
    }
}
