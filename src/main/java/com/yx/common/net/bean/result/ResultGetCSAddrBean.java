package com.yx.common.net.bean.result;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server list answer: call servers (cs_result), media relays (rtpp_result) and STUN servers
 * (stun_result), each a result code with its address list.
 */
public class ResultGetCSAddrBean {

	public int result = -1;
	public Result cs_result;
	public Result rtpp_result;
	public Result stun_result;

	public boolean isSuccess() {
		return result == 0 || (cs_result != null && cs_result.result == 0);
	}

	public static ResultGetCSAddrBean getBeanResultGetCSAddrFromJson(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			ResultGetCSAddrBean bean = new ResultGetCSAddrBean();
			bean.result = obj.optInt("result", -1);
			bean.cs_result = Result.parse(obj.optJSONObject("cs_result"), "csaddr");
			bean.rtpp_result = Result.parse(obj.optJSONObject("rtpp_result"), "addrs");
			bean.stun_result = Result.parse(obj.optJSONObject("stun_result"), "addrs");
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static class Result {
		public int result = -1;
		public Data data;

		static Result parse(JSONObject obj, String listName) {
			if (obj == null) {
				return null;
			}
			Result r = new Result();
			r.result = obj.optInt("result", -1);
			JSONObject d = obj.optJSONObject("data");
			if (d != null) {
				r.data = new Data();
				JSONArray arr = d.optJSONArray(listName);
				if (arr != null) {
					List<String> list = new ArrayList<String>();
					for (int i = 0; i < arr.length(); i++) {
						list.add(arr.optString(i));
					}
					if ("csaddr".equals(listName)) {
						r.data.csaddr = list;
					} else {
						r.data.addrs = list;
					}
				}
			}
			return r;
		}
	}

	public static class Data {
		public List<String> csaddr;
		public List<String> addrs;
	}
}
