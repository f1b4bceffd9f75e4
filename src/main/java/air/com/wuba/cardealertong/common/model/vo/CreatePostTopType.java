package air.com.wuba.cardealertong.common.model.vo;

/***
 * 创建置顶类型
 */
public class CreatePostTopType {
	/**
	 * 首次置顶
	 */
	public static final int CREATE_TOP = 0;
	/**
	 * 立即置顶
	 */
	public static final int CHANGE_IMMEDIATE_TOP = 1;
	/**
	 * 定时置顶
	 */
	public static final int CHANGE_PLAN_TOP = 2;
}
