/*
 * Shows a dialog where the user enters or edits one free-text note. Factory.create builds the
 * dialog from a title, a starting text, a confirm callback and an optional clean callback, then
 * shows it. The confirm callback receives the typed text, or null when it is blank. Views are
 * found through viewCache once onViewCreated has run and are dropped in onDestroyView. A blank
 * title falls back to a string resource. The dialog cannot be cancelled, so only its buttons close
 * it.
 */
package net.norterel.mozaikopos.ui.comun.base;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.util.extensions.StringExtensionsKt;
import net.norterel.mozaikopos.util.extensions.ViewExtensionsKt;

public final class ObservacaoDialog extends DialogFragment {

    /**
     * The only Factory instance, since the Factory constructor is private.
     */
    public static final Factory Companion = new Factory();

    /**
     * Not final because onCreateView replaces a null or blank title with the default before the
     * views are bound.
     */
    private String initialTitle;
    private final String initialText;
    private final Function1<String, Unit> positiveListener;
    private final boolean showCleanButton;
    private final Function0<Unit> cleanListener;
    /**
     * Maps a view id to the view found under getView(); only hits are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public ObservacaoDialog(String initialTitle,
                            String initialText,
                            Function1<? super String, Unit> positiveListener,
                            boolean showCleanButton,
                            Function0<Unit> cleanListener) {
        this.initialTitle = initialTitle;
        this.initialText = initialText;
        this.positiveListener = (Function1<String, Unit>) positiveListener;
        this.showCleanButton = showCleanButton;
        this.cleanListener = cleanListener;
    }

    /**
     * Called from onViewCreated, because findCachedView needs the inflated root.
     */
    private void bindViews() {
        ((TextView) findCachedView(R.id.label_titulo_observacao)).setText(initialTitle);
        ((TextInputEditText) findCachedView(R.id.edtObservacao)).setText(initialText != null ? StringExtensionsKt.toEditable(initialText) : null);
        ((Button) findCachedView(R.id.btnAdicionar)).setOnClickListener(view -> {
            String text = String.valueOf(((TextInputEditText) findCachedView(R.id.edtObservacao)).getText());
            // Blankness is checked on the trimmed text, but the untrimmed text is passed on: "   "
            // gives null, while " nota " is passed as " nota ".
            positiveListener.invoke(!kotlin.text.StringsKt.isBlank(kotlin.text.StringsKt.trim(text).toString()) ? text : null);
            dismiss();
        });

        // Null when showCleanButton is false, so btnLimpar is neither shown nor wired and keeps
        // its layout visibility.
        Boolean clean = showCleanButton ? Boolean.valueOf(showCleanButton) : null;
        if (clean != null) {
            ViewExtensionsKt.show((Button) findCachedView(R.id.btnLimpar));
            ((Button) findCachedView(R.id.btnLimpar)).setOnClickListener(view -> {
                Editable editable = ((TextInputEditText) findCachedView(R.id.edtObservacao)).getText();
                if (editable != null) {
                    editable.clear();
                }
                // The field is cleared before the callback runs, and the dialog stays open.
                this.cleanListener.invoke();
            });
        }

        ((Button) findCachedView(R.id.btnFechar)).setOnClickListener(view -> {
            // Closes without calling positiveListener.
            dismiss();
        });
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();

        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The title feature is removed here, before the content view is added, as
                // Window.requestFeature requires.
                window.requestFeature(Window.FEATURE_NO_TITLE);
            }
        }

        // True for a null or blank title; "  " counts as blank and gets the default title.
        Boolean isTitleEmpty = !(this.initialTitle != null && !StringsKt.isBlank(this.initialTitle));
        if (!isTitleEmpty)
            isTitleEmpty = null;

        if (isTitleEmpty != null) {
            this.initialTitle = getString(R.string.dialog_titulo_observacao);
        }

        // Back presses and outside taps do not dismiss the dialog; only btnAdicionar and btnFechar
        // do.
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_observacao, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the cache after the view is destroyed, so views from the old hierarchy are not
        // returned.
        clearViewCache();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Full width, height fitted to the content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    // Cache
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns null before the view exists or when the id is absent; such misses are not cached, so
     * a later call looks again.
     */
    public View findCachedView(int id) {
        View view = this.viewCache.get(id);

        if (view == null) {
            View root = this.getView();
            view = root != null ? root.findViewById(id) : null;
            if (view != null)
                this.viewCache.put(id, view);
        }

        return view;
    }

    public static final class Factory {

        private Factory() {
        }

        @NonNull
        public final ObservacaoDialog create(
                @Nullable String title,
                @Nullable String text,
                @NotNull Function1<? super String, Unit> positiveListener,
                boolean showCleanButton,
                @NotNull Function0<Unit> cleanListener,
                @NotNull FragmentManager fragmentManager) {
            // Each listener is wrapped in a callback that forwards to it unchanged.
            ObservacaoDialog dialog = new ObservacaoDialog(
                    title,
                    text,
                    new PositiveCallback(positiveListener),
                    showCleanButton,
                    new CleanCallback(cleanListener)
            );
            // The dialog is already showing, under the tag ObservacaoDialog, when it is returned.
            dialog.show(fragmentManager, "ObservacaoDialog");

            return dialog;
        }

    }

}
