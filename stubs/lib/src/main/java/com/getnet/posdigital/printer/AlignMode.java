// Stands in for the card terminal's printer SDK (text alignment values). Own code, written from
// the app's calls.
package com.getnet.posdigital.printer;

public final class AlignMode {
    public static final int LEFT = 0;
    public static final int CENTER = 1;

    private AlignMode() {
    }
}
