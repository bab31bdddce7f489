/*
 * Formats a Calendar's time as strings with SimpleDateFormat patterns, using either fixed patterns
 * or a caller's pattern with a default. Each call builds its own formatter, so no SimpleDateFormat
 * instance, which is not thread-safe, is shared.
 */
package net.norterel.mozaikopos.util.extensions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class CalendarExtensionsKt {
    public static final String toIsoDateTime(Calendar calendar) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(calendar, "<this>");
        // Z prints the zone offset as a sign and four digits, such as -0300, with no colon.
        SimpleDateFormat formatador = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        String resultado = formatador.format(calendar.getTime());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resultado, "formatador.format(this.time)");
        return resultado;
    }

    public static final String toPortugueseDateTime(Calendar calendar) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(calendar, "<this>");
        // Month abbreviations come from the default locale, so only the quoted 'de' words are
        // fixed Portuguese.
        SimpleDateFormat formatador = new SimpleDateFormat("dd 'de' MMM 'de' yyyy HH:mm", Locale.getDefault());
        String resultado = formatador.format(calendar.getTime());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resultado, "formatador.format(this.time)");
        return resultado;
    }

    public static final String formatDate(Calendar calendar, String formato) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(calendar, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(formato, "formato");
        // Uses the default locale; an invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        String resultado = new SimpleDateFormat(formato).format(calendar.getTime());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resultado, "SimpleDateFormat(formato).format(this.time)");
        return resultado;
    }

    // Bit 0 of mask selects the default pattern.
    public static String formatDateOrDefault(Calendar calendar, String formato, int mask, Object obj) {
        if ((mask & 1) != 0) {
            formato = "dd/MM/yyyy 'as' HH:mm:ss";
        }

        return formatDate(calendar, formato);
    }
}
