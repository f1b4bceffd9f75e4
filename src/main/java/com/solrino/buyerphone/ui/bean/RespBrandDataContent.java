/*
 * Holds six String fields, each with an unvalidated getter and setter; unlike most classes here,
 * it neither extends BaseBean nor implements Serializable.
 */
package com.solrino.buyerphone.ui.bean;

public class RespBrandDataContent {
	private String modelid;
	private String modelname;
	private String yxp_status;
	private String py;
	/**
	 * Kept as String, so sorting on it compares text: "10" comes before "9" unless it is parsed to
	 * a number first.
	 */
	private String order;
	private String brandImg;
	

	public String getModelid() {
		return modelid;
	}

	public void setModelid(String modelid) {
		this.modelid = modelid;
	}

	public String getModelname() {
		return modelname;
	}

	public void setModelname(String modelname) {
		this.modelname = modelname;
	}

	public String getYxp_status() {
		return yxp_status;
	}

	public void setYxp_status(String yxp_status) {
		this.yxp_status = yxp_status;
	}

	public String getPy() {
		return py;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getBrandImg() {
		return brandImg;
	}

	public void setBrandImg(String brandImg) {
		this.brandImg = brandImg;
	}

}
