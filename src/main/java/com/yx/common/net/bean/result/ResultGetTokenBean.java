/*
 * Parses a token response JSON into a result code, a message and, only on success, an Info holding
 * the token. The static factory wraps construction and hides parse errors.
 */
package com.yx.common.net.bean.result;

import org.json.JSONObject;

public class ResultGetTokenBean {
	/**
	 * -1 remains when the JSON has no "result" key, so a missing code never counts as success (0).
	 */
	private int result=-1;
	private String msg;
	private Info info;

	public ResultGetTokenBean(JSONObject jsonObject) throws Exception {
		if (jsonObject.has("result")) {
			result = jsonObject.getInt("result");
		}
		if (jsonObject.has("msg")) {
			msg = jsonObject.getString("msg");
		}
		if (result == 0) {
			if (jsonObject.has("info")) {
				JSONObject temp = jsonObject.getJSONObject("info");
				info = new Info(temp);
			}
		}
	}
	
	public void setInfo(Info info) {
		this.info = info;
	}
	public Info getInfo() {
		return info;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getMsg() {
		return msg;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public int getResult() {
		return result;
	}
	
	public static ResultGetTokenBean getResultGetTokenBean(String json){
		ResultGetTokenBean bean= null;
		try {
			JSONObject jsonObject=new JSONObject(json);
			bean = new ResultGetTokenBean(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Inner non-static class, so it needs an outer instance, as the constructor provides; token
	 * stays null when absent.
	 */
	public class Info {
		private String token;
		public Info(JSONObject jsonObject) throws Exception {
			if(jsonObject.has("token")){
				token    = jsonObject.getString("token");
			}
		}
		public void setToken(String token) {
			this.token = token;
		}
		public String getToken() {
			return token;
		}
	}
}
