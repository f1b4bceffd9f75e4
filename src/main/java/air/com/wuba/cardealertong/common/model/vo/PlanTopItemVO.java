package air.com.wuba.cardealertong.common.model.vo;

//"key": "",
//"value": "一次性功能"

public class PlanTopItemVO {
	/**
	 * Both fields are public and mutable, and key may come back as an empty string.
	 */
	public String key;
	public String value;
}
