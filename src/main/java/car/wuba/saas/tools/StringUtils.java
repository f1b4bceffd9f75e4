package car.wuba.saas.tools;

import android.util.Base64;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * String checks and joins the modules share.
 */
public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");
    private static final Pattern LETTER = Pattern.compile("^[A-Za-z]+$");

    /** null, "" or the text "null" */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0 || "null".equalsIgnoreCase(str);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** null, or only whitespace */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isNumber(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }

    public static boolean isLetter(String str) {
        return str != null && LETTER.matcher(str).matches();
    }

    public static String join(Collection<?> items, String separator) {
        if (items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }

    public static byte[] getDecodeBase64ByteArr(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
