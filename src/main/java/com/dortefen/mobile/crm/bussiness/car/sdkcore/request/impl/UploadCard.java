/*
 * Uploads customer cards, with their follow-ups, to the server's uploadCard endpoint as a
 * multipart form and hands the returned customers to the listener. startTask serializes the
 * "content" entry to JSON with fastjson and sends it with userId and followupFlag.
 * BaseRequest.start receives this object as two of its arguments, and the response body comes back
 * through onResult. A response that cannot be parsed is still reported as success, with null data.
 */
package com.dortefen.mobile.crm.bussiness.car.sdkcore.request.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dortefen.mobile.crm.bussiness.car.corebase.net.mul.MultipartRequestParams;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Constant;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.Log4Utils;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.dmodel.DCustomer;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.request.base.BaseRequest;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.param.ParamCustomer;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.param.ParamFollowUp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadCard extends BaseRequest {

	public UploadCard(ResultListener listener) {
		super(listener);
	}
	/**
	 * Sends a fixed sample of 100 customers, each with 50 follow-ups, so one request carries 5000
	 * follow-up records for user "250"; no followupFlag entry is set.
	 */
	public static void test(ResultListener listener) {
		UploadCard uploadCard = new UploadCard(listener);
		String useId ="250";
		
		List<ParamCustomer> content = new ArrayList<ParamCustomer>();
		for (int i = 0; i < 100; i++) {
			ParamCustomer paramCustomer= new ParamCustomer();
			paramCustomer.name="客户王"+i;
			paramCustomer.telephone="13000000000";
			paramCustomer.driverId="AndroidTestDriverID";
			paramCustomer.contactId="AndroidTestContactID"+i;
			paramCustomer.source="1";
			paramCustomer.requires="1";
			paramCustomer.intention="1";
			paramCustomer.userId=useId;
			
			List<ParamFollowUp> paramFollowUps= new ArrayList<ParamFollowUp>();
			for (int j = 0; j < 50; j++) {
				ParamFollowUp paramFollowUp =new ParamFollowUp();
				paramFollowUp.followupdate="2016-04-16 12:20:00";
				paramFollowUp.type="3";
				paramFollowUp.autoFlag="1";
				paramFollowUp.remark="AndroidTestSyn" + j;
				paramFollowUps.add(paramFollowUp);
			}
			paramCustomer.followup=paramFollowUps;
			content.add(paramCustomer);
		}
		
		HashMap parames = new HashMap<>();
		parames.put("content", content);
		parames.put("userId", useId);

		uploadCard.startTask(parames);
	}

	public void startTask(HashMap parames) {

		// Whatever object sits under "content" is serialized as it is; userId and followupFlag
		// must be Strings or absent, or the casts throw ClassCastException.
		String content = JSON.toJSONString(parames.get("content"));
		String userId = (String) parames.get("userId");

		String followupFlag = (String) parames.get("followupFlag");

		MultipartRequestParams params = new MultipartRequestParams();
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("content", content);
		paramsMap.put("userId", userId);

		// An absent followupFlag is put into the map as null.
		paramsMap.put("followupFlag", followupFlag);
		params.setParams(paramsMap);

		String httpPost = Constant.Url.COMMON_ADDRESS + "uploadCard";
		
		start(httpPost, params, this, this);

	}

	@Override
	protected void onResult(String result) {
	
		// If mListener is null, the first onSuccess throws; the catch logs it, and its null check
		// skips the listener.
		try {
			List<DCustomer> dCustomers = JSONArray.parseArray(result, DCustomer.class);
			this.mListener.onSuccess(mType, dCustomers,null);// 返回客户卡片的ID
		} catch (Exception e) {
			Log4Utils.e(mType, e.getMessage());
			if(mListener!=null){
				// Parse errors reach the listener as onSuccess with null data, not as onFail.
				mListener.onSuccess(mType, null, null);
			}
		}
	}

}
