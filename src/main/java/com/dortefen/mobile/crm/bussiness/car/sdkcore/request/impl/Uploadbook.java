/*
 * Uploads contact book entries to the uploadbook endpoint as a multipart form that holds the
 * JSON-serialized "content" list and userId. The response body is not read: onResult always calls
 * onSuccess with null data, and any exception thrown there, including one from a null listener, is
 * only logged.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl;

import com.alibaba.fastjson.JSON;
import com.dortefen.mobile.crm.bussiness.car.corebase.net.mul.MultipartRequestParams;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Constant;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Log4Utils;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.base.BaseRequest;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.param.ParamBook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Uploadbook extends BaseRequest {

	public Uploadbook(ResultListener listener) {
		super(listener);
	}
	/**
	 * Sends ten sample entries for user "120", each with its own contact id.
	 */
	public static void test(ResultListener listener) {
		Uploadbook uploadbook = new Uploadbook(listener);

		List<ParamBook> content = new ArrayList<ParamBook>();
		for (int i = 0; i < 10; i++) {
			ParamBook book = new ParamBook();
			book.setName("客户王" + i);
			book.setTelephone("13000000000");
			book.setDriverId("AndroidTestDriverID");
			book.setContactId("AndroidTestContactID" + i);
			book.setUserId("120");
			content.add(book);
		}

		HashMap parames = new HashMap<>();
		parames.put("content", content);
		parames.put("userId", "120");

		uploadbook.startTask(parames);
	}

	public void startTask(HashMap parames) {

		String content = JSON.toJSONString(parames.get("content"));
		// userId must be a String or absent; any other type makes the cast throw
		// ClassCastException.
		String userId = (String) parames.get("userId");

		MultipartRequestParams params = new MultipartRequestParams();
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("content", content);
		paramsMap.put("userId", userId);
		params.setParams(paramsMap);

		String httpPost = Constant.Url.COMMON_ADDRESS + "uploadbook";

		start(httpPost, params, this, this);

	}

	@Override
	protected void onResult(String result) {
		try {
			// The result text is ignored, so any response passed to onResult counts as success.
			this.mListener.onSuccess(mType, null,null);
		} catch (Exception e) {
			Log4Utils.e(mType, e.getMessage());
		}
	}

}
