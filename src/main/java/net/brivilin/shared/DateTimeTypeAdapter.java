/*
 * Gson adapter: write emits value.toString() or a JSON null, and read takes a null token or a
 * string for DateTime.parse.
 */
package net.brivilin.shared;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.joda.time.DateTime;

/**
 * Reads and writes a Joda DateTime as its ISO-8601 text.
 */
public class DateTimeTypeAdapter extends TypeAdapter<DateTime> {
    @Override
    public void write(JsonWriter out, DateTime value) throws IOException {
        out.value(value == null ? null : value.toString());
    }

    @Override
    public DateTime read(JsonReader in) throws IOException {
        // nextNull consumes the null token; returning without it would leave the reader stuck on
        // it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return DateTime.parse(in.nextString());
    }
}
