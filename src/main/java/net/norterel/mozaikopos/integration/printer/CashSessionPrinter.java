/*
 * Prints the cash session documents on a receipt printer. Opening, closing and position reports go
 * through printTitled, which writes the header, the financial position and the conference values;
 * launch, supply and withdrawal receipts go through printFlow, which writes the header, the date,
 * the flow-specific account, the memo and the first value. Both open a PrinterFacade, bind it, and
 * write content only once onBound fires, calling print() before any line and connect() in a
 * finally block afterwards. Errors reach the user as long toasts. The class has no fields, so any
 * instance from Companion prints the same way.
 */
package net.norterel.mozaikopos.integration.printer;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import net.norterel.mozaikopos.domain.modelo.financeiro.ContaR;
import net.norterel.mozaikopos.domain.modelo.pos.CaixaSessao;
import net.norterel.mozaikopos.domain.modelo.pos.SessaoMovimentos;
import net.norterel.mozaikopos.domain.modelo.pos.SessaoValores;
import net.norterel.mozaikopos.domain.modelo.pos.filtro.CaixaFluxo;
import net.norterel.mozaikopos.integration.exception.IntegrationException;
import net.norterel.mozaikopos.util.extensions.BigDecimalExtensionsKt;
import net.norterel.mozaikopos.util.extensions.CalendarExtensionsKt;

import org.jetbrains.anko.AsyncKt;

/**
 * Responsavel por imprimir os documentos da sessão de caixa.
 * A instancia é obtida por {@link Companion#getInstanceRef()}.
 */
public final class CashSessionPrinter {

    /**
     * Returns null instead of throwing when the facade cannot be built; the failure is only logged
     * with the exception message, so callers must null-check and the user sees no toast.
     */
    private PrinterFacade openPrinter(Context context) {
        PrinterFacade printer = null;
        try {
            printer = new PrinterFacade(context);
        } catch (Exception e) {
            Log.w("MozaikoPOS", "Não foi possível imprimir.\n" + e.getMessage());
        }
        return printer;
    }

    /**
     * Header shared by every document: establishment name, the title in large type, the session
     * code only when it is set, then a divider.
     */
    private void printHeaderOf(PrinterFacade printer, CaixaSessao caixaSessao, String title) {
        printer.printLine(caixaSessao.getEstabelecimento().getNome());
        printer.printLarge(title);
        if (caixaSessao.getCodigo() != null) printer.printLarge("Sessao: " + caixaSessao.getCodigo());
        printer.printDivider();
    }

    /**
     * If openPrinter returned null the call does nothing at all: no print and no error message.
     */
    private void printTitled(Context context, CaixaSessao caixaSessao, String title) {
        PrinterFacade printer = openPrinter(context);
        if (printer != null) printer.bind(new Printer.BindListener() {

            @Override
            public void onError(IntegrationException ex) {
                // Anko's runOnUiThread runs ToastOnIntegrationError.invoke with this context on
                // the main thread.
                AsyncKt.runOnUiThread(context, new ToastOnIntegrationError(ex));
            }

            @Override
            public void onBound() {
                // Any exception from the printing steps becomes a toast, and connect() in finally
                // runs whether the content succeeded or failed.
                try {
                    printer.print();
                    printHeaderOf(printer, caixaSessao, title);
                    printFinancialPosition(printer, caixaSessao);
                    printConferenceValues(printer, caixaSessao);
                    printer.printDivider();
                    // Four blank lines after the closing divider advance the paper past the tear
                    // edge of the last block.
                    printer.feedLines(4);
                } catch (Exception e) {
                    AsyncKt.runOnUiThread(context, new ToastOnException(e));
                } finally {
                    printer.connect();
                }
            }
        });
    }

    /**
     * Writes two blocks, each optional: the opening balance only when saldoInicial is non-null,
     * and net sales only when the movements list is non-null; an empty list still prints the NET
     * SALES heading with no rows.
     */
    private void printFinancialPosition(PrinterFacade printer, CaixaSessao caixaSessao) {
        BigDecimal saldoinicial = caixaSessao.getSaldoInicial();
        if (saldoinicial != null) {
            printer.printLine("POSICAO FINANCEIRA");
            printer.printThreeColumns("Descricao", "", "Valor");
            printer.printDivider();
            printer.printText(">SALDO INICIAL");
            printer.printThreeColumns("DINHEIRO", "", BigDecimalExtensionsKt.formatCurrency(saldoinicial));
        }
        List<SessaoMovimentos> items = caixaSessao.getMovimentos();
        if (items != null) {
            printer.feedLines(1);  // no espaçamento, para demarcar que estamos em outro bloco...
            printer.printText("VENDA LIQUIDA");
            for (SessaoMovimentos next : items) {
                // Column weights 3:1:1 give the payment name the wide column, then the formatted
                // value, then the percentage with "%" appended, or "-" when it is null.
                printer.printAligned(next.getFormaPagamento().getNome(), 3,
                        BigDecimalExtensionsKt.formatCurrency(next.getValor()), 1,
                        next.getPercentual() != null? next.getPercentual() + "%" :"-", 1);
            }
            // The total comes from the session's getTotalMovimentos, not from adding up the rows
            // above, and its line is skipped when it is null.
            BigDecimal total = caixaSessao.getTotalMovimentos();
            if (total != null) {
                printer.printAligned("TOTAL VENDA LIQUIDA", 3, BigDecimalExtensionsKt.formatCurrency(total), 1, "", 1);
            }
        }
    }

    /**
     * Writes the expected versus informed amounts per payment method, followed by the session
     * total.
     */
    private void printConferenceValues(PrinterFacade printer, CaixaSessao caixaSessao) {
        printer.feedLines(1);  // no espaçamento, para demarcar que estamos em outro bloco...

        // vamos iterar apenas uma vez.
        List<SessaoValores> items = caixaSessao.getValores();
        if (items != null) {
            printer.printLine("VALORES DE CONFERENCIA");
            // The wide column holds two labels split by a tab, matching the rows below that join
            // name and system value with a tab; weights are 2:1:1.
            printer.printAligned("Forma \tVl sistma", 2, "Vl info", 1, "Diferença", 1);
            printer.printDivider();
            for (SessaoValores item : items) {
                // The system value is always formatted, while the informed and difference values
                // print "-" when null.
                printer.printAligned(item.getFormaPagamento().getNome() + " "
                                + "\t"
                                + BigDecimalExtensionsKt.formatCurrency(item.getValor()), 2,
                        item.getValorInformado() == null ? "-" : BigDecimalExtensionsKt.formatCurrency(item.getValorInformado()), 1,
                        item.getValorDiferenca() == null ? "-" : BigDecimalExtensionsKt.formatCurrency(item.getValorDiferenca()), 1);
            }
        }
        // The divider and TOTAL line print even when the values list is null; TOTAL reuses
        // getTotalMovimentos, the same figure as the net sales total.
        printer.printDivider();
        BigDecimal total = caixaSessao.getTotalMovimentos();
        if (total != null) {
            printer.printAligned("TOTAL", 3, BigDecimalExtensionsKt.formatCurrency(total), 1, "", 1);
        }
    }

    /**
     * Opening, closing and position differ only in the title passed to printTitled.
     */
    public void printOpening(Context context, CaixaSessao caixaSessao) {
        printTitled(context, caixaSessao, "ABERTURA");
    }

    public void printClosing(Context context, CaixaSessao caixaSessao) {
        printTitled(context, caixaSessao, "FECHAMENTO");
    }

    public void printPosition(Context context, CaixaSessao caixaSessao) {
        printTitled(context, caixaSessao, "POSICAO DO CAIXA");
    }

    /**
     * Same bind flow as printTitled, but errors are shown by calling Toast.makeText directly
     * instead of posting through runOnUiThread.
     */
    private void printFlow(Context context,
                           CaixaSessao caixaSessao,
                           CaixaFluxo type) {
        PrinterFacade printer = openPrinter(context);
        if (printer != null) printer.bind(new Printer.BindListener() {

            @Override
            public void onError(IntegrationException ex) {
                Toast.makeText(context, "Erro ao tentar imprimir, tente novamente.\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onBound() {
                try {
                    printer.print();
                    // The title is the enum constant name, for example SANGRIA for a withdrawal.
                    printHeaderOf(printer, caixaSessao, type.name());
                    Calendar today = GregorianCalendar.getInstance();
                    // Prints the current date, read when onBound runs rather than when the print
                    // was requested.
                    printer.printLarge(CalendarExtensionsKt.formatDateOrDefault(today, null, 1, null));
                    printer.printDivider();
                    // A LANCAMENTO prints its nature and source account, SUPRIMENTO the source
                    // account, SANGRIA the destination account; any other type prints no account
                    // line.
                    switch (type) {
                        case LANCAMENTO:
                            CaixaSessao.FluxoNatureza natureza = caixaSessao.getNatureza();
                            if (natureza != null) printer.printText("Natureza: " + natureza.name());
                            ContaR contaOrigemLancamento = caixaSessao.getContaOrigem();
                            // The account is written using its toString form.
                            if (contaOrigemLancamento != null) printer.printText("C/C: " + contaOrigemLancamento);
                            break;
                        case SUPRIMENTO:
                            ContaR contaOrigemSuprimento = caixaSessao.getContaOrigem();
                            if (contaOrigemSuprimento != null) printer.printText("C/C Origem: " + contaOrigemSuprimento);
                            break;
                        case SANGRIA:
                            ContaR contaDestinoSangria = caixaSessao.getContaDestino();
                            if (contaDestinoSangria != null) printer.printText("C/C Destino: " + contaDestinoSangria);
                            break;
                    }
                    String memo = caixaSessao.getObservacao();
                    if (memo != null) printer.printText("Memorando: " + memo);
                    // somente o primeiro valor...
                    List<SessaoValores> valores = caixaSessao.getValores();
                    if (valores != null) {
                        // Only the first entry's value is printed; an empty list prints no value
                        // line.
                        SessaoValores primeiroValor = valores.isEmpty() ? null : valores.get(0);
                        if (primeiroValor != null) printer.printTwoColumns("Valor:", BigDecimalExtensionsKt.formatCurrency(primeiroValor.getValor()));
                    }
                    printer.printDivider();
                    // Flow receipts end with printFooter, which the summary documents do not
                    // print.
                    printer.printFooter();
                    printer.feedLines(4);
                } catch (Exception e) {
                    // Unlike onError, this message leaves out the exception text.
                    Toast.makeText(context, "Erro ao tentar imprimir, tente novamente.", Toast.LENGTH_LONG).show();
                } finally {
                    printer.connect();
                }
            }
        });
    }

    public void printLancamento(Context context, CaixaSessao caixaSessao) {
        printFlow(context, caixaSessao, CaixaFluxo.LANCAMENTO);
    }

    public void printSuprimento(Context context, CaixaSessao caixaSessao) {
        printFlow(context, caixaSessao, CaixaFluxo.SUPRIMENTO);
    }

    public void printSangria(Context context, CaixaSessao caixaSessao) {
        printFlow(context, caixaSessao, CaixaFluxo.SANGRIA);
    }

    public static final class Companion {

        private Companion() {
        }

        private static WeakReference<CashSessionPrinter> instanceRef;
        /**
         * Creates a new instance when none is held or the previous one has been collected, then
         * checks it is non-null before returning it.
         */
        public final CashSessionPrinter getInstanceRef() {

            if (instanceRef == null || instanceRef.get() == null) {
                instanceRef = new WeakReference<>(new CashSessionPrinter());
            }
            CashSessionPrinter cashSessionPrinter = (instanceRef != null ? instanceRef.get() : null);
            Objects.requireNonNull(cashSessionPrinter);
            return cashSessionPrinter;
        }

    }

    /**
     * Lets Java callers write CashSessionPrinter.Companion.getInstanceRef(), the same access pattern
     * as a Kotlin companion object.
     */
    public static final Companion Companion = new Companion();
}
