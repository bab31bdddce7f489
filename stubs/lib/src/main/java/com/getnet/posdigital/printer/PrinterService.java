// Stands in for the card terminal's printer SDK (the printer of the device service). Own code:
// instead of paper it keeps what was printed, so a run or a test can read it.
package com.getnet.posdigital.printer;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PrinterService implements IPrinterService {

    private static final String TAG = "PosDigitalPrinter";

    /** Every printed receipt, oldest first: the texts of one job, one line each. */
    private static final List<String> printed = new ArrayList<>();

    private final List<String> job = new ArrayList<>();

    /** The receipts printed so far, oldest first. */
    public static synchronized List<String> getPrinted() {
        return Collections.unmodifiableList(new ArrayList<>(printed));
    }

    /** Forgets the receipts printed so far. */
    public static synchronized void clearPrinted() {
        printed.clear();
    }

    @Override
    public synchronized void init() {
        job.clear();
    }

    /**
     * The gray level, the font format and addText's align are ignored here; only the texts are
     * kept.
     */
    @Override
    public void setGray(int gray) {
    }

    @Override
    public void defineFontFormat(int fontFormat) {
    }

    @Override
    public synchronized void addText(int align, String text) {
        job.add(text);
    }

    @Override
    public void print(IPrinterCallback callback) throws android.os.RemoteException {
        String receipt;
        synchronized (this) {
            receipt = String.join("\n", job);
            job.clear();
        }
        synchronized (PrinterService.class) {
            printed.add(receipt);
        }
        Log.i(TAG, "Impresso:\n" + receipt);
        // Printing always succeeds here: onError is never called, whereas a real printer can fail.
        callback.onSuccess();
    }
}
