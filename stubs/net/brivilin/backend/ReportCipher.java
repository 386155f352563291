/*
 * Part of the backend stand-in (see BackendServer): undoes what the app does to a report body. The
 * app encrypts with AES/CBC, the key the SHA-256 and the IV the MD5 of the seed it shares with the
 * server (icons/CipherHelper), after it has gzipped the JSON.
 */
package net.brivilin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ReportCipher {
    private final String seed;

    public ReportCipher(String seed) {
        this.seed = seed;
    }

    /**
     * The JSON in a report body, or null when the body can't be read.
     */
    public JsonElement read(byte[] body) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(digest("SHA-256"), "AES"),
                    new IvParameterSpec(digest("MD5")));
            byte[] data = cipher.doFinal(body);
            if (data.length > 1 && data[0] == (byte) 0x1f && data[1] == (byte) 0x8b) {
                data = new GZIPInputStream(new ByteArrayInputStream(data)).readAllBytes();
            }
            return JsonParser.parseString(new String(data, StandardCharsets.UTF_8));
        } catch (GeneralSecurityException | IOException | JsonParseException e) {
            return null;
        }
    }

    private byte[] digest(String algorithm) throws GeneralSecurityException {
        return MessageDigest.getInstance(algorithm).digest(seed.getBytes(StandardCharsets.UTF_8));
    }
}
