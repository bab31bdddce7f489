// Stands in for the card terminal's printer SDK (PosDigital, the entry point of its device
// service). Own code, written from the app's calls: register connects at once and hands out a
// printer service that keeps what was printed (see printer.PrinterService).
package com.getnet.posdigital;

import android.content.Context;

import com.getnet.posdigital.printer.IPrinterService;
import com.getnet.posdigital.printer.PrinterService;

public final class PosDigital {

    private static PosDigital instance;

    private final IPrinterService printer = new PrinterService();

    private PosDigital() {
    }

    /** Connects to the (stand-in) device service at once and reports it through the callback. */
    public static void register(Context context, BindCallback callback) {
        // The Context is ignored and no service is bound; this stub never calls onError or
        // onDisconnected.
        instance = new PosDigital();
        callback.onConnected();
    }

    /** The connected service, or null when not registered. */
    public static PosDigital getInstance() {
        return instance;
    }

    public static void unregister(Context context) {
        instance = null;
    }

    public IPrinterService getPrinter() {
        return printer;
    }

    /** Outcome of register. */
    public interface BindCallback {
        void onConnected();

        void onDisconnected();

        void onError(Exception exception);
    }
}
