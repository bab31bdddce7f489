/*
 * Pairs each numeric input mode with a stored code and an Android input-type flag set, and maps a
 * stored code back to its constant.
 */
package app.model;

import android.text.InputType;

public enum NumericType {
    /**
     * The decimal flag is added on top of the number class, so the keyboard allows a decimal
     * point.
     */
    DECIMAL(0, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL),
    INTEGER(1, InputType.TYPE_CLASS_NUMBER);

    public static final Companion Companion = new Companion();

    private int code;
    private int formatId;

    NumericType(int code, int formatId) {
        this.code = code;
        this.formatId = formatId;
    }

    public final int getCode() {
        return this.code;
    }

    public final int getFormatId() {
        return this.formatId;
    }

    // Static form, as the Kotlin callers use it
    public static NumericType fromCode(int code) { return Companion.fromCode(code); }

    public static final class Companion {
        private Companion() {}

        public final NumericType fromCode(int code) {
            NumericType[] types = NumericType.values();
            int count = types.length;

            NumericType type;
            for (int index = 0; index < count; ++index) {
                type = types[index];
                if (type.getCode() == code) {
                    return type;
                }
            }
            // Any code that matches no constant falls back to DECIMAL. For example, fromCode(5)
            // returns DECIMAL, while fromCode(1) returns INTEGER.
            type = NumericType.DECIMAL;
            return type;
        }
    }
}
