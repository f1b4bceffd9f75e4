package car.wuba.saas.tools;

/**
 * The library's log and trace facade; the app's Logger (common.utils.log) writes the logs and
 * sends the traces.
 */
public class Logger {

    public static int d(String tag, Object... msgs) {
        return air.com.wuba.cardealertong.common.utils.log.Logger.d(tag, msgs);
    }

    public static int e(String tag, Object... msgs) {
        return air.com.wuba.cardealertong.common.utils.log.Logger.e(tag, msgs);
    }

    public static void trace(String k) {
        air.com.wuba.cardealertong.common.utils.log.Logger.trace(k);
    }

    public static void trace(String k, String v) {
        air.com.wuba.cardealertong.common.utils.log.Logger.trace(k, v);
    }

    public static void trace(String k, String v, String extendParam, String extendValue) {
        air.com.wuba.cardealertong.common.utils.log.Logger.trace(k, v, extendParam, extendValue);
    }

    public static void trace(String k, String v, String extendParam1, String extendValue1,
                             String extendParam2, String extendValue2) {
        air.com.wuba.cardealertong.common.utils.log.Logger.trace(k, v, extendParam1, extendValue1,
                extendParam2, extendValue2);
    }
}
