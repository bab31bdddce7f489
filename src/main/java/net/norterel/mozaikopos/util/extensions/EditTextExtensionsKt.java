/*
 * EditText helpers that turn Kotlin function callbacks into a TextWatcher, place the cursor at the
 * end, and check that a field is not empty, showing an inline error when it is. addTextWatchers
 * always forwards afterTextChanged, and forwards the two other events only when their callbacks
 * are non-null. Its $default variant sets those optional callbacks to null by mask bit.
 * validateRequired sets or clears the field error depending on whether any text is present.
 */
package net.norterel.mozaikopos.util.extensions;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import net.norterel.mozaikopos.R;

/**
 * Extensoes relativas aos EditText
 */
public final class EditTextExtensionsKt {
    
    /**
     * Metodo responsavel por encapsular um TextWatcher
     *
     * @param [afterTextChanged]: Eh preenchido sempre. Verificacao de formularios.
     * @param [beforeTextChanged]: Eh opcional. Formatacao de textos.
     * @param [onTextChanged]: Eh opcional.
     */
    public static final <T extends android.widget.EditText>void addTextWatchers(@org.jetbrains.annotations.NotNull()
                                                                                T $this$addTextWatchers, @org.jetbrains.annotations.NotNull()
                                                                                                         kotlin.jvm.functions.Function1<? super android.text.Editable, kotlin.Unit> afterTextChanged, @org.jetbrains.annotations.Nullable()
                                                                                                                                                                                                                                        kotlin.jvm.functions.Function4<? super java.lang.CharSequence, ? super java.lang.Integer, ? super java.lang.Integer, ? super java.lang.Integer, kotlin.Unit> beforeTextChanged, @org.jetbrains.annotations.Nullable()
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                      kotlin.jvm.functions.Function4<? super java.lang.CharSequence, ? super java.lang.Integer, ? super java.lang.Integer, ? super java.lang.Integer, kotlin.Unit> onTextChanged) {
        // Each call adds a new TextWatcher and leaves earlier ones registered, so calling this
        // twice on one field runs both sets of callbacks on every edit.
        $this$addTextWatchers.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit with the field's current Editable; changes made to it here
                // trigger the watchers again.
                afterTextChanged.invoke(editable);
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                // The callback gets the arguments in TextWatcher order: count characters starting
                // at start are about to be replaced by after new ones.
                Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit> callback = beforeTextChanged;
                if (callback != null) {
                    callback.invoke(sequence, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Here the before old characters starting at start have just been replaced by
                // count new ones.
                Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit> callback = onTextChanged;
                if (callback != null) {
                    callback.invoke(sequence, start, before, count);
                }
            }
        });
    }
    
    public static void addTextWatchers$default(EditText text, Function1 afterTextChanged, Function4 beforeTextChanged,
            Function4 onTextChanged, int mask, Object marker) {
        // Bit 2 drops beforeTextChanged and bit 4 drops onTextChanged, so mask 6 registers only
        // afterTextChanged.
        addTextWatchers(text, afterTextChanged, (mask & 2) != 0 ? null : beforeTextChanged, (mask & 4) != 0 ? null : onTextChanged);
    }
    
    /**
     * Metodo responsavel por mover o foco do cursor para o final da string.
     */
    public static final <T extends android.widget.EditText>void moveCursorToEnd(@org.jetbrains.annotations.NotNull()
                                                                                T $this$moveCursorToEnd) {
        // Setting the selection at the text length puts the cursor after the last character with
        // nothing selected; an empty field gives position 0.
        $this$moveCursorToEnd.setSelection($this$moveCursorToEnd.getText().toString().length());
    }
    
    /**
     * Metodo responsavel por validar se o conteudo de um EditText esta preenchido.
     */
    public static final boolean validateRequired(@org.jetbrains.annotations.NotNull()
                                                 android.widget.EditText $this$validateRequired, @androidx.annotation.StringRes()
                                                                                                 int messageResource) {
        CharSequence text = $this$validateRequired.getText();
        // Only a length of zero counts as empty, so a field holding only spaces passes.
        if (text.length() == 0) {
            $this$validateRequired.setError($this$validateRequired.getContext().getString(messageResource));
            return false;
        }
        // Clearing the error on success removes a message left by an earlier failed check.
        $this$validateRequired.setError(null);
        return true;
    }
    
    public static boolean validateRequired$default(EditText text, int messageResource, int mask, Object marker) {
        // Bit 1 of mask puts R.string.msg_erro_campo_obrigatorio in place of messageResource.
        return validateRequired(text, (mask & 1) != 0 ? R.string.msg_erro_campo_obrigatorio : messageResource);
    }
}
