package air.com.wuba.cardealertong.common.model.vo;

public class PostTopType {
	/**
	 * The values are not contiguous. Code that compares them must use these constants, not an
	 * ordinal or a range check.
	 */
	public static final int NO_TOP = -1;// 非置顶
	public static final int IMMEDIATE_TOP = 0;// 立即置顶
	public static final int FREE_TOP = 2;// 免费更新置顶
	public static final int PLAN_TOP = 4;// 计划更新
	
//	0立即置顶（一次性）
//	2免费更新置顶
//	4包月更新置顶

}
