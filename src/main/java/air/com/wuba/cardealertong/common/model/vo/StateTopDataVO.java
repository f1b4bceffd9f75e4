package air.com.wuba.cardealertong.common.model.vo;

public class StateTopDataVO {
	/**
	 * A new instance defaults to immediate top, not NO_TOP.
	 */
	public int toptype = PostTopType.IMMEDIATE_TOP;// 置顶类型
	public String cateDesc = "";//! 类目描述
	public int cateid;//! 类目id
	public long startTime;         ///< 置顶时间
	public long endTime;         ///< 过期时间
	public long projectTime;       ///< 置顶时间
	public String cancelMsg;       ///< 确认取消更新的提示文案
	public String dispDateMsg;    ///< 展示时间的文案
}
