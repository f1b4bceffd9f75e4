/*
 * Sends a model-year range and a list of emission standards to the check-emission endpoint and
 * returns the server code and message to a CheckEmissionListener. check sends the years as strings
 * and the standards as one comma-joined string, under request code 16010 and for server type 1
 * only. handleResponseData answers only for that code. Transport or token errors report code 1
 * with the error text.
 */
package com.solrino.buyerphone.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solrino.base.api.ApiConstants;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.library.bean.BaseRespBean;

import java.util.ArrayList;
import java.util.HashMap;

public class IndividualPreferenceCheckEmissionDataSource extends BaseDataSource {

	protected String TAG = "IndividualPreferenceDataSource";
    protected Handler mHandler;


	/**
	 * Called without null checks, so a listener is required.
	 */
	private CheckEmissionListener mListener;

	public IndividualPreferenceCheckEmissionDataSource(Context context, int type,
                                                       CheckEmissionListener listener) {
		super(context, type);
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// messages are ignored
			}
		};

		mListener = listener;
	}

	@Override
	public void handleResponseData(BaseRespBean respBean, int reqCode) {
		if (reqCode == 16010) {
			mListener.result(respBean.getCode(), respBean.getMsg());
		}
	}

	@Override
	public void handleResponseError(String errorMessage, int reqCode) {
		mListener.result(1, errorMessage);
	}

	@Override
	public void handleTokenInvalidError(String errorMessage, int reqCode) {
		mListener.result(1, errorMessage);
	}

	public interface CheckEmissionListener {
		void result(int code, String msg);
	}

	public void check(int yearMin,int yearMax,ArrayList<String> standards){
		if (mServerType == 1){
			// comma-separated list of emission standards
			StringBuilder sb = new StringBuilder();
			// No separator follows the last element: ["A","B","C"] becomes A,B,C. One element
			// gives just that element, and an empty list gives an empty string.
			for (int i = 0; i < standards.size(); i++) {
				sb.append(standards.get(i));
				if (i != (standards.size() - 1)) {
					sb.append(",");
				}
			}
			HashMap<String, String> map = new HashMap<>();
			map.put("yearMin", String.valueOf(yearMin));
			map.put("yearMax", String.valueOf(yearMax));
			map.put("standardList", sb.toString());
			HttpRequestHelper.request(ApiConstants.Urls.CHECK_EMISSION, 16010,
					map,
					false, Object.class, this, -1);
		}
	}
}
