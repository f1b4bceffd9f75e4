package com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Log4Utils;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.dmodel.DAddressBook;

import java.util.ArrayList;

/**
 * Reads the phone book's numbers (each with its contact's id and name) for the SDK.
 */
public class ContactsManager {

	public interface ContactListener {
		void getContacts(ArrayList<DAddressBook> contacts);
	}

	private static ContactsManager mInstance;

	public static synchronized ContactsManager getInstance() {
		if (mInstance == null) {
			mInstance = new ContactsManager();
		}
		return mInstance;
	}

	public void getContacts(Context context, ContactListener listener) {
		ArrayList<DAddressBook> contacts = new ArrayList<>();
		String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
		try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				projection, null, null, null)) {
			while (cursor != null && cursor.moveToNext()) {
				String phone = cursor.getString(2);
				if (phone != null) {
					contacts.add(new DAddressBook(cursor.getString(0), cursor.getString(1), phone.replace(" ", "")));
				}
			}
		} catch (RuntimeException e) {
			// no permission or no contacts provider: no contacts
			Log4Utils.e("ContactsManager", e.getMessage());
		}
		listener.getContacts(contacts);
	}
}
