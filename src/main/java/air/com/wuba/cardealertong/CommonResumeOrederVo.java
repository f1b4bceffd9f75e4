package air.com.wuba.cardealertong;

/**
 * The fields of a recharge order that CommonPayProxy copies into the pay SDK's Order: the caller
 * gives the merchant, product and money, the buyer and cookie; the order is placed from the app
 * (platfrom "app", as WebRechargeActivity's recharge orders).
 */
public class CommonResumeOrederVo {

	private String merid;
	private String productName;
	private String productDesc;
	private float orderMoney;
	private String buyAccountId;
	private String payFrom;
	private String platfrom = "app";
	private String notifyUrl;
	private String rechargeType;
	private String cookie;
	private String appid = "YOUR_WECHAT_APP_ID";

	public void setOrderContent(String merid, String productName, String productDesc, float orderMoney) {
		this.merid = merid;
		this.productName = productName;
		this.productDesc = productDesc;
		this.orderMoney = orderMoney;
	}

	public String getMerid() {
		return merid;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public float getOrderMoney() {
		return orderMoney;
	}

	public String getBuyAccountId() {
		return buyAccountId;
	}

	public void setBuyAccountId(String buyAccountId) {
		this.buyAccountId = buyAccountId;
	}

	public String getPayFrom() {
		return payFrom;
	}

	public String getPlatfrom() {
		return platfrom;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getRechargeType() {
		return rechargeType;
	}

	public void setRechargeType(String rechargeType) {
		this.rechargeType = rechargeType;
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public String getAppid() {
		return appid;
	}
}
