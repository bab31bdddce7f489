// Stands in for the card terminal's printer SDK (font size values). Own code, written from the
// app's calls.
package com.getnet.posdigital.printer;

public final class FontFormat {
    public static final int SMALL = 0;
    public static final int MEDIUM = 1;

    private FontFormat() {
    }
}
