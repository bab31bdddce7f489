/*
 * Cash-flow operation types, each tied to an integer code. Gson reads and writes each constant by
 * its @SerializedName string, which matches the code. Companion.fromCode maps a raw integer back
 * to a constant. The annotation value and the constructor argument must be kept in step, and codes
 * must stay unique, since fromCode returns the first constant whose code matches.
 */
package net.norterel.mozaikopos.domain.modelo.pos.filtro;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum CaixaFluxo {
    @SerializedName("10")
    ABRIR(10),

    @SerializedName("20")
    FECHAR(20),

    @SerializedName("30")
    SANGRIA(30),

    @SerializedName("40")
    SUPRIMENTO(40),

    @SerializedName("50")
    LANCAMENTO(50),

    @SerializedName("60")
    OUTROS(60);

    public static final Companion Companion = new Companion(null);
    private final int code;

    public final int getCode() {
        return this.code;
    }

    CaixaFluxo(int code) {
        this.code = code;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // returns null when no constant has the given code
        public final CaixaFluxo fromCode(int code) {
            // Scans values() in declaration order and stops at the first constant with an equal
            // code; for example fromCode(30) returns SANGRIA after three checks, while
            // fromCode(35) runs past the end.
            CaixaFluxo result;
            CaixaFluxo[] values = CaixaFluxo.values();
            int length = values.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    result = null;
                    break;
                }
                CaixaFluxo fluxo = values[index];
                if (code == fluxo.getCode()) {
                    result = fluxo;
                    break;
                }
                index++;
            }
            return result;
        }
    }
}
