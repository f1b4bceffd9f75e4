package com.yx.network.http;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The call server addresses ("ip:port") of a CS address answer.
 */
public class USDKCsAddressBean {

	public ArrayList<String> csaddr = new ArrayList<String>();

	public static USDKCsAddressBean parseResult(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			USDKCsAddressBean bean = new USDKCsAddressBean();
			JSONArray arr = obj.optJSONArray("csaddr");
			if (arr == null && obj.optJSONObject("data") != null) {
				arr = obj.optJSONObject("data").optJSONArray("csaddr");
			}
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					bean.csaddr.add(arr.getString(i));
				}
			}
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
