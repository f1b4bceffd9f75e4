/*
 * Uploads follow-up records to the upFollowUp endpoint as a multipart form and reports the result.
 * startTask serializes the "content" entry with fastjson and sends it with userId. onResult parses
 * the response into DFollowUp objects and converts them with toPFollowUps before calling
 * onSuccess, while a failed parse goes to onFail with the exception's message.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dortefen.mobile.crm.bussiness.car.corebase.net.mul.MultipartRequestParams;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Constant;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Log4Utils;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.dmodel.DFollowUp;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.base.BaseRequest;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.param.ParamFollowUp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadFollowUp extends BaseRequest {
	public UploadFollowUp(ResultListener listener) {
		super(listener);
	}

	/**
	 * Sends ten sample follow-ups for user "120".
	 */
	public static void test(ResultListener listener) {
		UploadFollowUp uploadbook = new UploadFollowUp(listener);

		List<ParamFollowUp> content = new ArrayList<ParamFollowUp>();
		for (int i = 0; i < 10; i++) {
		
			ParamFollowUp followUp =new ParamFollowUp();
			followUp.followupdate="2016-04-16 12:20:00";
			followUp.type="3";
			followUp.autoFlag="1";
			followUp.remark="AndroidTestSyn" + i;
			content.add(followUp);
		}

		HashMap parames = new HashMap<>();
		parames.put("content", content);
		parames.put("userId", "120");

		uploadbook.startTask(parames);
	}

	public void startTask(HashMap parames) {

		// String.valueOf below accepts a value of any type: an Integer 120 becomes "120", and a
		// missing entry becomes the text "null".
		String content = JSON.toJSONString(parames.get("content"));
		// As in the other uploads, userId is sent as its plain string value.
		String userId = String.valueOf(parames.get("userId"));

		MultipartRequestParams params = new MultipartRequestParams();
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("userId", userId);
		paramsMap.put("content", content);
		params.setParams(paramsMap);

		String httpPost = Constant.Url.COMMON_ADDRESS + "upFollowUp";

		start(httpPost, params, this, this);

	}

	@Override
	protected void onResult(String result) {
		try {
			List<DFollowUp> dFollowUps = JSONArray.parseArray(result, DFollowUp.class);
			// Any exception is logged and reaches the listener's onFail.
			this.mListener.onSuccess(mType, DFollowUp.toPFollowUps(dFollowUps), null);
		} catch (Exception e) {
			Log4Utils.e(mType, e.getMessage());
			// The exception message is passed as failInfo, with failCode and data null.
			this.mListener.onFail(mType, null, e.getMessage(), null);
		}
	}

}
