// Stands in for the card terminal's printer SDK (the callback of a print job). Own code, written
// from the app's calls.
package com.getnet.posdigital.printer;

import android.os.RemoteException;

public interface IPrinterCallback {

    void onSuccess() throws RemoteException;

    /** result is one of PrinterStatus's values. */
    void onError(int result) throws RemoteException;

    /** Base the app extends for its callbacks. */
    abstract class Stub implements IPrinterCallback {
    }
}
