package app.pdf;

/**
 * The codes are the values passed to Paragraph.setAlignment, where iText reads 0, 1 and 2 as left,
 * center and right.
 */
public enum Alignment {
    ESQUERDA(0),
    CENTRO(1),
    DIREITA(2);

    private int code;

    Alignment(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
