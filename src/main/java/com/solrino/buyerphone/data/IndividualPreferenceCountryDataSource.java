/*
 * Loads the list of countries for buyer preferences and gives an
 * IndividualPreferenceCountryListener a non-null list with a message on every callback. getCountry
 * posts an empty map under request code 16005 for server type 1 only.
 */
package com.solrino.buyerphone.data;

import android.content.Context;

import com.solrino.base.api.ApiConstants;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.library.bean.BaseRespBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndividualPreferenceCountryDataSource extends BaseDataSource {

	protected String TAG = IndividualPreferenceCountryDataSource.class.getSimpleName();

	private IndividualPreferenceCountryListener mListener;

	public IndividualPreferenceCountryDataSource(Context context, int type,
			IndividualPreferenceCountryListener listener) {
		super(context, type);

		mListener = listener;

	}

	public void getCountry(){
		if (mServerType == 1){

			HttpRequestHelper.request(ApiConstants.Urls.PREFERENCE_COUNTRY, 16005, new HashMap()
					,false
					, List.class,this, -1);
		}
	}

	@Override
	public void handleResponseData(BaseRespBean respBean, int reqCode) {
		// The listener gets the server's list only when the code is 0 and data is present. A null
		// payload, a non-zero code or either error path yields a fresh empty list, so callers need
		// no null check. Other request codes produce no callback.
		if (reqCode == 16005) {
			if (respBean.getCode() == 0) {
				ArrayList<String> beans = (ArrayList<String>)respBean.getData();
				if(beans != null){
					mListener.country(beans,respBean.getMsg());
				}else{
					mListener.country(new ArrayList(),respBean.getMsg());
				}
			} else {
				mListener.country(new ArrayList(),respBean.getMsg());
			}
		}
	}

	@Override
	public void handleResponseError(String errorMessage, int reqCode) {
		mListener.country(new ArrayList(),errorMessage);
	}

	@Override
	public void handleTokenInvalidError(String errorMessage, int reqCode) {
		mListener.country(new ArrayList(),errorMessage);
	}

	public interface IndividualPreferenceCountryListener {
		void country(ArrayList<String> countries,String result);
	}
}
