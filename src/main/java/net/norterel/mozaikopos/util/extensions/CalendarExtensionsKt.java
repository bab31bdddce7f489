package net.norterel.mozaikopos.util.extensions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class CalendarExtensionsKt {
    public static final String toIsoDateTime(Calendar calendar) {
        j.b0.d.k_2.f(calendar, "<this>");
        // The formatter uses the default time zone, not the calendar's own zone. Z prints an
        // offset without a colon, such as -0300.
        SimpleDateFormat formatador = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        String resultado = formatador.format(calendar.getTime());
        j.b0.d.k_2.e(resultado, "formatador.format(this.time)");
        return resultado;
    }

    public static final String toPortugueseDateTime(Calendar calendar) {
        j.b0.d.k_2.f(calendar, "<this>");
        SimpleDateFormat formatador = new SimpleDateFormat("dd 'de' MMM 'de' yyyy HH:mm", Locale.getDefault());
        String resultado = formatador.format(calendar.getTime());
        j.b0.d.k_2.e(resultado, "formatador.format(this.time)");
        return resultado;
    }

    public static final String formatDate(Calendar calendar, String formato) {
        j.b0.d.k_2.f(calendar, "<this>");
        j.b0.d.k_2.f(formato, "formato");
        // The default locale applies. An invalid pattern throws IllegalArgumentException.
        String resultado = new SimpleDateFormat(formato).format(calendar.getTime());
        j.b0.d.k_2.e(resultado, "SimpleDateFormat(formato).format(this.time)");
        return resultado;
    }

    // Bit 0 of mask selects the default pattern.
    public static String formatDateOrDefault(Calendar calendar, String str, int mask, Object obj) {
        if ((mask & 1) != 0) {
            // This pattern gives day/month/year, then the literal "as", then the time.
            str = "dd/MM/yyyy 'as' HH:mm:ss";
        }

        return formatDate(calendar, str);
    }
}
