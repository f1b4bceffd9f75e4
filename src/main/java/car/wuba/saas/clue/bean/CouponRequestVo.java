/*
 * Holds coupon query parameters; unless they are set, the state is 1, the type is -1 and the id is
 * null.
 */
package car.wuba.saas.clue.bean;

public class CouponRequestVo {

	/**
	 * These field names spell couPon with a capital P while couponId does not, and each accessor
	 * follows its field as written.
	 */
	private int couPonState = 1;
	private int couPonType = -1;
	private String couponId = null;

	public int getCouPonState() {
		return couPonState;
	}

	public void setCouPonState(int couPonState) {
		this.couPonState = couPonState;
	}

	public int getCouPonType() {
		return couPonType;
	}

	public void setCouPonType(int couPonType) {
		this.couPonType = couPonType;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
}
