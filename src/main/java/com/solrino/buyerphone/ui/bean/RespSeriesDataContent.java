/*
 * Holds nine string fields for one series entry: make, model and serial values with their names,
 * plus type, order and status. Each has a plain getter and setter, and the class has no BaseBean
 * parent.
 */
package com.solrino.buyerphone.ui.bean;

public class RespSeriesDataContent {
	private String fld_make;
	/**
	 * Ids are stored as strings, not numbers, so comparisons must use equals rather than ==.
	 */
	private String fld_makeid;
	private String fld_type;
	private String modelid;
	private String modelname;
	/**
	 * order is a String, so sorting by it compares text, and "10" sorts before "9" unless the
	 * values are parsed to numbers first.
	 */
	private String order;
	private String serialid;
	private String serialname;
	private String yxp_status;

	public String getFld_make() {
		return fld_make;
	}

	public void setFld_make(String fld_make) {
		this.fld_make = fld_make;
	}

	public String getFld_makeid() {
		return fld_makeid;
	}

	public void setFld_makeid(String fld_makeid) {
		this.fld_makeid = fld_makeid;
	}

	public String getFld_type() {
		return fld_type;
	}

	public void setFld_type(String fld_type) {
		this.fld_type = fld_type;
	}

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

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getSerialid() {
		return serialid;
	}

	public void setSerialid(String serialid) {
		this.serialid = serialid;
	}

	public String getSerialname() {
		return serialname;
	}

	public void setSerialname(String serialname) {
		this.serialname = serialname;
	}

	public String getYxp_status() {
		return yxp_status;
	}

	public void setYxp_status(String yxp_status) {
		this.yxp_status = yxp_status;
	}

}
