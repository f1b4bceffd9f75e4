/*
 * Checks that the SMS code typed on this page parses as an int and, if it does, stores it on the
 * User singleton and closes the page; otherwise an alert stays on screen.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.user.User;

import android.os.Bundle;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

public class SMSValidtionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_validation_activity);
		// The OK button goes to okButtonHandler below; the header's back event closes the page.
		findViewById(R.id.sms_validation_textinput_btn).setOnClickListener(okButtonHandler);
		((IMHeadBar)findViewById(R.id.sms_validation_textinput_bar)).enableDefaultBackEvent(this);
	}
	private View.OnClickListener okButtonHandler = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				// The code is stored as typed, so leading zeros are kept. Non-digit
				// input, or a value beyond the int range, throws and shows the error.
				String sms = ((IMEditText)findViewById(R.id.sms_validation_textinput)).getText().toString();
				// Integer.parseInt also accepts a leading sign, so "-123" passes, while an empty
				// field throws.
				Integer.parseInt(sms);
				// The typed string is saved, not the parsed number, and the page closes without
				// setting a result.
				User.getInstance().setSmsCode(sms);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
				Crouton.cancelAllCroutons();
				Crouton.makeText(SMSValidtionActivity.this, "验证码不合法", Style.ALERT).show();
			}
		}
	};
}
