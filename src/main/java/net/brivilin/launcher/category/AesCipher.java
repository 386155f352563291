/*
 * Decrypts an AES stream into an output stream in 8192-byte chunks and ends with doFinal. When no
 * key is passed, the first 16 bytes of the stream hold the key, unmasked with XorCipher, and the
 * rest of that first read is ciphertext. Any exception is printed and gives false, or null from
 * decryptToBytes.
 */
package net.brivilin.launcher.category;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    public static SecretKey toKey(byte[] key) {
        return new SecretKeySpec(key, "AES");
    }

    public static boolean decrypt(InputStream in, SecretKey key, OutputStream out, boolean close) {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            byte[] bytes = new byte[8192];
            if (key == null) {
                // The key is stored, xor-masked, in the first 16 bytes of the stream
                int r = in.read(bytes);
                byte[] k = new byte[16];
                System.arraycopy(bytes, 0, k, 0, k.length);
                cipher.init(Cipher.DECRYPT_MODE, toKey(XorCipher.apply(k)));
                // The first read must return at least 16 bytes; everything after the key in it is
                // decrypted here before the loop reads on.
                out.write(cipher.update(bytes, 16, r - 16));
            } else {
                cipher.init(Cipher.DECRYPT_MODE, key);
                // An update of no bytes returns null, so there is nothing to write yet.
                cipher.update(bytes, 0, 0);
            }
            int r;
            while ((r = in.read(bytes)) > 0) {
                out.write(cipher.update(bytes, 0, r));
            }
            byte[] lastBytes = cipher.doFinal();
            out.write(lastBytes);
            out.flush();
            if (close) out.close();
            // The input is closed on success whatever close says; close governs only the output.
            in.close();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static byte[] decryptToBytes(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        return decrypt(in, null, out, false) ? out.toByteArray() : null;
    }
}
