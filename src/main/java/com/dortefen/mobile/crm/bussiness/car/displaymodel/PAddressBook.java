package com.dortefen.mobile.crm.bussiness.car.displaymodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact as the CRM screens list it: its name, phone number and the phone book's contact id.
 */
public class PAddressBook implements Parcelable {
	private String name;
	private String telephone;
	private String contactId;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getTelephone() { return telephone; }
	public void setTelephone(String telephone) { this.telephone = telephone; }
	/** The same number as getTelephone. */
	public String getPhone() { return telephone; }
	public String getContactId() { return contactId; }
	public void setContactId(String contactId) { this.contactId = contactId; }

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(telephone);
		dest.writeString(contactId);
	}

	public static final Creator<PAddressBook> CREATOR = new Creator<PAddressBook>() {
		@Override
		public PAddressBook createFromParcel(Parcel in) {
			PAddressBook p = new PAddressBook();
			p.name = in.readString();
			p.telephone = in.readString();
			p.contactId = in.readString();
			return p;
		}

		@Override
		public PAddressBook[] newArray(int size) { return new PAddressBook[size]; }
	};
}
