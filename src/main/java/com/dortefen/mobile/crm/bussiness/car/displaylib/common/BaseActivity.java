package com.dortefen.mobile.crm.bussiness.car.displaylib.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.dortefen.mobile.crm.bussiness.car.sdkinterface.analytics.Analytics;

/**
 * Base of the CRM screens' activities: analytics (the user signed in to it with setProfileSign) and the soft
 * keyboard, as BaseFragment gives the fragments.
 */
public abstract class BaseActivity extends FragmentActivity {

	protected Analytics analytics = AnalysisConfig.getAnalytics();

	protected void setProfileSign(String userId) {
		analytics.onProfileSignIn(userId);
	}

	protected void hideSoftKeyboard() {
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
