/*
 * Shared int sentinels: -1 as invalid, Integer.MAX_VALUE as center.
 */
package car.wuba.saas.ui.guideTip.constant;

public class Constants {
    public static final int INVILID_VALUE = -1;
    public static final int CENTER = Integer.MAX_VALUE;
}
