package app.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.internal.bind.util.ISO8601Utils;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import net.norterel.mozaikopos.util.extensions.CalendarExtensionsKt;

public final class CalendarAdapter implements JsonSerializer<Calendar>, JsonDeserializer<Calendar> {
    @Override
    public Calendar deserialize(JsonElement json, Type type, JsonDeserializationContext context) {

        // A new formatter is built on every call because SimpleDateFormat is not thread-safe. Z
        // expects a numeric offset such as -0300; other ISO 8601 forms are read in the catch.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());

        Date data = null;

        try {
            // A null element passes null to parse.
            data = format.parse(json != null ? json.getAsString() : null);
        } catch (ParseException e) {
            // e.g. an offset with a colon (-03:00), as Gson's own date adapter reads it
            try {
                data = ISO8601Utils.parse(json.getAsString(), new ParsePosition(0));
            } catch (ParseException naoData) {
                throw new JsonParseException(naoData);
            }
        }

        Calendar calendar = new GregorianCalendar();

        calendar.setTime(data);

        return calendar;
    }

    @Override
    public JsonElement serialize(Calendar data, Type typeOfSrc, JsonSerializationContext context) {
        // The text form comes from toIsoDateTime, so it must stay in step with the parse pattern
        // above.
        JsonElement element = context.serialize(CalendarExtensionsKt.toIsoDateTime(data));
        Intrinsics.checkNotNullExpressionValue(element, "context.serialize(data.formataAPI())");
        return element;
    }
}
