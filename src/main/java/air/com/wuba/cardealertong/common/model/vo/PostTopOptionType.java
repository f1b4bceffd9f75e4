/*
 * Integer codes that tell whether a top-placement operation creates a new placement or updates an
 * existing one.
 */
package air.com.wuba.cardealertong.common.model.vo;

public class PostTopOptionType {
	public static final int CREATE_TOP = 1;// 创建置顶
	public static final int UPDATE_TOP = 2;// 更新置顶

}
