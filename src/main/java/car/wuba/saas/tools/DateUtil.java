package car.wuba.saas.tools;

/**
 * Date texts for lists and conversations; the shared DateUtil (android.library.utils) formats
 * them.
 */
public final class DateUtil {

    private DateUtil() {
    }

    public static String formatDate(long millis) {
        return com.dortefen.android.library.utils.DateUtil.formatDate(millis);
    }

    public static String formatDateYesterday(long millis) {
        return com.dortefen.android.library.utils.DateUtil.formatDateYesterday(millis);
    }

    public static String getFormatDate(long millis, String formatDate) {
        return com.dortefen.android.library.utils.DateUtil.getFormatDate(millis, formatDate);
    }

    public static String formatConversationDate(long millis) {
        return com.dortefen.android.library.utils.DateUtil.formatConversationDate(millis);
    }

    public static String formatYYMMDD(long millis) {
        return com.dortefen.android.library.utils.DateUtil.formatYYMMDD(millis);
    }
}
