package air.com.wuba.cardealertong.common.model.vo;

import java.io.Serializable;

/**
 * One coupon of the coupon list (CouponListProxy fills it from respData); travels back to the
 * promote screens in the "selectedArray" extra, so it is Serializable.
 */
public class CouponListItemVO implements Serializable {

	private static final long serialVersionUID = 1L;

	public String couponId;

	public String couponCode;//券码

	public int parValue;//面值，单位分

	public int balance;//余额

	public long overdueTime;//过期时间，毫秒

	public String limit;//使用限制说明

	public boolean selected;//列表中是否选中
}
