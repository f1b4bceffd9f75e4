/*
 * Plain holder for the state of a publish form saved as a draft: text fields, the picture list, a
 * PostUser and two flags. Many fields are typed Object, so whoever restores a draft must cast them
 * back to the types that were stored, and nothing here checks them. Every setter stores its
 * argument as given and every getter returns it. Strings and objects are null and booleans are
 * false until set.
 */
package air.com.wuba.cardealertong.car.android.view.publish.model;

import air.com.wuba.cardealertong.post.model.PostUser;

import java.util.ArrayList;

public class DraftDataVo {

	// 发布界面需要恢复的数据都要加到这里
    private String buchongTxt;
    private String serviceCityId;
    /**
     * The setter keeps the caller's list itself, not a copy, so later changes to that list show up
     * in the draft.
     */
    private ArrayList<String> pictureData;//照片

	/**
	 * Typed Object like several fields below; it holds whatever the caller stored, and a wrong
	 * cast on restore fails with ClassCastException.
	 */
	private Object yinhanObj;
	private Object yanseTxt; // 颜色
	private String jiaoqiangxian;
	private Object pinpai;//品牌
	private String shangpaiTxt;//上牌时间
	
	/**
	 * Held by reference like the picture list; setting null clears it.
	 */
	private PostUser postUser;
	
	private Object lichengTxt;//行驶里程
	
	private Object detailObj;
	
	private Object chexi; // 车系
	private String zhuanrangTxt;
	private String dianhuaTxt;
	private String vinTxt;
	/**
	 * Defaults to false, so a draft saved without setting this flag restores as false.
	 */
	private boolean guohuTogle;
	private String nianjian;
	
	private String lianxiTxt;
	private Object cityTxt;

	private Object chexing;// 车型
	/**
	 * Also false by default; a boolean has no unset state distinct from false.
	 */
	private boolean shenfen;//草稿身份

	public String getBuchongTxt() {
		return buchongTxt;
	}

	public void setBuchongTxt(String buchongTxt) {
		this.buchongTxt = buchongTxt;
	}

	public String getServiceCityId() {
		return serviceCityId;
	}

	public void setServiceCityId(String serviceCityId) {
		this.serviceCityId = serviceCityId;
	}

	public ArrayList<String> getPictureData() {
		return pictureData;
	}

	public void setPictureData(ArrayList<String> pictureData) {
		this.pictureData = pictureData;
	}

	public Object getYinhanObj() {
		return yinhanObj;
	}

	public void setYinhanObj(Object yinhanObj) {
		this.yinhanObj = yinhanObj;
	}

	public Object getYanseTxt() {
		return yanseTxt;
	}

	public void setYanseTxt(Object yanseTxt) {
		this.yanseTxt = yanseTxt;
	}

	public String getJiaoqiangxian() {
		return jiaoqiangxian;
	}

	public void setJiaoqiangxian(String jiaoqiangxian) {
		this.jiaoqiangxian = jiaoqiangxian;
	}

	public Object getPinpai() {
		return pinpai;
	}

	public void setPinpai(Object pinpai) {
		this.pinpai = pinpai;
	}

	public String getShangpaiTxt() {
		return shangpaiTxt;
	}

	public void setShangpaiTxt(String shangpaiTxt) {
		this.shangpaiTxt = shangpaiTxt;
	}

	public PostUser getPostUser() {
		return postUser;
	}

	public void setPostUser(PostUser postUser) {
		this.postUser = postUser;
	}

	public Object getLichengTxt() {
		return lichengTxt;
	}

	public void setLichengTxt(Object lichengTxt) {
		this.lichengTxt = lichengTxt;
	}

	public Object getDetailObj() {
		return detailObj;
	}

	public void setDetailObj(Object detailObj) {
		this.detailObj = detailObj;
	}

	public Object getChexi() {
		return chexi;
	}

	public void setChexi(Object chexi) {
		this.chexi = chexi;
	}

	public String getZhuanrangTxt() {
		return zhuanrangTxt;
	}

	public void setZhuanrangTxt(String zhuanrangTxt) {
		this.zhuanrangTxt = zhuanrangTxt;
	}

	public String getDianhuaTxt() {
		return dianhuaTxt;
	}

	public void setDianhuaTxt(String dianhuaTxt) {
		this.dianhuaTxt = dianhuaTxt;
	}

	public String getVinTxt() {
		return vinTxt;
	}

	public void setVinTxt(String vinTxt) {
		this.vinTxt = vinTxt;
	}

	public boolean isGuohuTogle() {
		return guohuTogle;
	}

	public void setGuohuTogle(boolean guohuTogle) {
		this.guohuTogle = guohuTogle;
	}

	public String getNianjian() {
		return nianjian;
	}

	public void setNianjian(String nianjian) {
		this.nianjian = nianjian;
	}

	public String getLianxiTxt() {
		return lianxiTxt;
	}

	public void setLianxiTxt(String lianxiTxt) {
		this.lianxiTxt = lianxiTxt;
	}

	public Object getCityTxt() {
		return cityTxt;
	}

	public void setCityTxt(Object cityTxt) {
		this.cityTxt = cityTxt;
	}

	public Object getChexing() {
		return chexing;
	}

	public void setChexing(Object chexing) {
		this.chexing = chexing;
	}

	public boolean isShenfen() {
		return shenfen;
	}

	public void setShenfen(boolean shenfen) {
		this.shenfen = shenfen;
	}
	
	
}
