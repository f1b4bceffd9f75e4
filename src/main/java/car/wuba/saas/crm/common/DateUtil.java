package car.wuba.saas.crm.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dates of the CRM server ("yyyy-MM-dd HH:mm:ss") shown in other forms.
 */
public class DateUtil {

    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** The server's date in the given pattern; a date in another form is given back as it is. */
    public static String getFormatDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA)
                    .format(new SimpleDateFormat(SERVER_PATTERN, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
