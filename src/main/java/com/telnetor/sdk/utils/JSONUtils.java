package com.telnetor.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telnetor.sdk.order.AgentsInfo;
import com.telnetor.sdk.order.AlipaySignOrder;
import com.telnetor.sdk.order.OfferInfo;
import com.telnetor.sdk.order.WeChatSignOrder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the payment center's answers: {"resCode", "resMsg", "orderinfo", "payinfo" (the channel's
 * signed order), "agentsinfo" (the agent that takes offline payments)}, and the recharge offer
 * {"data", "giftMoney"}. A part the answer lacks, or an answer that is no JSON, gives "" or null.
 */
public class JSONUtils {

	public static String getResCode(String response) {
		JSONObject json = parse(response);
		return json == null ? "" : json.optString("resCode");
	}

	public static String getResMsg(String response) {
		JSONObject json = parse(response);
		return json == null ? "" : json.optString("resMsg");
	}

	public static AgentsInfo getAgentsInfo(String response) {
		return read(response, "agentsinfo", AgentsInfo.class);
	}

	public static AlipaySignOrder getAlipaySignOrder(String response) {
		return read(response, "payinfo", AlipaySignOrder.class);
	}

	public static WeChatSignOrder getWeChatSignOrder(String response) {
		return read(response, "payinfo", WeChatSignOrder.class);
	}

	public static OfferInfo getOfferInfo(String response) {
		String json = response == null ? "{}" : response;
		OfferInfo info;
		try {
			info = new Gson().fromJson(json, OfferInfo.class);
		} catch (JsonParseException e) {
			info = null;
		}
		return info == null ? new OfferInfo() : info;
	}

	private static <T> T read(String response, String key, Class<T> type) {
		JSONObject json = parse(response);
		if (json == null || json.optJSONObject(key) == null) {
			return null;
		}
		return new Gson().fromJson(json.optJSONObject(key).toString(), type);
	}

	private static JSONObject parse(String response) {
		try {
			return new JSONObject(response);
		} catch (JSONException | NullPointerException e) {
			return null;
		}
	}
}
