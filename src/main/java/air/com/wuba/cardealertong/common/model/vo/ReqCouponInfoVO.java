/*
 * Serializable request parameters for a coupon query, carrying category, area, post and source
 * values plus the ids of coupons already selected.
 */
package air.com.wuba.cardealertong.common.model.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class ReqCouponInfoVO implements Serializable{
	
	private static final long serialVersionUID = 3222582912085064392L;

	/**
	 * Type codes run 1 to 5 and ad source codes 1 to 4, so the same number means different things
	 * in the two fields.
	 */
	public static final int COUPONTYPE_JZ = 1;
	
	public static final int COUPONTYPE_ZN = 2;
	
	public static final int COUPONTYPE_LJZD = 3;
	
	public static final int COUPONTYPE_JHZD = 4;
	
	public static final int COUPONTYPE_FCJJ = 5;
	
	public static final int ADSOURCE_JZ = 1;
	
	public static final int ADSOURCE_ZN = 2;
	
	public static final int ADSOURCE_ZD = 3;
	
	public static final int ADSOURCE_FCJJ = 4;
	
	public int cateId; //分类id
	
	public int localId; //地区id
	
	public int couponType; //取值见 COUPONTYPE_* 常量
	
	public int adSource;//取值见 ADSOURCE_* 常量
	
	public String postId;//帖子id
	
	public ArrayList<String> couponused;//已选中的券的id列表
	
	public String reqSource;//请求来源
	
	/**
	 * Only couponused is initialised, to an empty list, so ids can be added at once; the other
	 * fields stay zero or null.
	 */
	public ReqCouponInfoVO(){
		couponused = new ArrayList<String>();
	}
}
