/*
 * Shows the account's phone-binding row and, when no phone is bound, lets the user start the login
 * SDK's bind flow from it. attachView looks up the row's views and renders one of two states; the
 * unbound state also registers a login callback, which detachView unregisters. When binding
 * succeeds, the callback stores the new number in both User singletons and re-renders the row as
 * bound.
 */
package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.ActivityLifecycler;
import air.com.wuba.cardealertong.common.model.bean.user.User;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.SimpleLoginCallback;

public class CSTAccountManagerPresenter extends BasePresenter<Void> {
	private TextView mPhoneTitleTV;
	private TextView mPhoneNumberTV;
	private ImageView mArrowIV;
	private RelativeLayout mPhoneRL;

	private Activity mActivity;
	private BindPhoneLoginCallback callback;

	public CSTAccountManagerPresenter(Activity activity) {
		this.mActivity = activity;
		callback = new BindPhoneLoginCallback();
	}

	/**
	 * Must run before any updateUI call, since updateUI uses the four views found here.
	 */
	public void attachView(boolean isMobileBinded) {
		mPhoneRL = (RelativeLayout) mActivity.findViewById(R.id.rl_phone_number);
		mPhoneTitleTV = (TextView) mActivity.findViewById(R.id.tv_phone_title);
		mPhoneNumberTV = (TextView) mActivity.findViewById(R.id.tv_phone_number);
		mArrowIV = (ImageView) mActivity.findViewById(R.id.iv_arrow);

		updateUI(isMobileBinded);
	}

	@Override
	public void detachView() {
		// Unregisters before the base detach, so no bind result reaches this presenter afterwards.
		LoginClient.unregister(callback);
		super.detachView();
	}

	private void updateUI(boolean isMobileBinded) {
		if (isMobileBinded) {
			mPhoneTitleTV.setText(mActivity.getResources().getString(R.string.cst_account_manager_bound_phone));

			String phoneNumber = User.getInstance().getBindPhoneNumber();
			// Masks the middle of the number: 12345678901 becomes 123****8901, keeping the first
			// three characters and everything from index 7 on; a null or empty number shows
			// nothing.
			mPhoneNumberTV.setText(TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber.substring(0, 3) + "****"
					+ phoneNumber.substring(7, phoneNumber.length()));
			mPhoneNumberTV.setVisibility(View.VISIBLE);
			mArrowIV.setVisibility(View.GONE);

			// The bound state is display-only: the arrow is hidden and the row ignores clicks.
			mPhoneRL.setClickable(false);
		} else {
			mPhoneTitleTV.setText(mActivity.getResources().getString(R.string.cst_account_manager_bind_phone));
			mPhoneNumberTV.setVisibility(View.GONE);
			mArrowIV.setVisibility(View.VISIBLE);

			mPhoneRL.setClickable(true);

			// Registered only in the unbound state, so the callback is there to catch the result
			// of the flow launched below.
			LoginClient.register(callback);
			mPhoneRL.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 启动绑定手机号流程
					LoginClient.launch(mActivity, 3);
				}
			});
		}
	}

	private class BindPhoneLoginCallback extends SimpleLoginCallback {

		@Override
		public void onBindPhoneFinished(boolean success, String msg) {
			super.onBindPhoneFinished(success, msg);
			if (success) {
				// 更新手机号
				EditText phoneNumberET = (EditText) ActivityLifecycler.getInstance().getCurrentActivity().findViewById(R.id.dynamic_layout);
				User.getInstance().setBindPhoneNumber(phoneNumberET.getText().toString());
				car.wuba.saas.baseRes.user.User.getInstance().setBindPhoneNumber(phoneNumberET.getText().toString());
				// Re-renders as bound, which masks the stored number, hides the arrow and disables
				// the row.
				updateUI(true);
			}
		}

	}
}
