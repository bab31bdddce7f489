// Stands in for the card terminal's printer SDK (its printer service interface). Own code,
// written from the app's calls; PrinterService is the implementation that keeps what was printed.
package com.getnet.posdigital.printer;

import android.os.RemoteException;

public interface IPrinterService {

    /** Starts a new print job. */
    void init() throws RemoteException;

    void setGray(int gray) throws RemoteException;

    /** One of FontFormat's values. */
    void defineFontFormat(int fontFormat) throws RemoteException;

    /** Adds text to the job; align is one of AlignMode's values. */
    void addText(int align, String text) throws RemoteException;

    /** Prints the job and reports the outcome through the callback. */
    void print(IPrinterCallback callback) throws RemoteException;
}
