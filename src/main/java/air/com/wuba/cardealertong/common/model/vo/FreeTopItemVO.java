package air.com.wuba.cardealertong.common.model.vo;

/**
 * 免费刷新置顶Item
 */
public class FreeTopItemVO {

	/** 刷新时间点id **/
	public int num;
	/** 刷新时间点  8:00**/
	public long posttime;
	/** 刷新时间点13:00 **/
	public int hour;
	/** 刷新时间点13:00 **/
	public String uihour;
}
