package stubs.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.text.TextUtils;

/**
 * Stand-in for the phone's contacts store (the "com.android.contacts" authority), which is the device's: an
 * in-memory SQLite store with the tables and views that the app's contact code reads and writes. Raw contacts
 * and their data rows (names, numbers) are kept as inserted; each raw contact is its own contact (no joining of
 * contacts); a contact's display name is its name row's display name, else its given and family names. Uris:
 * raw_contacts, data, data/#, data/phones, data/phones/#, contacts, contacts/#, phone_lookup/NUMBER (a number
 * matches when its digits are the same).
 */
public class ContactsProvider extends ContentProvider {

    private static final int RAW_CONTACTS = 1;
    private static final int DATA = 2;
    private static final int DATA_ID = 3;
    private static final int PHONES = 4;
    private static final int PHONES_ID = 5;
    private static final int CONTACTS = 6;
    private static final int CONTACTS_ID = 7;
    private static final int PHONE_LOOKUP = 8;

    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String a = ContactsContract.AUTHORITY;
        URIS.addURI(a, "raw_contacts", RAW_CONTACTS);
        URIS.addURI(a, "data", DATA);
        URIS.addURI(a, "data/#", DATA_ID);
        URIS.addURI(a, "data/phones", PHONES);
        URIS.addURI(a, "data/phones/#", PHONES_ID);
        URIS.addURI(a, "contacts", CONTACTS);
        URIS.addURI(a, "contacts/#", CONTACTS_ID);
        URIS.addURI(a, "phone_lookup/*", PHONE_LOOKUP);
    }

    private static final String NAME = "(SELECT COALESCE(n.data1, TRIM(IFNULL(n.data2, '') || ' ' || IFNULL(n.data3, '')))"
            + " FROM data n WHERE n.raw_contact_id = r._id AND n.mimetype = '" + StructuredName.CONTENT_ITEM_TYPE + "')";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The store, opened on first use (the provider is made before the test's SQLite is loaded). */
    private synchronized SQLiteDatabase db() {
        if (db == null) {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                    + " account_type TEXT, account_name TEXT, deleted INTEGER NOT NULL DEFAULT 0)");
            StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " raw_contact_id INTEGER NOT NULL, mimetype TEXT, is_primary INTEGER NOT NULL DEFAULT 0");
            for (int i = 1; i <= 15; i++) {
                data.append(", data").append(i).append(i == 15 ? " BLOB" : " TEXT");
            }
            db.execSQL(data.append(")").toString());
            db.execSQL("CREATE VIEW view_data AS SELECT d.*, r.contact_id AS contact_id, " + NAME + " AS display_name"
                    + " FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id WHERE r.deleted = 0");
            db.execSQL("CREATE VIEW view_phones AS SELECT * FROM view_data WHERE mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
            db.execSQL("CREATE VIEW view_contacts AS SELECT r.contact_id AS _id, " + NAME + " AS display_name,"
                    + " EXISTS (SELECT 1 FROM data p WHERE p.raw_contact_id = r._id AND p.mimetype = '"
                    + Phone.CONTENT_ITEM_TYPE + "') AS has_phone_number FROM raw_contacts r WHERE r.deleted = 0");
        }
        return db;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (URIS.match(uri)) {
            case RAW_CONTACTS:
                return db().query("raw_contacts", projection, selection, selectionArgs, null, null, sortOrder);
            case DATA:
                return db().query("view_data", projection, selection, selectionArgs, null, null, sortOrder);
            case DATA_ID:
                return db().query("view_data", projection, byId(uri, selection), selectionArgs, null, null, sortOrder);
            case PHONES:
                return db().query("view_phones", projection, selection, selectionArgs, null, null, sortOrder);
            case PHONES_ID:
                return db().query("view_phones", projection, byId(uri, selection), selectionArgs, null, null, sortOrder);
            case CONTACTS:
                return db().query("view_contacts", projection, selection, selectionArgs, null, null, sortOrder);
            case CONTACTS_ID:
                return db().query("view_contacts", projection, byId(uri, selection), selectionArgs, null, null, sortOrder);
            case PHONE_LOOKUP:
                String columns = projection == null ? "*" : TextUtils.join(", ", projection);
                return db().rawQuery("SELECT " + columns + " FROM (SELECT contact_id AS _id, display_name, data1 AS number,"
                        + " data2 AS type, data3 AS label FROM view_phones WHERE " + DIGITS + " = ?)",
                        new String[] {uri.getLastPathSegment().replaceAll("[^0-9+]", "")});
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    /** a number with its spaces, dashes and brackets taken out */
    private static final String DIGITS = "REPLACE(REPLACE(REPLACE(REPLACE(data1, ' ', ''), '-', ''), '(', ''), ')', '')";

    private static String byId(Uri uri, String selection) {
        String id = "_id = " + ContentUris.parseId(uri);
        return TextUtils.isEmpty(selection) ? id : id + " AND (" + selection + ")";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (URIS.match(uri)) {
            case RAW_CONTACTS:
                long raw = db().insertOrThrow("raw_contacts", "account_name", values);
                db().execSQL("UPDATE raw_contacts SET contact_id = _id WHERE _id = ?", new Object[] {raw});
                return ContentUris.withAppendedId(uri, raw);
            case DATA:
                return ContentUris.withAppendedId(uri, db().insertOrThrow("data", null, values));
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (URIS.match(uri)) {
            case RAW_CONTACTS:
                return deleteRawContacts("SELECT _id FROM raw_contacts" + where(selection), selectionArgs);
            case CONTACTS:
                return deleteRawContacts("SELECT _id FROM raw_contacts WHERE contact_id IN (SELECT _id FROM view_contacts"
                        + where(selection) + ")", selectionArgs);
            case DATA:
                return db().delete("data", selection, selectionArgs);
            case DATA_ID:
                return db().delete("data", byId(uri, selection), selectionArgs);
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    private static String where(String selection) {
        return TextUtils.isEmpty(selection) ? "" : " WHERE " + selection;
    }

    /** Deletes the raw contacts that {@code select} (a query of their ids) finds, with their data rows. */
    private int deleteRawContacts(String select, String[] selectionArgs) {
        StringBuilder ids = new StringBuilder();
        try (Cursor found = db().rawQuery(select, selectionArgs)) {
            while (found.moveToNext()) {
                ids.append(ids.length() == 0 ? "" : ",").append(found.getLong(0));
            }
        }
        db().delete("data", "raw_contact_id IN (" + ids + ")", null);
        return db().delete("raw_contacts", "_id IN (" + ids + ")", null);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        switch (URIS.match(uri)) {
            case RAW_CONTACTS:
                return db().update("raw_contacts", values, selection, selectionArgs);
            case DATA:
                return db().update("data", values, selection, selectionArgs);
            case DATA_ID:
                return db().update("data", values, byId(uri, selection), selectionArgs);
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
