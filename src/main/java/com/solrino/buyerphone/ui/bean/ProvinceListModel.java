/*
 * Serializable wrapper around a single list of ProvinceModel entries; the getter and setter return
 * and store the list reference directly.
 */
package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;
import java.util.List;

public class ProvinceListModel implements Serializable {
	
	private static final long serialVersionUID = 8663550375059604958L;
	
	private List<ProvinceModel> province;

	public List<ProvinceModel> getProvince() {
		return province;
	}

	public void setProvince(List<ProvinceModel> province) {
		this.province = province;
	}
}
