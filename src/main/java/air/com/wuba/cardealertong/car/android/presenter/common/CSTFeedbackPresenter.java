/*
 * Checks the feedback form in a fixed order and stops at the first failure, showing a Crouton
 * notice and usually moving focus to the field at fault. The order is: phone present, phone a
 * mobile number, content not blank, content at least 15 characters. Only when every check passes
 * does it build a confirmation alert and POST the content and phone.
 */
package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.interfaces.FeedbackView;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.app.Activity;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMAlertClickListener;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈 presenter
 */
public class CSTFeedbackPresenter extends BasePresenter<FeedbackView> {

	/**
	 * Reads both fields through getView(), so a view must be attached. Example: a valid phone with
	 * content "too short text" (14 characters) hits the length branch and is not sent.
	 */
	public void checkContentAndUploadText(final Activity activity) {
		String phone = getView().getPhoneNumberEditText().getText().toString();
		if (StringUtils.isEmpty(phone)) {
			Crouton.makeText(activity, R.string.cst_feedback_phone_number_error, Style.INFO).show();
		} else if (StringUtils.isMobileNO(phone)) {
			// Logged as soon as the phone passes, before the content checks, so rejected
			// submissions are traced too.
			Logger.trace("common_submit_feedback", "", "industryid", String.valueOf(User.getInstance().getIndustryID()), "hascontacts", "1");
			String str = getView().getFeedbackContentEditText().getText().toString();
			// isBlank together with isEmpty also rejects whitespace-only content such as three
			// spaces.
			if (StringUtils.isEmpty(str) || StringUtils.isBlank(str)) {
				Crouton.cancelAllCroutons();
				Crouton.makeText(activity, R.string.cst_feedback_please_input, Style.ALERT).show();
				getView().setFeedbackContentEditTextFocus();
			} else if (str.length() < 15) {
				Crouton.cancelAllCroutons();
				Crouton.makeText(activity, R.string.cst_feedback_too_short, Style.ALERT).show();
				getView().setFeedbackContentEditTextFocus();
			} else {
				Crouton.cancelAllCroutons();
				String message = activity.getResources().getString(R.string.cst_feedback_submit_tip);
				String btn = activity.getResources().getString(R.string.cst_ok);
				// The activity only finishes when the user taps the alert button; the request
				// below is sent regardless of that tap.
				IMAlert.initializeAlert(activity, message, null, btn, null, null, new IMAlertClickListener(true, null) {

					@Override
					protected void alertClick(View v, int which, Object data) {
						// 点击“确定”，退出当前页面
						activity.finish();
					}
				});
				Map<String, String> params = new HashMap<String, String>();
				params.put("txtContent", str);
				params.put("txtPhone", phone);
				// A null callback means the outcome of the upload is never observed here.
				CarHttpClient.getInstance().post(Config.SUBMIT_FEEDBACK_URL, params, null);

			}
		} else {
			// An invalid phone reuses the same message as an empty one, but unlike the empty case
			// it clears earlier notices and focuses the phone field.
			Crouton.cancelAllCroutons();
			Crouton.makeText(activity, R.string.cst_feedback_phone_number_error, Style.INFO).show();
			getView().setPhoneNumberEditTextFocus();
		}
	}

}
