package net.brivilin.launcher.report;

import com.e.b.c;
import com.google.b.f;
import com.google.b.m;
import com.google.b.r;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * Reads and writes queue entries as JSON text.
 */
public class JsonSerializer  implements c{

    private r parser;
    private f gson;

    @Override
    public Object a(byte[] bytes) {
        return deserialize(bytes);
    }

    @Override
    public void a(Object val, OutputStream os) throws IOException {
        serialize((m)val, os);
    }

    public JsonSerializer() {
        parser = new r();
        gson = new f();
    }

    public m deserialize(byte[] bytes) {
        // Reading uses the platform default charset, matching the writer below.
        InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(bytes));
        return parser.a(reader);
    }

    public void serialize(m report, OutputStream os) throws IOException {
        OutputStreamWriter writer = new OutputStreamWriter(os);
        gson.a(report, writer);
        // Closing the writer flushes buffered characters; without it the entry could be written
        // short.
        writer.close();
    }
}
