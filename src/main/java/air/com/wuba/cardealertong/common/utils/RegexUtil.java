package air.com.wuba.cardealertong.common.utils;

import java.util.regex.Pattern;

/**
 * Checks of what the user types on the account screens: mobile number, e-mail address and the
 * strength of a new password.
 */
public class RegexUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** 6 to 16 characters, letters and digits both present, no white space */
    private static final Pattern SECURITY = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])\\S{6,16}$");

    public static boolean isMobile(String mobile) {
        return StringUtils.isMobileNO(mobile);
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean checkSecurity(String password) {
        return password != null && SECURITY.matcher(password).matches();
    }
}
