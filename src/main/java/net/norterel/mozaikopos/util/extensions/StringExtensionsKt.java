package net.norterel.mozaikopos.util.extensions;

import android.text.Editable;

/**
 * Extensoes relativas a String
 */
public final class StringExtensionsKt {
    
    /**
     * Metodo responsavel por converter uma String em um {@link Editable}
     *
     * @return [editable]: Objeto de referencia editable
     */
    @org.jetbrains.annotations.NotNull()
    public static final android.text.Editable toEditable(@org.jetbrains.annotations.NotNull()
                                                         java.lang.String $this$toEditable) {
        // Each call returns a new Editable. Editing it does not change the source String.
        return Editable.Factory.getInstance().newEditable($this$toEditable);
    }
}
