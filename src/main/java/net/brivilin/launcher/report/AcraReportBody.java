package net.brivilin.launcher.report;

import com.e.a.o;
import com.e.a.u;

import java.io.IOException;

import b.e;

/**
 * Request body for the crash report, holding the finished bytes.
 */
class AcraReportBody extends u {
    private final byte[] data;

    AcraReportBody(byte[] data) {
        this.data = data;
    }

    @Override
    public long b() {
        // The exact byte count is reported as the content length.
        return data.length;
    }

    @Override
    public o a() {
        return o.a("application/json.gzip.aes");
    }

    @Override
    public void a(e sink) throws IOException {
        sink.b(data);
    }
}
