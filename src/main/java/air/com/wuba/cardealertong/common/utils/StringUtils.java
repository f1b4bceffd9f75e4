package air.com.wuba.cardealertong.common.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Pattern;

/** Text checks and edits the screens use. */
public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** null, "" or the text "null" */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0 || "null".equalsIgnoreCase(str);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** true when the text holds nothing but white space (or nothing) */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /** the digits of a phone number, without spaces, dashes or an extension after a comma */
    public static String getOnlyPhoneNumber(String phone) {
        if (phone == null) {
            return "";
        }
        int cut = phone.indexOf(',');
        if (cut >= 0) {
            phone = phone.substring(0, cut);
        }
        return phone.replaceAll("[^0-9+]", "");
    }

    public static String join(Collection<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Iterator<?> it = items.iterator(); it.hasNext(); ) {
                sb.append(it.next());
                if (it.hasNext()) {
                    sb.append(separator);
                }
            }
        }
        return sb.toString();
    }

    public static String replace(String text, String search, String replacement) {
        if (isEmpty(text) || isEmpty(search) || replacement == null) {
            return text;
        }
        return text.replace(search, replacement);
    }

    /** replaces each search text by the replacement at the same index, one after the other */
    public static String replaceEach(String text, String[] searches, String[] replacements) {
        if (text == null || searches == null || replacements == null) {
            return text;
        }
        for (int i = 0; i < searches.length && i < replacements.length; i++) {
            text = replace(text, searches[i], replacements[i]);
        }
        return text;
    }
}
