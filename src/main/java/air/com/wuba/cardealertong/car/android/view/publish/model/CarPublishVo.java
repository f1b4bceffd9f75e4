/*
 * Mutable data holder for one vehicle posting: location and category ids, a detail-parameters
 * string, text content, picture and title, the poster's user id, phone, device and merchant
 * fields, the source ids, an info id and advertisement text. It has only getters and setters with
 * no validation, so numeric fields read 0 and strings read null until they are set.
 */
package air.com.wuba.cardealertong.car.android.view.publish.model;

public class CarPublishVo {

	private String dispLocalID;
	/**
	 * Kept as an int while dispLocalID is a String, so callers must convert each one on its own
	 * terms.
	 */
	private int dispCateID; // 大分类
	private String paras; // 详细信息

	private String content; // 内容
	private String pic; // 图片
	private String title; // 标题
	
	private long userID; // 用户id
	private String appmac; // 手机mac地址
	private String phone; // 手机
	private int source; // 来源
	private int isBiz; // 商家标识
	/**
	 * A long, while source is an int; the two are separate fields and are set independently.
	 */
	private long postSourceID; // 发布来源
	
	/**
	 * Defaults to 0 when it is never set.
	 */
	private long infoID; // 信息id
	
	private String advertisement; // 服务商广告信息

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getDispLocalID() {
		return dispLocalID;
	}

	public void setDispLocalID(String dispLocalID) {
		this.dispLocalID = dispLocalID;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public long getPostSourceID() {
		return postSourceID;
	}

	public void setPostSourceID(long postSourceID) {
		this.postSourceID = postSourceID;
	}

	public int getIsBiz() {
		return isBiz;
	}

	public void setIsBiz(int isBiz) {
		this.isBiz = isBiz;
	}

	public String getAppmac() {
		return appmac;
	}

	public void setAppmac(String appmac) {
		this.appmac = appmac;
	}

	public long getUserID() {
		return userID;
	}

	public void setUserID(long userID) {
		this.userID = userID;
	}

	public long getInfoID() {
		return infoID;
	}

	public void setInfoID(long infoID) {
		this.infoID = infoID;
	}

	public int getDispCateID() {
		return dispCateID;
	}

	public void setDispCateID(int dispCateID) {
		this.dispCateID = dispCateID;
	}

	public String getParas() {
		return paras;
	}

	public void setParas(String paras) {
		this.paras = paras;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAdvertisement() {
		return advertisement;
	}

	public void setAdvertisement(String advertisement) {
		this.advertisement = advertisement;
	}
}
