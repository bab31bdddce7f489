/*
 * Lists kinds of numeric value, each with a stored index and a count of decimal places. It turns
 * that count into a scale factor and maps a stored index back to its kind.
 */
package app.model;

public enum ValueKind {
    VALOR(0, 2),
    QUANTIDADE(1, 3),
    PORCENTAGEM(2, 2);

    public static final Companion Companion = new Companion();

    private int decimalPlaces;
    private int index;

    /**
     * The constructor takes index first, then decimal places, so QUANTIDADE(1, 3) has index 1 and
     * three decimals.
     */
    ValueKind(int index, int decimalPlaces) {
        this.index = index;
        this.decimalPlaces = decimalPlaces;
    }

    public final int getScale() {
        // The scale is 10 raised to the number of decimal places: 100 for VALOR and PORCENTAGEM,
        // and 1000 for QUANTIDADE.
        return (int) Math.pow(10, this.decimalPlaces);
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getDecimalPlaces() {
        return this.decimalPlaces;
    }

    // Static form, as the Kotlin callers use it
    public static ValueKind fromIndex(int index) { return Companion.fromIndex(index); }

    public static final class Companion {
        private Companion() {}

        public final ValueKind fromIndex(int index) {
            ValueKind[] kinds = ValueKind.values();
            int count = kinds.length;

            ValueKind kind;
            for (int position = 0; position < count; ++position) {
                kind = kinds[position];
                if (kind.getIndex() == index) {
                    return kind;
                }
            }
            // Any index that matches no constant falls back to VALOR. For example, fromIndex(7)
            // returns VALOR.
            kind = ValueKind.VALOR;
            return kind;
        }
    }
}
