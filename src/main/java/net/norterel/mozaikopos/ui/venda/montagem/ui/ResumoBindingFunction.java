/*
 * Adapts FragmentSolteTiaResumoBinding.bind into a one-argument Kotlin function, so code expecting
 * a function from View to binding can take INSTANCE. The typed invoke does the work, and the
 * Object form casts to View and calls it.
 */
package net.norterel.mozaikopos.ui.venda.montagem.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.soltetia.databinding.FragmentSolteTiaResumoBinding;

/**
 * Function reference to FragmentSolteTiaResumoBinding.bind, shared as one stateless
 * instance. It binds a view that is already inflated and does not inflate the layout itself.
 */
final class ResumoBindingFunction extends FunctionReferenceImpl implements Function1 {

    public static final ResumoBindingFunction INSTANCE = new ResumoBindingFunction();

    ResumoBindingFunction() {
        // Arity 1, plus the owner class, name and signature that the reference reports about
        // itself.
        super(1, FragmentSolteTiaResumoBinding.class, "bind",
                "bind(Landroid/view/View;)Lnet/norterel/mozaikopos/databinding/FragmentSolteTiaResumoBinding;", 0);
    }

    public final FragmentSolteTiaResumoBinding invoke(View view) {
        return FragmentSolteTiaResumoBinding.bind(view);
    }

    // FunctionReferenceImpl is a raw Function, so this class implements Function1 raw too.
    @Override
    public Object invoke(Object view) {
        return invoke((View) view);
    }
}
