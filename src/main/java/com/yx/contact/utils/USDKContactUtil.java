package com.yx.contact.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.yx.contact.model.ContactData;
import com.yx.utils.USDKCustomLog;

/**
 * 通讯录查询
 */
public class USDKContactUtil {

	/**
	 * 按号码查通讯录里的联系人，没有（或没有读通讯录的权限）返回null
	 */
	public static ContactData QueryContactByPhone(Context context, String queryPhone) {
		if (context == null || TextUtils.isEmpty(queryPhone)) {
			return null;
		}
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(queryPhone));
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.NUMBER },
					null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return new ContactData(cursor.getString(0), cursor.getString(1));
			}
		} catch (Exception e) {
			USDKCustomLog.e("查询通讯录失败:" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
