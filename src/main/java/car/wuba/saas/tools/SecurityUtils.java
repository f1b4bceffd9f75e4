package car.wuba.saas.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signing: Md5 gives the lower-case hex MD5 of a string's UTF-8 bytes (32 characters, or
 * its middle 16 when 16 are asked for); the secret key that the sign adds is a setting of this
 * machine (system property app.secret.key), empty when unset; the newer sign's key likewise
 * (app.secret.new.key).
 */
public class SecurityUtils {

    public static String Md5(String text, int length) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return length == 16 ? hex.substring(8, 24) : hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getSecretKey() {
        return System.getProperty("app.secret.key", "");
    }

    public static String getMD5String(String text) {
        return Md5(text, 32);
    }

    public static String getSecretNewKey() {
        return System.getProperty("app.secret.new.key", "");
    }
}
