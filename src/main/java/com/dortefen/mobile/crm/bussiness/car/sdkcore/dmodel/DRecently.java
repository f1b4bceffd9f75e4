package com.dortefen.mobile.crm.bussiness.car.sdkcore.dmodel;

import com.dortefen.mobile.crm.bussiness.car.displaymodel.PRecently;

import java.util.ArrayList;
import java.util.List;

/**
 * A recent call as the CRM server sends it.
 */
public class DRecently {
	public String recordId;
	public String name;
	public String telephone;
	public String calledDate;

	public static ArrayList<PRecently> toPRecentlys(List<DRecently> list) {
		ArrayList<PRecently> result = new ArrayList<>();
		if (list != null) {
			for (DRecently d : list) {
				PRecently p = new PRecently();
				p.setRecordId(d.recordId);
				p.setName(d.name);
				p.setTelephone(d.telephone);
				p.setCalledDate(d.calledDate);
				result.add(p);
			}
		}
		return result;
	}
}
