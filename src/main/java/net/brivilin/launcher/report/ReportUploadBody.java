/*
 * Sends a fixed byte array as an upload request body, declaring its exact length and a fixed media
 * type; ReportPayload wraps each encoded batch in one.
 */
package net.brivilin.launcher.report;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.BufferedSink;

class ReportUploadBody extends RequestBody {
    private final byte[] data;

    ReportUploadBody(byte[] data) {
        this.data = data;
    }

    @Override
    public long contentLength() {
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
