package com.yx.network.tcp;

import org.json.JSONObject;

/**
 * The JSON body of an answer packet: its result code and random code.
 */
public class USDKJsonBodyModel {

	private int result = -1;
	private int randcode = 0;
	private JSONObject json;

	public void ResponseBody(String body) {
		result = -1;
		randcode = 0;
		json = null;
		if (body == null || body.length() == 0) {
			return;
		}
		try {
			json = new JSONObject(body);
			result = json.optInt("result", -1);
			randcode = json.optInt("randcode", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getResult() {
		return result;
	}

	public int getRandcode() {
		return randcode;
	}

	public JSONObject getJson() {
		return json;
	}
}
