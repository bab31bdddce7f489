package app.pdf;

import com.itextpdf.text.Element;

/**
 * The codes are iText's alignments, passed to Paragraph.setAlignment.
 */
public enum Alignment {
    ESQUERDA(Element.ALIGN_LEFT),
    CENTRO(Element.ALIGN_CENTER),
    DIREITA(Element.ALIGN_RIGHT);

    private int code;

    Alignment(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
