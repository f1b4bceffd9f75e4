package com.yx.contact.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;

import com.yx.contact.model.USDKCallerInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The call screens' caller names: what the app gave for a number, and the phone's contacts. */
@RunWith(RobolectricTestRunner.class)
public class USDKContactManageTest {

    /** the phone's address book with one contact */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if ("13900000000".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[] {"王师傅", "13900000000"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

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
        // no address book to ask: nobody is found
        assertNull(USDKContactManage.queryContactByPhone(app, "13900000000"));

        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        assertEquals("王师傅", USDKContactManage.queryContactByPhone(app, "13900000000").getName());
        assertNull(USDKContactManage.queryContactByPhone(app, "13700000000"));
    }
}
