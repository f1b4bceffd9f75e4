package com.dortefen.mobile.crm.bussiness.car.sdkcore.dmodel;

import com.dortefen.mobile.crm.bussiness.car.displaymodel.PFollowUp;

import java.util.LinkedList;
import java.util.List;

/**
 * A follow-up record as the CRM server sends it.
 */
public class DFollowUp {
	public String id;
	public String followupdate;
	public String type;
	public String remark;
	public String autoFlag;

	public static LinkedList<PFollowUp> toPFollowUps(List<DFollowUp> list) {
		LinkedList<PFollowUp> result = new LinkedList<>();
		if (list != null) {
			for (DFollowUp d : list) {
				PFollowUp p = new PFollowUp();
				p.setId(d.id);
				p.setFllowupdate(d.followupdate);
				p.setType(d.type);
				p.setRemark(d.remark);
				p.setAutoFlag("1".equals(d.autoFlag) ? 1 : 0);
				result.add(p);
			}
		}
		return result;
	}
}
