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
		findViewById(R.id.sms_validation_textinput_btn).setOnClickListener(okButtonHandler);
		((IMHeadBar)findViewById(R.id.sms_validation_textinput_bar)).enableDefaultBackEvent(this);
	}
	private View.OnClickListener okButtonHandler = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				// Parsing to int drops leading zeros, so "0123" is stored as "123". Non-digit
				// input, or a value beyond the int range, throws and shows the error.
				int sms = Integer.parseInt(((IMEditText)findViewById(R.id.sms_validation_textinput)).getText().toString());
				// Parsing happens first, so no code is stored when the input is invalid.
				User.getInstance().setSmsCode(String.valueOf(sms));
				finish();
			} catch (Exception e) {
				e.printStackTrace();
				Crouton.cancelAllCroutons();
				Crouton.makeText(SMSValidtionActivity.this, "验证码不合法", Style.ALERT).show();
			}
		}
	};
}
