package com.yx.contact.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.yx.contact.model.USDKCallerInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The call screens' caller names: what the app gave for a number, and the phone's contacts. */
@RunWith(RobolectricTestRunner.class)
public class USDKContactManageTest {

    @Test
    public void theCallerInfoTheAppGaveIsFoundByItsNumber() {
        Application app = RuntimeEnvironment.getApplication();
        USDKContactManage manage = new USDKContactManage();
        Bitmap head = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        USDKContactManage.saveCallerInfoToCache(app, "138 0000 1111", new USDKCallerInfoBean("李经理", head));

        assertEquals("李经理", manage.getCallerName(app, "13800001111"));
        assertSame(head, manage.getCallerHead(app, "13800001111"));
        assertEquals("", manage.getCallerName(app, "13800002222"));
        assertNull(manage.getCallerHead(app, "13800002222"));
    }

    @Test
    public void aNumberIsLookedUpInTheAddressBook() {
        Application app = RuntimeEnvironment.getApplication();
        // nobody in the phone's contacts yet
        assertNull(USDKContactManage.queryContactByPhone(app, "13900000000"));

        ContentResolver contacts = app.getContentResolver();
        long raw = ContentUris.parseId(contacts.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues name = new ContentValues();
        name.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        name.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        name.put(StructuredName.GIVEN_NAME, "王师傅");
        contacts.insert(ContactsContract.Data.CONTENT_URI, name);
        ContentValues phone = new ContentValues();
        phone.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        phone.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        phone.put(Phone.NUMBER, "139 0000 0000");
        contacts.insert(ContactsContract.Data.CONTENT_URI, phone);

        assertEquals("王师傅", USDKContactManage.queryContactByPhone(app, "13900000000").getName());
        assertNull(USDKContactManage.queryContactByPhone(app, "13700000000"));
    }
}
