// Stands in for the card terminal's printer SDK (result codes of a print job). Own code, written
// from the app's calls.
package com.getnet.posdigital.printer;

public final class PrinterStatus {
    public static final int OK = 0;
    public static final int PRINTING = 1;
    public static final int ERROR_NOT_INIT = 2;
    public static final int ERROR_OVERHEAT = 3;
    public static final int ERROR_BUFOVERFLOW = 4;
    public static final int ERROR_PARAM = 5;
    public static final int ERROR_LIFTHEAD = 6;
    public static final int ERROR_LOWTEMP = 7;
    public static final int ERROR_LOWVOL = 8;
    public static final int ERROR_MOTORERR = 9;
    public static final int ERROR_NO_PAPER = 10;
    public static final int ERROR_PAPERENDING = 11;
    public static final int ERROR_PAPERJAM = 12;
    public static final int UNKNOWN = 13;

    private PrinterStatus() {
    }
}
