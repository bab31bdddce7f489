/*
 * Holds a single shared provider that reports printer support and hands out printers; each create
 * call builds a new GetnetPrinter for the given context.
 */
package net.norterel.mozaikopos.integration;

import android.content.Context;

import net.norterel.mozaikopos.integration.printer.GetnetPrinter;
import net.norterel.mozaikopos.integration.printer.Printer;

public final class PrinterProvider {

    public static final PrinterProvider instance = new PrinterProvider();

    private PrinterProvider() {
    }

    /**
     * Returns true for any context, including null.
     */
    public boolean isSupported(Context context) {
        return true;
    }

    /**
     * Cria uma instancia de [Printer].
     */
    public Printer create(Context context) {
        return new GetnetPrinter(context);
    }
}
