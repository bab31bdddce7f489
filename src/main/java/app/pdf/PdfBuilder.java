/*
 * Writes a PDF with iText in steps. create stores a fixed title and the given name, then
 * generatePdf deletes any file already at the storage path plus that name plus .pdf, binds a new
 * Document to a writer on that path and opens it. The add methods then append content to the open
 * document and return the builder for chaining. finishAndGetPath closes the document and returns
 * the path, so it must be the last call. The static accessors and $default bridges let the
 * companion and Kotlin callers reach fields and fill omitted arguments.
 */
package app.pdf;

import android.content.Context;

import app.model.StorageUtils;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.DottedLineSeparator;
import com.itextpdf.text.pdf.draw.LineSeparator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PdfBuilder {

    public static final Companion Companion = new Companion(null);

    /**
     * Font size for split lines, aligned text and blank lines, fixed at 15.
     */
    private final float bodySize;
    /**
     * Size used when addText's size is omitted, so addHeading(texto) renders at 20.
     */
    private final float subtitleSize;
    /**
     * Stays null until generatePdf sets it. Every add method and finishAndGetPath throw an
     * uninitialized-property exception while it is null.
     */
    private Document document;
    /**
     * Full output path, set by generatePdf and returned by finishAndGetPath.
     */
    private String documentPath;
    private Context context;
    private String pdfName;
    private String title;

    /**
     * Holds create, the private file setup it runs and the exception helper.
     */
    public static final class Companion {
        /**
         * create runs this once per builder, before any add call, because it creates and opens the
         * document that the add methods write to.
         */
        private final void generatePdf(PdfBuilder builder) {
            try {
                // The name and .pdf are appended straight after the storage path. For example, the
                // name recibo gives the storage path followed by recibo.pdf, so any separator must
                // already end the storage path.
                StringBuilder pathBuilder = new StringBuilder().append(StorageUtils.Companion.storagePath(PdfBuilder.getContext(builder)));
                String pdfName = PdfBuilder.getPdfName(builder);
                // These checks mirror Kotlin lateinit fields: reading a field before it is set
                // throws UninitializedPropertyAccessException.
                if (pdfName == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nomePdf");
                }

                PdfBuilder.setDocumentPath(builder, pathBuilder.append(pdfName).append(".pdf").toString());
                String documentPath = PdfBuilder.getDocumentPath(builder);
                if (documentPath == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("documentPath");
                }

                // An earlier file with the same name is deleted first, so each create starts from
                // a fresh file.
                if (new File(documentPath).exists()) {
                    documentPath = PdfBuilder.getDocumentPath(builder);
                    if (documentPath == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("documentPath");
                    }

                    new File(documentPath).delete();
                }

                // A no-argument Document uses iText's default page size, A4.
                PdfBuilder.setDocument(builder, new Document());
                Document document = PdfBuilder.getDocument(builder);
                if (document == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("document");
                }

                String outputPath = PdfBuilder.getDocumentPath(builder);
                if (outputPath == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("documentPath");
                }

                // The writer is attached before open so that the opened document streams to the
                // file at outputPath.
                PdfWriter.getInstance(document, new FileOutputStream(outputPath));
                document = PdfBuilder.getDocument(builder);
                if (document == null) Intrinsics.throwUninitializedPropertyAccessException("document");

                document.open();
            } catch (Throwable throwable) {
                // Checked exceptions such as IOException or DocumentException pass through
                // unchanged, even though neither generatePdf nor create declares them.
                throw sneakyThrow(throwable);
            }

        }

        /**
         * Checks both arguments, then fills in the title and name and opens the file, so the
         * builder returned is ready for add calls.
         */
        public final PdfBuilder create(Context context, String nomePdf) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(nomePdf, "nomePdf");
            PdfBuilder builder = new PdfBuilder(context);
            PdfBuilder.setTitle(builder,"Empresa Exemplo");
            PdfBuilder.setPdfName(builder,nomePdf);
            this.generatePdf(builder);
            return builder;
        }


        private Companion() {}

        /**
         * Bridge constructor taking Kotlin's DefaultConstructorMarker; it only delegates to the
         * private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The unchecked cast lets the compiler treat any throwable as the inferred T, so call
            // sites need no throws clause. The RuntimeException return type only allows the
            // throw-expression form.
            throw (T) thrown;
        }
    }

    // Kotlin callers reach Companion.create as PdfBuilder.create.
    public static PdfBuilder create(Context context, String nomePdf) { return Companion.create(context, nomePdf); }

    /**
     * These static accessors give the companion access to the instance fields. The getters return
     * null for any field not yet set.
     */
    public static final Document getDocument(PdfBuilder builder) {
        return builder.document;
    }

    private PdfBuilder(Context context) {
        this.context = context;
        this.bodySize = 15.0F;
        this.subtitleSize = 20.0F;
        Intrinsics.checkNotNullExpressionValue(PageSize.NOTE, "NOTE");
    }

    public static final String getDocumentPath(PdfBuilder builder) {
        return builder.documentPath;
    }

    public static final Context getContext(PdfBuilder builder) {
        return builder.context;
    }

    public static final String getPdfName(PdfBuilder builder) {
        return builder.pdfName;
    }

    public static final void setTitle(PdfBuilder builder, String title) {
        builder.title = title;
    }

    public static final void setDocument(PdfBuilder builder, Document document) {
        builder.document = document;
    }

    public static final void setDocumentPath(PdfBuilder builder, String documentPath) {
        builder.documentPath = documentPath;
    }

    public static final void setPdfName(PdfBuilder builder, String pdfName) {
        builder.pdfName = pdfName;
    }

    // Default-argument bridges for Kotlin callers; bits of mask mark the omitted arguments.
    public static PdfBuilder addAlignedText$default(PdfBuilder builder, String texto, Alignment alinhamento, BaseColor corDaFonte, int mask, Object marker) throws DocumentException, IOException {
        if ((mask & 2) != 0) {
            alinhamento = Alignment.ESQUERDA;
        }
        if ((mask & 4) != 0) {
            corDaFonte = BaseColor.BLACK;
        }
        builder.addAlignedText(texto, alinhamento, corDaFonte);
        return builder;
    }

    public static PdfBuilder addBlankLines$default(PdfBuilder builder, int quantidade, int mask, Object marker) throws DocumentException, IOException {
        // When bit 1 is set, the count becomes 1, so addSpacing() adds one blank line whatever
        // number is passed.
        builder.addBlankLines((mask & 1) != 0 ? 1 : quantidade);
        return builder;
    }

    public static PdfBuilder addText$default(PdfBuilder builder, String texto, float tamanho, BaseColor corDaFonte, int mask, Object marker) throws DocumentException, IOException {
        if ((mask & 2) != 0) {
            // An omitted size becomes subtitleSize, which is 20.
            tamanho = builder.subtitleSize;
        }
        if ((mask & 4) != 0) {
            corDaFonte = BaseColor.BLACK;
        }
        builder.addText(texto, tamanho, corDaFonte);
        return builder;
    }

    public static PdfBuilder addCenteredText$default(PdfBuilder builder, String texto, float tamanho, BaseColor corDaFonte, int mask, Object marker) throws DocumentException, IOException {
        // An omitted size becomes 36.
        if ((mask & 2) != 0) {
            tamanho = 36.0F;
        }
        if ((mask & 4) != 0) {
            corDaFonte = BaseColor.BLACK;
        }
        builder.addCenteredText(texto, tamanho, corDaFonte);
        return builder;
    }

    // The names SaleReceipt calls, with the defaults of the bridges above.
    public final PdfBuilder addTitle(String texto) throws DocumentException, IOException { return addCenteredText$default(this, texto, 0F, null, 6, null); }

    /**
     * Mask 6 again, so the heading uses subtitleSize 20 and black.
     */
    public final PdfBuilder addHeading(String texto) throws DocumentException, IOException { return addText$default(this, texto, 0F, null, 6, null); }

    /**
     * Mask 4 replaces only the color, so the given size is kept.
     */
    public final PdfBuilder addHeading(String texto, float tamanho) throws DocumentException, IOException { return addText$default(this, texto, tamanho, null, 4, null); }

    /**
     * Mask 1 turns the 0 into one blank line.
     */
    public final PdfBuilder addSpacing() throws DocumentException, IOException { return addBlankLines$default(this, 0, 1, null); }

    public final PdfBuilder addSpacing(int quantidade) throws DocumentException, IOException { return addBlankLines(quantidade); }

    /**
     * Mask 4 keeps the alignment and fills in black as the color.
     */
    public final PdfBuilder addText(String texto, Alignment alinhamento) throws DocumentException, IOException { return addAlignedText$default(this, texto, alinhamento, null, 4, null); }

    public final PdfBuilder addText(String texto, Alignment alinhamento, BaseColor corDaFonte) throws DocumentException, IOException { return addAlignedText(texto, alinhamento, corDaFonte); }

    /**
     * The left text, a dotted leader and the right text share one Phrase, so the dotted separator
     * fills the width between them on one line. Both texts use bodySize in black.
     */
    public final PdfBuilder addSplitLine(String textoEsquerda, String textoDireita) throws DocumentException, IOException {
        Intrinsics.checkNotNullParameter(textoEsquerda, "textoEsquerda");
        Intrinsics.checkNotNullParameter(textoDireita, "textoDireita");
        Paragraph esquerda = this.createParagraph(textoEsquerda, this.bodySize, BaseColor.BLACK);
        Paragraph direita = this.createParagraph(textoDireita, this.bodySize, BaseColor.BLACK);
        Chunk tracejado = new Chunk(new DottedLineSeparator());
        Phrase paragrafo = new Phrase();
        paragrafo.add(esquerda);
        paragrafo.add(tracejado);
        paragrafo.add(direita);
        Document currentDocument = this.document;
        if (currentDocument == null) {
            Intrinsics.throwUninitializedPropertyAccessException("document");
        }

        currentDocument.add(paragrafo);
        currentDocument = this.document;
        if (currentDocument == null) {
            Intrinsics.throwUninitializedPropertyAccessException("document");
        }

        // An empty body-size paragraph follows the phrase, so the next content starts in a new
        // paragraph.
        currentDocument.add(this.createParagraph("", this.bodySize, BaseColor.BLACK));
        return this;
    }

    public final PdfBuilder addAlignedText(String texto, Alignment alinhamento, BaseColor corDaFonte) throws DocumentException, IOException {
        Intrinsics.checkNotNullParameter(texto, "texto");
        Intrinsics.checkNotNullParameter(alinhamento, "alinhamento");
        Intrinsics.checkNotNullParameter(corDaFonte, "corDaFonte");
        // Aligned text always uses bodySize; only the alignment and the color vary.
        Paragraph paragraph = this.createParagraph(texto, this.bodySize, corDaFonte);
        paragraph.setAlignment(alinhamento.getCode());
        Document currentDocument = this.document;
        if (currentDocument == null) {
            Intrinsics.throwUninitializedPropertyAccessException("document");
        }

        currentDocument.add(paragraph);
        return this;
    }

    public final PdfBuilder addBlankLines(int quantidade) throws DocumentException, IOException {
        // Each blank line is a left-aligned paragraph holding a newline. A count of zero or less
        // adds nothing.
        for (int i = 0; i < quantidade; i++) {
            this.addAlignedText("\n", Alignment.ESQUERDA, BaseColor.BLACK);
        }

        return this;
    }

    public final PdfBuilder addDivider() throws DocumentException {
        LineSeparator line = new LineSeparator();
        // Black with alpha 68 out of 255, so the rule prints as a faint grey line.
        line.setLineColor(new BaseColor(0,0,0,68));
        Document currentDocument = this.document;
        if (currentDocument == null) {
            Intrinsics.throwUninitializedPropertyAccessException("document");
        }

        currentDocument.add(line);
        return this;
    }

    public final PdfBuilder addText(String texto, float tamanho, BaseColor corDaFonte) throws DocumentException, IOException {
        Intrinsics.checkNotNullParameter(texto, "texto");
        Intrinsics.checkNotNullParameter(corDaFonte, "corDaFonte");
        Document currentDocument = this.document;
        if (currentDocument == null) {
            Intrinsics.throwUninitializedPropertyAccessException("document");
        }

        currentDocument.add(this.createParagraph(texto, tamanho, corDaFonte));
        return this;
    }

    public final PdfBuilder addCenteredText(String texto, float tamanho, BaseColor corDaFonte) throws DocumentException, IOException {
        Intrinsics.checkNotNullParameter(texto, "texto");
        Intrinsics.checkNotNullParameter(corDaFonte, "corDaFonte");
        Paragraph paragrafo = this.createParagraph(texto, tamanho, corDaFonte);
        paragrafo.setAlignment(Alignment.CENTRO.getCode());
        Document currentDocument = this.document;
        if (currentDocument == null) {
            Intrinsics.throwUninitializedPropertyAccessException("document");
        }

        currentDocument.add(paragrafo);
        return this;
    }

    private final BaseFont loadFont() throws DocumentException, IOException {
        // The font is embedded with Identity-H encoding, so any Unicode glyph the font contains
        // can be drawn. createFont is called for every paragraph with a positive size.
        return BaseFont.createFont("assets/fonts/brandon_medium.otf", BaseFont.IDENTITY_H, true);
    }

    private final Paragraph createParagraph(String texto, float tamanho, BaseColor corDaFonte) throws DocumentException, IOException {
        Chunk chunk;
        // A size of zero or less skips the custom font, and the chunk keeps iText's default font.
        // For example, addText(texto, 0F, BaseColor.RED) ignores both the size and the red.
        if (tamanho > 0.0F) {
            BaseFont font = this.loadFont();
            chunk = new Chunk(texto, new Font(font, tamanho, Font.NORMAL, corDaFonte));
        } else {
            chunk = new Chunk(texto);
        }

        return new Paragraph(chunk);
    }

    /**
     * Closing the document completes the PDF in the file. Call this once, after the last add, and
     * then use the path it returns.
     */
    public final String finishAndGetPath() {
        Document currentDocument = this.document;
        if (currentDocument == null) {
            Intrinsics.throwUninitializedPropertyAccessException("document");
        }

        currentDocument.close();
        String documentPath = this.documentPath;
        if (documentPath == null) {
            Intrinsics.throwUninitializedPropertyAccessException("documentPath");
        }

        return documentPath;
    }

    /**
     * Kotlin synthetic constructor with a DefaultConstructorMarker; it only delegates to the
     * private constructor.
     */
    public PdfBuilder(Context context, DefaultConstructorMarker marker) {
        this(context);
    }
}
