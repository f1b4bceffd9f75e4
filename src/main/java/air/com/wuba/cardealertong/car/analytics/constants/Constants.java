/*
 * Holds the Umeng app key, session timeout and a debug flag for analytics.
 */
package air.com.wuba.cardealertong.car.analytics.constants;

public class Constants {
    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    /**
     * 3 * 60 * 1000 gives 180000 ms, three minutes.
     */
    public static final long SESSION_MILLs = 3 * 60 * 1000; //两次时间内没有活动，则终止
    public static final boolean isDebug = false;
}
