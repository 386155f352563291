/*
 * Encrypts bytes with AES in CBC mode with PKCS5 padding, and gzips bytes. The key and the IV are
 * both derived on each call from the same application seed string: its UTF-8 bytes hashed with
 * SHA-256 give a 32-byte AES key, and hashed with MD5 give the 16-byte IV. Equal seed and input
 * therefore give equal ciphertext. The two public helpers are independent, so a caller wanting
 * compressed ciphertext picks the order itself.
 */
package net.brivilin.launcher.icons;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.MessageDigest;
import java.security.spec.AlgorithmParameterSpec;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.brivilin.launcher.ZenApplication;
import net.brivilin.launcher.report.ReportLog;

public class CipherHelper {

    public static byte[] encrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, createKey(), createIv());
            // PKCS5 padding rounds up to whole 16-byte blocks: a 20-byte input yields 32 bytes,
            // and a 16-byte input also yields 32, since a full padding block is added.
            return cipher.doFinal(data);
        } catch (Exception e) {
        }
        // Reached when any step above throws, including a null key from createKey; the caller then
        // gets a one-byte array holding 0 rather than null.
        return new byte[]{0};
    }

    private static AlgorithmParameterSpec createIv() {
        AlgorithmParameterSpec paramSpec = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] md5 = md.digest(ZenApplication.getEncryptionSeed().getBytes("UTF-8"));
            ReportLog.logHex("md iv:", md5);
            // MD5 gives exactly 16 bytes, the AES block size that a CBC IV must have.
            paramSpec = new IvParameterSpec(md5);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Null when the digest lookup or the UTF-8 encoding throws.
        return paramSpec;
    }

    private static Key createKey() {
        Key key = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] sha = md.digest(ZenApplication.getEncryptionSeed().getBytes("UTF-8"));
            // SHA-256 gives 32 bytes, so the key is used as a 256-bit AES key.
            key = new SecretKeySpec(sha, "AES");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }


    public static byte[] gzip(byte[] data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip;
        try {
            gzip = new GZIPOutputStream(new BufferedOutputStream(bytes));
            gzip.write(data);
            // Closing writes the gzip trailer and flushes the buffered stream into bytes; reading
            // bytes before close would give a truncated stream.
            gzip.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes.toByteArray();
    }

}
