/*
 * Holds the numeric id of the service business line, 29.
 */
package air.com.wuba.cardealertong.car.android.constants;

public class CommonConstants {
    //友信服务业务线
    public static final int SERVICE_LINE_ID=29;
}
