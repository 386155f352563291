package net.brivilin.launcher.category;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Inflates zlib-format data from a stream into an output stream in 8192-byte chunks. It always
 * closes the input and closes the output only on request. Any exception is printed and gives
 * false.
 */
public final class ZlibInflater {
    public static boolean inflate(InputStream in, OutputStream out, boolean close) {
        try {
            InflaterInputStream iis = new InflaterInputStream(in);
            byte[] bytes = new byte[8192];
            int r;
            while ((r = iis.read(bytes)) > 0) {
                out.write(bytes, 0, r);
            }
            out.flush();
            if (close) out.close();
            iis.close();
            in.close();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when inflation fails. A null content throws from ByteArrayInputStream outside
     * the try, so the caller gets the exception.
     */
    public static byte[] inflate(byte[] content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        return inflate(new ByteArrayInputStream(content), out, false) ? out.toByteArray() : null;
    }
}
