/*
 * Stores a ReportPayload in the upload queue file as one type byte followed by its data.
 */
package net.brivilin.launcher.report;

import com.squareup.tape.FileObjectQueue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UploadSerializer implements FileObjectQueue.Converter {
    @Override
    public Object from(byte[] bytes) throws IOException {
        return deserialize(bytes);
    }

    @Override
    public void toStream(Object val, OutputStream os) throws IOException {
        serialize((ReportPayload) val, os);
    }

    public ReportPayload deserialize(byte[] bytes) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Expects at least the type byte; everything after it is copied out as the payload data.
        os.write(bytes, 1, bytes.length - 1);
        os.flush();
        return new ReportPayload(os.toByteArray(), bytes[0]);
    }

    public void serialize(ReportPayload payload, OutputStream os) throws IOException {
        // write(int) keeps the low eight bits and bytes[0] is read back signed, so types 0 and 1
        // round-trip but 200 would come back as -56.
        os.write(payload.type);
        os.write(payload.data);
        os.flush();
    }
}
