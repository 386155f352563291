/*
 * Wraps an already encoded byte array as an OkHttp request body with a fixed media type, so crash
 * reports are posted exactly as built.
 */
package net.brivilin.launcher.report;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.BufferedSink;

class AcraReportBody extends RequestBody {
    private final byte[] data;

    AcraReportBody(byte[] data) {
        this.data = data;
    }

    @Override
    public long contentLength() {
        // Exact byte count, so OkHttp sends a fixed Content-Length.
        return data.length;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/json.gzip.aes");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(data);
    }
}
