package com.dortefen.mobile.crm.bussiness.car.displaymodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recent call (with its recording) as the CRM screens show it.
 */
public class PRecently implements Parcelable {
	private String recordId;
	private String name;
	private String telephone;
	private String calledDate;

	public String getRecordId() { return recordId; }
	public void setRecordId(String recordId) { this.recordId = recordId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getTelephone() { return telephone; }
	public void setTelephone(String telephone) { this.telephone = telephone; }
	public String getCalledDate() { return calledDate; }
	public void setCalledDate(String calledDate) { this.calledDate = calledDate; }

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(recordId);
		dest.writeString(name);
		dest.writeString(telephone);
		dest.writeString(calledDate);
	}

	public static final Creator<PRecently> CREATOR = new Creator<PRecently>() {
		@Override
		public PRecently createFromParcel(Parcel in) {
			PRecently p = new PRecently();
			p.recordId = in.readString();
			p.name = in.readString();
			p.telephone = in.readString();
			p.calledDate = in.readString();
			return p;
		}

		@Override
		public PRecently[] newArray(int size) { return new PRecently[size]; }
	};
}
