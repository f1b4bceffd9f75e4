package com.dortefen.mobile.crm.bussiness.car.displaymodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A customer card as the CRM screens show it.
 */
public class PCustomer implements Parcelable {
	private String id;
	private String name;
	private String phone;
	private String source;
	private String requires;
	private String intention;
	private String remark;
	private String addDate;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public String getSource() { return source; }
	public void setSource(String source) { this.source = source; }
	public String getRequires() { return requires; }
	public void setRequires(String requires) { this.requires = requires; }
	public String getIntention() { return intention; }
	public void setIntention(String intention) { this.intention = intention; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
	public String getAddDate() { return addDate; }
	public void setAddDate(String addDate) { this.addDate = addDate; }

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(phone);
		dest.writeString(source);
		dest.writeString(requires);
		dest.writeString(intention);
		dest.writeString(remark);
		dest.writeString(addDate);
	}

	public static final Creator<PCustomer> CREATOR = new Creator<PCustomer>() {
		@Override
		public PCustomer createFromParcel(Parcel in) {
			PCustomer p = new PCustomer();
			p.id = in.readString();
			p.name = in.readString();
			p.phone = in.readString();
			p.source = in.readString();
			p.requires = in.readString();
			p.intention = in.readString();
			p.remark = in.readString();
			p.addDate = in.readString();
			return p;
		}

		@Override
		public PCustomer[] newArray(int size) { return new PCustomer[size]; }
	};
}
