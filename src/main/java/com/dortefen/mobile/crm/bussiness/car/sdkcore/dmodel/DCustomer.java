package com.dortefen.mobile.crm.bussiness.car.sdkcore.dmodel;

import com.dortefen.mobile.crm.bussiness.car.displaymodel.PCustomer;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.db.bean.Customer;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer card as the CRM server sends it; delFlag "1" marks a card deleted on the server.
 */
public class DCustomer {
	public String id;
	public String name;
	public String telephone;
	public String source;
	public String requires;
	public String intention;
	public String remark;
	public String userId;
	public String contactId;
	public String addDate;
	public String dataVersion;
	public String delFlag;

	private Customer toCustomer() {
		return new Customer(Long.parseLong(id), userId, name, telephone, source, requires, intention, remark,
				contactId, addDate);
	}

	public static List<Customer> toDataCustomer(List<DCustomer> list) {
		List<Customer> result = new ArrayList<>();
		for (DCustomer d : list) {
			result.add(d.toCustomer());
		}
		return result;
	}

	public static List<Customer> getDeleteCustomer(List<DCustomer> list) {
		List<Customer> result = new ArrayList<>();
		for (DCustomer d : list) {
			if ("1".equals(d.delFlag)) {
				result.add(d.toCustomer());
			}
		}
		return result;
	}

	public static ArrayList<PCustomer> toPCustomers(List<DCustomer> list) {
		ArrayList<PCustomer> result = new ArrayList<>();
		if (list != null) {
			for (DCustomer d : list) {
				PCustomer p = new PCustomer();
				p.setId(d.id);
				p.setName(d.name);
				p.setPhone(d.telephone);
				p.setSource(d.source);
				p.setRequires(d.requires);
				p.setIntention(d.intention);
				p.setRemark(d.remark);
				p.setAddDate(d.addDate);
				result.add(p);
			}
		}
		return result;
	}
}
