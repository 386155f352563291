/*
 * Converts JsonElement entries to and from the bytes Tape stores in the encoding queue file:
 * toStream writes Gson's JSON text and from parses it back with a JsonParser.
 */
package net.brivilin.launcher.report;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.squareup.tape.FileObjectQueue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class JsonSerializer  implements FileObjectQueue.Converter{

    private JsonParser parser;
    private Gson gson;

    @Override
    public Object from(byte[] bytes) {
        return deserialize(bytes);
    }

    @Override
    public void toStream(Object val, OutputStream os) throws IOException {
        serialize((JsonElement)val, os);
    }

    public JsonSerializer() {
        parser = new JsonParser();
        gson = new Gson();
    }

    public JsonElement deserialize(byte[] bytes) {
        // No charset is given, so decoding uses the platform default, the same one serialize
        // writes with; both sides must keep matching.
        InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(bytes));
        return parser.parse(reader);
    }

    public void serialize(JsonElement report, OutputStream os) throws IOException {
        OutputStreamWriter writer = new OutputStreamWriter(os);
        gson.toJson(report, writer);
        // Closing the writer flushes its buffered text into os and closes os too; without the
        // flush the stored entry would be incomplete.
        writer.close();
    }
}
