package com.dortefen.mobile.crm.bussiness.car.displaylib.common;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dortefen.mobile.crm.bussiness.car.sdkinterface.analytics.Analytics;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;

import java.util.HashMap;

/**
 * Base of the CRM screens' fragments: analytics, the SDK's request callback and the soft keyboard.
 */
public abstract class BaseFragment extends Fragment implements ResultListener {

	protected Analytics analytics = AnalysisConfig.getAnalytics();

	@Override
	public void onSuccess(String typeID, Object result, HashMap requestData) {
	}

	@Override
	public void onFail(String url, String msg, String code, Object datas) {
	}

	protected void hideSoftKeyboard() {
		Activity activity = getActivity();
		View focus = activity == null ? null : activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
