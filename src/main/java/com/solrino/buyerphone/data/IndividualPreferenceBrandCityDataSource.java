/*
 * Fetches the buyer's brand preferences and hands them to a listener. It implements
 * HttpResponseCallback directly instead of extending BaseDataSource, so it keeps its own context,
 * handler and server type. Type NET prepares a three-thread pool and an HttpPostWrapper at
 * construction, while getBrand sends only for type JAVA, posting an empty map under request code
 * 16004. A code 0 reply reaches the listener's brand method; any other code only shows a toast.
 * Transport and token errors are ignored, so the listener gets no callback on failure.
 */
package com.solrino.buyerphone.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solrino.base.api.ApiConstants;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.buyerphone.http.HttpResponseCallback;
import com.solrino.buyerphone.http.HttpPostWrapper;
import com.solrino.buyerphone.http.ThreadPoolHelper;
import com.solrino.buyerphone.pojo.ResponseIndividualPreferenceBrand;
import com.solrino.buyerphone.pojo.ResponseIndividualPreferenceBuyCities;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;

public class IndividualPreferenceBrandCityDataSource implements
		HttpResponseCallback{
	protected Handler mHandler;
	protected HttpPostWrapper mPostWrapper;

	protected Context mContext;
	protected int mServerType;
	protected String TAG = "IndividualPreferenceDataSource";

	private IndividualPreferenceBrandCityListener mListener;

	public static final int NET = 2;

	public static final int JAVA = 1;

	public IndividualPreferenceBrandCityDataSource(Context context, int type,
			IndividualPreferenceBrandCityListener listener) {
		super();
		// Drops every message it receives.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// messages are ignored
			}
		};

		mContext = context;
		mServerType = type;
		mListener = listener;


		if (type == NET) {
			ThreadPoolHelper.createThreadTool(3);
			mPostWrapper = new HttpPostWrapper(mHandler, mContext);
		}

	}

	public void getBrand(){
		if (mServerType == JAVA){
			HashMap mHashMap = new HashMap();

			HttpRequestHelper.request(ApiConstants.Urls.PREFERENCE_BRAND, 16004, mHashMap, false
					, ResponseIndividualPreferenceBrand.class, this, -1);
		}
	}


	@Override
	public void handleResponseData(BaseRespBean respBean, int reqCode) {
		// Responses for other request codes are ignored.
		if (reqCode == 16004) {
			if (respBean.getCode() == 0) {
                ResponseIndividualPreferenceBrand bean = (ResponseIndividualPreferenceBrand)
                        respBean.getData();
				mListener.brand(bean);
			} else {
				ToastUtil.showToast(respBean.getMsg());
			}
		}
	}

	@Override
	public void handleResponseError(String errorMessage, int reqCode) {

	}

	@Override
	public void handleTokenInvalidError(String errorMessage, int reqCode) {

	}

	public interface IndividualPreferenceBrandCityListener {
		void brand(ResponseIndividualPreferenceBrand brands);

		void cities(ResponseIndividualPreferenceBuyCities cities);
	}
}
