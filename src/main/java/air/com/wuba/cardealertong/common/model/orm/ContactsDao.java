/*
 * A greenDAO data-access class that maps Contacts objects to the 13-column CONTACTS table. One
 * column order ties the code together. Each Property ordinal is the column's position in the
 * CREATE statement. It is also the statement bind index minus one, and the cursor offset added in
 * the read methods. UID is the primary key, and SQLite treats an INTEGER PRIMARY KEY as the row
 * id. An inserted contact with a null uid therefore gets an id from SQLite, which
 * updateKeyAfterInsert writes back onto the object. Adding or reordering a column means changing
 * the Properties, createTable, bindValues and both readEntity methods together.
 */
package air.com.wuba.cardealertong.common.model.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ContactsDao extends AbstractDao<Contacts, Long> {

	/**
	 * Must match the quoted table name used in createTable and dropTable.
	 */
	public static final String TABLENAME = "CONTACTS";

	/**
	 * Properties of entity Contacts.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinal 0 marks the primary key column (the true flag). It is read at cursor offset+0
		 * and bound at statement index 1.
		 */
		public final static Property Uid = new Property(0, Long.class, "uid",
				true, "UID");
		public final static Property Tid = new Property(1, Integer.class,
				"tid", false, "TID");
		public final static Property Account = new Property(2, String.class,
				"account", false, "ACCOUNT");
		public final static Property Nickname = new Property(3, String.class,
				"nickname", false, "NICKNAME");
		public final static Property Validated = new Property(4, Integer.class,
				"validated", false, "VALIDATED");
		public final static Property Monicker = new Property(5, String.class,
				"monicker", false, "MONICKER");
		public final static Property Timestampfriend = new Property(6,
				Integer.class, "timestampfriend", false, "TIMESTAMPFRIEND");
		/**
		 * Declared Long, unlike the Integer timestampfriend, so values beyond the int range
		 * survive the round trip.
		 */
		public final static Property Timecontacts = new Property(7,
				Long.class, "timecontacts", false, "TIMECONTACTS");
		public final static Property Reserve1 = new Property(8, String.class,
				"reserve1", false, "RESERVE1");
		public final static Property Reserve2 = new Property(9, String.class,
				"reserve2", false, "RESERVE2");
		public final static Property Reserve3 = new Property(10, String.class,
				"reserve3", false, "RESERVE3");
		public final static Property Reserve4 = new Property(11, String.class,
				"reserve4", false, "RESERVE4");
		public final static Property Reserve5 = new Property(12, String.class,
				"reserve5", false, "RESERVE5");
	}

	/**
	 * Used when the DAO is built without a session.
	 */
	public ContactsDao(DaoConfig config) {
		super(config);
	}

	/**
	 * The session variant gives the base class access to the owning DaoSession.
	 */
	public ContactsDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// True is for callers that may run against an existing database. The open helper's
		// onCreate passes false because the tables are expected to be absent.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// UID INTEGER PRIMARY KEY aliases SQLite's rowid. The other columns have no NOT NULL
		// constraints, so every field may be null.
		db.execSQL("CREATE TABLE " + constraint + "'CONTACTS' ('UID' INTEGER PRIMARY KEY ,'TID' INTEGER,'ACCOUNT' TEXT,'NICKNAME' TEXT,'VALIDATED' INTEGER,'MONICKER' TEXT,'TIMESTAMPFRIEND' INTEGER,'TIMECONTACTS' INTEGER,'RESERVE1' TEXT,'RESERVE2' TEXT,'RESERVE3' TEXT,'RESERVE4' TEXT,'RESERVE5' TEXT);");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false, dropping a table that does not exist throws an SQLite error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
				+ "'CONTACTS'";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, Contacts entity) {
		// Prepared statements are reused across entities. Clearing first means any null field
		// below is left unbound, which SQLite treats as NULL, rather than carrying the previous
		// entity's value.
		stmt.clearBindings();

		Long uid = entity.getUid();
		if (uid != null) {
			// Bind indices are 1-based: property ordinal 0 binds at 1, and ordinal 12 (reserve5)
			// binds at 13. A null uid stays unbound, so SQLite assigns the row id on insert.
			stmt.bindLong(1, uid);
		}

		Integer tid = entity.getTid();
		if (tid != null) {
			// Integer values are widened to long, because SQLite stores all integers as 64-bit.
			stmt.bindLong(2, tid);
		}

		String account = entity.getAccount();
		if (account != null) {
			stmt.bindString(3, account);
		}

		String nickname = entity.getNickname();
		if (nickname != null) {
			stmt.bindString(4, nickname);
		}

		Integer validated = entity.getValidated();
		if (validated != null) {
			stmt.bindLong(5, validated);
		}

		String monicker = entity.getMonicker();
		if (monicker != null) {
			stmt.bindString(6, monicker);
		}

		Integer timestampfriend = entity.getTimestampfriend();
		if (timestampfriend != null) {
			stmt.bindLong(7, timestampfriend);
		}

		Long timecontacts = entity.getTimecontacts();
		if (timecontacts != null) {
			stmt.bindLong(8, timecontacts);
		}

		String reserve1 = entity.getReserve1();
		if (reserve1 != null) {
			stmt.bindString(9, reserve1);
		}

		String reserve2 = entity.getReserve2();
		if (reserve2 != null) {
			stmt.bindString(10, reserve2);
		}

		String reserve3 = entity.getReserve3();
		if (reserve3 != null) {
			stmt.bindString(11, reserve3);
		}

		String reserve4 = entity.getReserve4();
		if (reserve4 != null) {
			stmt.bindString(12, reserve4);
		}

		String reserve5 = entity.getReserve5();
		if (reserve5 != null) {
			stmt.bindString(13, reserve5);
		}
	}

	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The offset lets this entity's columns start partway through a wider cursor. With offset
		// 5, for example, UID is read from column 5 and NICKNAME from column 8.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public Contacts readEntity(Cursor cursor, int offset) {
		// Arguments follow the Contacts constructor order, which must match the column ordinals.
		// Each null column becomes a null field rather than 0 or an empty string.
		Contacts entity = new Contacts(// 
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uid
				cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // tid
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // account
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickname
				cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // validated
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // monicker
				cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // timestampfriend
				cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // timecontacts
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // reserve1
				cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // reserve2
				cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // reserve3
				cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // reserve4
				cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // reserve5
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, Contacts entity, int offset) {
		// Refreshes an existing object in place, field by field, with the same offsets as the
		// constructor path.
		entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setTid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
		entity.setAccount(cursor.isNull(offset + 2) ? null : cursor
				.getString(offset + 2));
		entity.setNickname(cursor.isNull(offset + 3) ? null : cursor
				.getString(offset + 3));
		entity.setValidated(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setMonicker(cursor.isNull(offset + 5) ? null : cursor
				.getString(offset + 5));
		entity.setTimestampfriend(cursor.isNull(offset + 6) ? null : cursor
				.getInt(offset + 6));
		entity.setTimecontacts(cursor.isNull(offset + 7) ? null : cursor
				.getLong(offset + 7));
		entity.setReserve1(cursor.isNull(offset + 8) ? null : cursor
				.getString(offset + 8));
		entity.setReserve2(cursor.isNull(offset + 9) ? null : cursor
				.getString(offset + 9));
		entity.setReserve3(cursor.isNull(offset + 10) ? null : cursor
				.getString(offset + 10));
		entity.setReserve4(cursor.isNull(offset + 11) ? null : cursor
				.getString(offset + 11));
		entity.setReserve5(cursor.isNull(offset + 12) ? null : cursor
				.getString(offset + 12));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(Contacts entity, long rowId) {
		// Because UID aliases the rowid, the rowid SQLite returns for the insert is the new UID.
		// For example, inserting with a null uid into a table whose largest UID is 41 normally
		// yields 42, which is stored on the entity.
		entity.setUid(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(Contacts entity) {
		// A null entity yields a null key instead of throwing.
		if (entity != null) {
			return entity.getUid();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		// Returning true lets the base class run updates on existing contacts.
		return true;
	}

}
