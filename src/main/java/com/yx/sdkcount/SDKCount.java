package com.yx.sdkcount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One usage count row, as it is uploaded.
 */
public class SDKCount {

	private String key;
	private String value;
	private String startTime;
	private String endTime;

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public JSONObject getContent() {
		JSONObject o = new JSONObject();
		try {
			o.put(ISDKCountMetaData.BookTableMetaData.KEY, key == null ? "" : key);
			o.put(ISDKCountMetaData.BookTableMetaData.VALUE, value == null ? "" : value);
			o.put(ISDKCountMetaData.BookTableMetaData.STARTTIME, startTime == null ? "" : startTime);
			o.put(ISDKCountMetaData.BookTableMetaData.ENDTTIME, endTime == null ? "" : endTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}
}
