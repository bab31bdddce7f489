/*
 * Shows a quantity dialog. It inflates dialog_quantidade, optionally pre-fills edtQuantidade from
 * the KEY_QUANTIDADE argument, and wires four buttons in onViewCreated. Minus and plus change the
 * field by one, Cancel dismisses, and OK reads the field and hands a positive value to the
 * listener registered through setQuantityListener. Every view access goes through findCachedView,
 * which reads the root from getView() and returns null before the view exists, so the buttons can
 * only be wired from onViewCreated onwards.
 */
package net.norterel.mozaikopos.ui.comun.base;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.util.extensions.BigDecimalExtensionsKt;
import net.norterel.mozaikopos.util.ui.customviews.MzkNumberEditText;

public final class QuantidadeDialog extends DialogFragment {

    /**
     * Empty holder with a private constructor; this static field is its only instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * Stays null until setQuantityListener is called; while null, OK accepts a positive value but
     * reports it to no one.
     */
    private Function1<? super BigDecimal, Unit> quantityListener;

    /**
     * Keyed by view id. It is cleared in onDestroyView so that later lookups search the root again instead of
     * returning views held from before.
     */
    public Map<Integer, View> cachedViews;

    public QuantidadeDialog() {
        // The map starts empty for each fragment instance and is filled lazily by findCachedView.
        this.cachedViews = new LinkedHashMap();
    }

    /**
     * Minus handler: the text is rewritten only when isGreaterThan(quantidade, ONE) holds. For
     * example, 3 becomes 2 before formatQuantity formats it; otherwise the field is left
     * untouched.
     */
    private static final void onMinusClick(QuantidadeDialog this$0, View view) {
        BigDecimal quantidade = ((MzkNumberEditText) this$0.findCachedView(R.id.edtQuantidade)).getBigDecimal();
        if (BigDecimalExtensionsKt.isGreaterThan(quantidade, BigDecimal.ONE)) {
            ((MzkNumberEditText) this$0.findCachedView(R.id.edtQuantidade)).setText(new SpannableStringBuilder(BigDecimalExtensionsKt.formatQuantity(quantidade.subtract(BigDecimal.ONE))));
        }
    }

    /**
     * Plus handler: adds one with no upper bound, so 5 becomes 6, and writes the result back
     * through formatQuantity.
     */
    private static final void onPlusClick(QuantidadeDialog this$0, View view) {
        BigDecimal quantidade = ((MzkNumberEditText) this$0.findCachedView(R.id.edtQuantidade)).getBigDecimal().add(BigDecimal.ONE);
        ((MzkNumberEditText) this$0.findCachedView(R.id.edtQuantidade)).setText(new SpannableStringBuilder(BigDecimalExtensionsKt.formatQuantity(quantidade)));
    }

    private static final void onCancelClick(QuantidadeDialog this$0, View view) {
        this$0.dismiss();
    }

    /**
     * OK does not call dismiss, so the dialog stays open after the listener runs.
     */
    private static final void onOkClick(QuantidadeDialog this$0, View view) {
        BigDecimal quantidade = ((MzkNumberEditText) this$0.findCachedView(R.id.edtQuantidade)).getBigDecimal();
        // Zero or negative quantities are never reported. A short toast is shown instead.
        if (BigDecimalExtensionsKt.isPositive(quantidade)) {
            Function1<? super BigDecimal, Unit> listener = this$0.quantityListener;
            if (listener != null) {
                listener.invoke(quantidade);
            }
        } else {
            Context context = this$0.requireContext();
            Toast.makeText(context, context.getString(R.string.msg_erro_campo_obrigatorio), Toast.LENGTH_SHORT).show();
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.dialog_quantidade, container, false);
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView() so the cache is emptied only once the old view is torn
        // down; the next view then gets fresh lookups.
        clearCachedViews();
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Arguments are optional. Without them (or the quantity) the field keeps the layout's. The
        // stored value is shown through toString, so it need not be a String.
        if (args != null && args.get("KEY_QUANTIDADE") != null) {
            Object obj = args.get("KEY_QUANTIDADE");
            ((MzkNumberEditText) findCachedView(R.id.edtQuantidade)).setText(new SpannableStringBuilder(obj != null ? obj.toString() : null));
        }
        ((Button) findCachedView(R.id.btnMenos)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View v) {
                QuantidadeDialog.onMinusClick(QuantidadeDialog.this, v);
            }
        });
        ((Button) findCachedView(R.id.btnMais)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View v) {
                QuantidadeDialog.onPlusClick(QuantidadeDialog.this, v);
            }
        });
        ((Button) findCachedView(R.id.btnCancelar)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View v) {
                QuantidadeDialog.onCancelClick(QuantidadeDialog.this, v);
            }
        });
        ((Button) findCachedView(R.id.btnOk)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View v) {
                QuantidadeDialog.onOkClick(QuantidadeDialog.this, v);
            }
        });
    }

    public void clearCachedViews() {
        this.cachedViews.clear();
    }

    // Looks up a view in the fragment's root view, caching the result.
    public View findCachedView(int id) {
        Map<Integer, View> map = this.cachedViews;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            // A null root (before onCreateView or after destruction) or an unknown id yields null,
            // and nothing is stored, so a later call searches again.
            if (root == null || (view = root.findViewById(id)) == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Can be set at any time before OK is pressed; passing null turns reporting off.
     */
    public final void setQuantityListener(Function1<? super BigDecimal, Unit> listener) {
        this.quantityListener = listener;
    }

    public final Function1<? super BigDecimal, Unit> getQuantityListener() {
        return quantityListener;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
