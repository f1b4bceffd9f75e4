package air.com.wuba.cardealertong.common.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of strings.
 */
public class EncryptUtils {

    /**
     * The MD5 of the text as lowercase hex: 32 characters, or the middle 16 when length is 16.
     */
    public static String Md5(String text, int length) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return length == 16 ? hex.substring(8, 24) : hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
