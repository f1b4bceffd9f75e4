package air.com.wuba.cardealertong.common.model.vo;

/**
 * 立即置顶Item
 */
public class ImmediateTopItemVO {
	
	/** 刷新/周期（天） **/
	public int period;
	/** 价格 **/
	public int price;
}
