package com.yx.model.common;

import org.bson.BSONObject;
import org.bson.BasicBSONEncoder;
import org.bson.BasicBSONObject;

/**
 * A packet's head: a BSON object of named fields.
 */
public class USDKHeadDataPacket {

	public BSONObject person = new BasicBSONObject();

	public void putExtra(String key, Object value) {
		person.put(key, value);
	}

	public Object getExtra(String key) {
		return person == null ? null : person.get(key);
	}

	/**
	 * The int value of a field, 0 when it is missing or not a number.
	 */
	public int getIntExtra(String key) {
		Object v = getExtra(key);
		if (v instanceof Number) {
			return ((Number) v).intValue();
		}
		try {
			return v == null ? 0 : Integer.parseInt(String.valueOf(v));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getStringExtra(String key) {
		Object v = getExtra(key);
		return v == null ? "" : String.valueOf(v);
	}

	public byte[] toBsonByte() {
		return new BasicBSONEncoder().encode(person == null ? new BasicBSONObject() : person);
	}
}
