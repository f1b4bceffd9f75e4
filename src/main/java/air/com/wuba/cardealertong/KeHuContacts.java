/*
 * Keeps phone-book entries for a given set of phone numbers under a fixed contact name. It finds
 * contacts by exact display name and reads each match's first raw contact id and its phone
 * numbers. It then either deletes the matched contacts or adds the numbers a contact lacks.
 * Lookups scan the whole Contacts table and run two sub-queries per name match. The Contacts
 * holders they return carry the raw id into deleContacts, or tell addContacts whether a raw
 * contact must first be created. Batch writes catch and log their exceptions, so batch failures do
 * not reach callers.
 */
package air.com.wuba.cardealertong;

import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KeHuContacts {

	private static final String WUBA_KEHU = "58二手车客户";
	private static final String WUBA_KEFU = "58客服";

	/**
	 * Holder for one matched contact: the id of its first raw contact (an empty string when none
	 * was found) and its phone numbers as stored.
	 */
	public static class Contacts {
		private String rawId;
		private List<String> phones;

		public Contacts(String rawId, List<String> phones) {
			this.rawId = rawId;
			this.phones = phones;
		}

		public String getRawId() {
			return rawId;
		}

		public void setRawId(String rawId) {
			this.rawId = rawId;
		}

		public List<String> getPhones() {
			return phones;
		}

		public void setPhones(List<String> phones) {
			this.phones = phones;
		}
	}

	/**删除错误的通讯录客服
	 */
	public static void delErrorContacts(Context context,String[] phones){
		// Only contacts named WUBA_KEFU whose numbers are a subset or a superset of phones come
		// back; an empty result skips the delete batch entirely.
		List<Contacts> contactses = getContacts(context,
				WUBA_KEFU, phones);
		Logger.d("contact",contactses);
		if (contactses != null && contactses.size() > 0) {
			deleContacts(context,contactses);
		}
	}

	/**添加新的通讯录条目
	 */
	public static void addNewContacts(Context context,String[] phones){
		// Numbers already stored on a contact named WUBA_KEHU are skipped, so repeating the call
		// adds nothing new.
		addContacts(context, phones, WUBA_KEHU);
	}

	private static void deleContacts(Context context,List<Contacts> contactses){
		ContentResolver resolver = context.getContentResolver();
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		for (int i = 0; i < contactses.size(); i++) {
			String rawId = contactses.get(i).getRawId();
			// An empty raw id (the contact had no raw contact row) maps to -1 and is left out of
			// the batch.
			long contactId = (TextUtils.isEmpty(rawId)) ? -1 : Long.valueOf(rawId);
			if (contactId != -1) {
				// Each kept raw id adds three deletes: its raw contact row, every data row
				// pointing at it, and the raw contact row again by _ID.
				ContentProviderOperation option = ContentProviderOperation
						.newDelete(ContactsContract.RawContacts.CONTENT_URI)
						.withSelection("_id=?", new String[] { rawId })
						.build();
				ContentProviderOperation operation = ContentProviderOperation
						.newDelete(ContactsContract.Data.CONTENT_URI)
						.withSelection(
								ContactsContract.Data.RAW_CONTACT_ID + "=?",
								new String[] { rawId }).build();
				ContentProviderOperation operation2 = ContentProviderOperation
						.newDelete(ContactsContract.RawContacts.CONTENT_URI)
						.withSelection(
								ContactsContract.RawContacts._ID + "=?",
								new String[] { rawId }).build();
				ops.add(option);
				ops.add(operation);
				ops.add(operation2);
			}
		}
		try {

			// All deletes for all contacts go in one applyBatch call; any exception is only
			// printed.
			resolver.applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reuses the contact named uName when one exists, otherwise creates it, then adds only the
	 * numbers it lacks in one batch. Example: existing numbers [A] and phones [A, B] give one
	 * insert, for B.
	 */
	public static void addContacts(Context context, String[] phones,
			String uName) {
		Contacts contacts = getContactPhones(context, uName);
		// -1 means no usable contact, both when no name matched and when the match had no raw
		// contact id.
		long contactId = Long
				.valueOf((contacts != null && !TextUtils.isEmpty(contacts
						.getRawId())) ? contacts.getRawId() : "-1");
		ContentValues values = new ContentValues();
		Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
		ContentResolver resolver = context.getContentResolver();
		if (contactId == -1) {
			// An empty ContentValues insert creates a bare raw contact; the new row id is parsed
			// from the returned URI and owns the name row added next.
			Uri insertUri = resolver.insert(uri, values);
			contactId = ContentUris.parseId(insertUri);

			uri = Uri.parse("content://com.android.contacts/data");
			values.put(StructuredName.RAW_CONTACT_ID, contactId);
			values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
			values.put(StructuredName.GIVEN_NAME, uName);
			resolver.insert(uri, values);
		}

		List<String> cPhones;
		// With no match the known-number list is empty, so every entry of phones is inserted.
		if (contacts == null) {
			cPhones = new ArrayList<String>();
		} else {
			cPhones = contacts.getPhones();
		}
		int length = phones.length;

		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		Uri mDataUri = ContactsContract.Data.CONTENT_URI;
		for (int i = 0; i < length; i++) {
			// Plain string comparison: a number stored with different spacing or a prefix counts
			// as missing and is added again.
			if (!cPhones.contains(phones[i])) {
				ContentProviderOperation operation = ContentProviderOperation
						.newInsert(mDataUri)
						.withValue(StructuredName.RAW_CONTACT_ID, (int) contactId)
						.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
						.withValue(Phone.NUMBER, phones[i])
						.withValue(Phone.TYPE, Phone.TYPE_MOBILE).withValue(Phone.LABEL, "")
						.withYieldAllowed(true).build();
				ops.add(operation);
			}
		}

		try {
			ContentProviderResult[] results = resolver.applyBatch(
					ContactsContract.AUTHORITY, ops);
			// Each result's uri points at an inserted data row; an empty phones array gives an
			// empty batch and no log lines.
			for (ContentProviderResult contentProviderResult : results) {
				Log.d("SystemInitialiser",
						"ContentProviderResult:"
								+ contentProviderResult.uri.toString());
			}
		} catch (Exception e) {
			Log.d("SystemInitialiser", "插入通讯录异常:" + e.getMessage());
		}

	}

	/**
	 * Inserts one mobile phone data row for contactId outside any batch; values is cleared first,
	 * so whatever the caller left in it is dropped, and the type goes in as its decimal string.
	 */
	private static void insertPhone(ContentResolver resolver,
			ContentValues values, String phoneNum, long contactId) {

		Uri uri = Uri.parse("content://com.android.contacts/data");
		values.clear();
		values.put(ContactsContract.Data.RAW_CONTACT_ID, contactId);
		values.put(
				ContactsContract.CommonDataKinds.StructuredName.MIMETYPE,
				ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
		values.put(
				ContactsContract.CommonDataKinds.Phone.TYPE,
				ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE + "");
		values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNum);
		resolver.insert(uri, values);
	}

	/**
	 * Returns null when no contact has exactly the display name uName. All matches add their
	 * numbers to one shared list, while each match replaces the returned holder; with two
	 * same-named contacts the result has the second one's raw id and the numbers of both.
	 */
	public static Contacts getContactPhones(Context context, String uName) {
		List<String> phones = new ArrayList<>();
		ContentResolver cr = context.getContentResolver();// 获取ContentResolver对象

		Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
				null, null, null);// 此处的uri是通讯录Uri

		Contacts contacts = null;

		while (cursor.moveToNext())
		{
			int nameFieldColumnIndex = cursor
					.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);// 获取通讯录中姓名
			String contact = cursor.getString(nameFieldColumnIndex);// 获取通讯录中姓名
			if (uName.equals(contact)) {
				String contactId = cursor.getString(cursor.getColumnIndex("_id"));
				// 获取当前contactId联系人的所有电话
				Cursor phone = cr.query(Phone.CONTENT_URI, null,
						"contact_id" + "=" + contactId, null, null);
				Cursor rawContactsIdCur = cr.query(
						ContactsContract.RawContacts.CONTENT_URI, null,
						"contact_id = ?", new String[] { contactId }, null);
				String rawContactsId = "";
				// Only the contact's first raw contact is used; if there is none, the id stays an
				// empty string.
				if (rawContactsIdCur.moveToFirst()) {
					rawContactsId = rawContactsIdCur.getString(rawContactsIdCur
							.getColumnIndex(ContactsContract.RawContacts._ID));
				}
				contacts = new Contacts(rawContactsId, phones);
				while (phone.moveToNext())// 如果此联系人对应多个联系电话，通过while好所有联系人的电话
				{
					String strPhoneNumber = phone.getString(phone
							.getColumnIndex("data1"));
					phones.add(strPhoneNumber);
				}
				rawContactsIdCur.close();
				phone.close();
			}
		}
		cursor.close();
		return contacts;
	}

	/**获取联系人中电话号码和电话号码匹配的联系人
	 */
	public static List<Contacts> getContacts(Context context, String uName,
			String[] mCtPhones) {
		// Unlike getContactPhones, every same-named contact is checked on its own and gets its own
		// number list.
		List<Contacts> contactses = new ArrayList<Contacts>();
		List<String> mConPhones = Arrays.asList(mCtPhones);
		ContentResolver cr = context.getContentResolver();// 获取ContentResolver对象
		Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
				null, null, null);// 此处的uri是通讯录Uri
		while (cursor.moveToNext())
		{
			int nameFieldColumnIndex = cursor
					.getColumnIndex(PhoneLookup.DISPLAY_NAME);// 获取通讯录中姓名
			String contact = cursor.getString(nameFieldColumnIndex);// 获取通讯录中姓名
			if (uName.equals(contact)) {
				String contactId = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts._ID));
				Cursor phone = cr.query(Phone.CONTENT_URI, null,
						Phone.CONTACT_ID + "=" + contactId, null, null);// 获取当前contactId联系人的所有电话
				Cursor rawContactsIdCur = cr.query(
						RawContacts.CONTENT_URI, null,
						RawContacts.CONTACT_ID + " = ?",
						new String[] { contactId }, null);
				String rawContactsId = "";
				if (rawContactsIdCur.moveToFirst()) {
					rawContactsId = rawContactsIdCur
							.getString(rawContactsIdCur
									.getColumnIndex(ContactsContract.RawContacts._ID));
				}

				List<String> phones = new ArrayList<>();
				while (phone.moveToNext())// 如果此联系人对应多个联系电话，通过while好所有联系人的电话
				{
					String strPhoneNumber = phone.getString(phone
							.getColumnIndex(Data.DATA1));
					phones.add(strPhoneNumber);
				}
				// Kept when either list contains the other. Example: for given [A, B], a contact
				// with [A] or [A, B, C] is kept, one with [A, C] is not; a contact with no numbers
				// is always kept, since any list contains the empty list.
				if (phones.containsAll(mConPhones) || mConPhones.containsAll(phones)) {
					Contacts contacts = new Contacts(rawContactsId, phones);
					contactses.add(contacts);
				}
				rawContactsIdCur.close();
				phone.close();
			}
		}
		cursor.close();
		return contactses;
	}

}
