package net.norterel.mozaikopos.util.extensions;

import com.google.gson.Gson;

/**
 * Extensoes relativas ao GSON
 */
public final class GsonExtensionsKt {
    
    /**
     * Metodo responsavel por converter em um JSON
     */
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String toJson(@org.jetbrains.annotations.NotNull()
                                                java.lang.Object $this$toJson) {
        // A new Gson with default settings is used on every call, so fields holding null are left
        // out of the JSON.
        return new Gson().toJson($this$toJson);
    }
}
