package air.com.wuba.cardealertong.common.model;

import air.com.wuba.cardealertong.car.fragment.AdvHuoDongFragment;
import air.com.wuba.cardealertong.car.fragment.CarCollectClueAddFragment;
import air.com.wuba.cardealertong.car.fragment.CarCollectPhoneAddFragment;
import air.com.wuba.cardealertong.car.fragment.CarCouponSpreadFragment;
import air.com.wuba.cardealertong.car.fragment.CarEvaluateFragment;
import air.com.wuba.cardealertong.car.fragment.CarWuLiuFragment;
import air.com.wuba.cardealertong.common.view.fragment.AdvDetailFragment;

import car.wuba.saas.clue.fragment.CarCollectSelectFragment;
import car.wuba.saas.clue.fragment.CarCollectXSTGFragment;

/**
 * The pages that SimpleBackActivity shows, each a fragment.
 */
public enum SimpleBackPage {
	ADV_DETAIL(1, AdvDetailFragment.class),
	CAR_COLLECT_XIANSUO(2, CarCollectSelectFragment.class),
	CAR_COLLECT_XIANSUO_TUIGUANG(3, CarCollectXSTGFragment.class),
	CAR_WULIU(4, CarWuLiuFragment.class),
	CAR_COUPON_TUIGUANG(5, CarCouponSpreadFragment.class),
	ADV_HUODONG_AREA(6, AdvHuoDongFragment.class),
	ADV_HUODONG_DEATIL(7, AdvDetailFragment.class),
	CAR_EVALUATE(8, CarEvaluateFragment.class),
	CAR_COLLECTION_CLUE_ADD_FRAGMENT(9, CarCollectClueAddFragment.class),
	CAR_COLLECTION_PHONE_ADD_FRAGMENT(10, CarCollectPhoneAddFragment.class);

	private final int value;
	private final Class<?> clz;

	SimpleBackPage(int value, Class<?> clz) {
		this.value = value;
		this.clz = clz;
	}

	public int getValue() {
		return value;
	}

	public Class<?> getClz() {
		return clz;
	}

	public static SimpleBackPage getPageByValue(int value) {
		for (SimpleBackPage page : values()) {
			if (page.value == value) {
				return page;
			}
		}
		return null;
	}
}
