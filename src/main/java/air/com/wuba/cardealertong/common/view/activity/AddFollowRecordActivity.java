/*
 * Screen for composing one follow-up record and returning it to the launching screen as result
 * extras. The date field starts at today and can be changed through a year/month/day wheel dialog,
 * which writes back through refreshThreeUI. The type is picked from an action sheet built from a
 * string array resource. Tapping the head bar's right button gathers the three fields, reformats
 * the date through DateUtil, stores them on the launching Intent and finishes with RESULT_CODE.
 * The back button only calls finish, without setResult.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.utils.DateUtil;
import air.com.wuba.cardealertong.common.utils.DialogFactory;
import air.com.wuba.cardealertong.common.utils.StringUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.other.ActionSheet;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 添加跟进记录
 *
 */
@SuppressLint("SimpleDateFormat")
public class AddFollowRecordActivity extends BaseActivity implements View.OnClickListener,IMHeadBar.IOnBackClickListener,
																IActionSheetListener, DialogFactory.IRefreshUIListener {
	
	/**
	 * Sent only by the completion path in rightButtonClick.
	 */
	public static final int RESULT_CODE = 1; //返回结果码
	
	private IMHeadBar mAddFollowRecordHeadBar;
	private Button mHeadBarBackButton; // 返回按钮
	private Button mHeadBarCompleteButton; // 完成按钮
	
	private TextView mFollowDateTextView;
	private TextView mFollowTypeTextView;
	private EditText mFollowContentTextView;
	
	/**
	 * The launching Intent itself is reused as the result, so extras the caller sent come back
	 * together with the three added ones.
	 */
	private Intent mBackIntent; //返回res
	/**
	 * Indexed by the action sheet's button index in onOtherButtonClick, so the sheet's button
	 * order must match this array.
	 */
	private String[] mFollowTypeOption; //跟进方式
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity_add_follow_record);
		// init runs first because it looks up mFollowDateTextView, which the next lines write to.
		init();
		
		// Today's date in the same pattern that handleDateAndTime later parses.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(new Date());
		mFollowDateTextView.setText(date);
	}

	private void init() {
		mFollowTypeOption = getResources().getStringArray(R.array.follow_type_option);
		
		mAddFollowRecordHeadBar = (IMHeadBar) findViewById(R.id.common_add_follow_record_headbar);
		mAddFollowRecordHeadBar.setOnBackClickListener(this);
		
		mHeadBarBackButton = (Button) mAddFollowRecordHeadBar.findViewById(R.id.head_bar_left_button);
		mHeadBarBackButton.setText("取消");
		mHeadBarCompleteButton = (Button) mAddFollowRecordHeadBar.findViewById(R.id.head_bar_right_button);
		mHeadBarCompleteButton.setOnClickListener(this);
		
		mFollowDateTextView = (TextView) findViewById(R.id.common_follow_date_text_tv);
		mFollowDateTextView.setOnClickListener(this);
		
		mFollowTypeTextView = (TextView) findViewById(R.id.common_follow_type_text_tv);
		mFollowTypeTextView.setOnClickListener(this);
		
		mFollowContentTextView = (EditText) findViewById(R.id.common_follow_content_text_et);
		
		mBackIntent = getIntent();
	}

	@Override
	public void onBackClick(View v) {
		finish();
	}
	
	private void rightButtonClick() {
		String followType = mFollowTypeTextView.getText().toString();
		String followContent = mFollowContentTextView.getText().toString();
		// Empty notes fall back to the selected type text, so the record still carries a
		// description.
		if(StringUtils.isNullOrEmpty(followContent)){
			followContent = followType;
		}
		// Null when the shown text does not parse as a yyyy-MM-dd date.
		String followDate = handleDateAndTime(mFollowDateTextView.getText()
				.toString());
		
		mBackIntent.putExtra("followDate", followDate);
		mBackIntent.putExtra("followType", followType);
		mBackIntent.putExtra("followContent", followContent);
		setResult(RESULT_CODE, mBackIntent);
		finish();
	}
	
	/****
	 * 处理时间显示格式
	 */
	private String handleDateAndTime(String followDate) {
		// Must match the pattern used in onCreate and refreshThreeUI, or parsing fails and the
		// date extra becomes null.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = format.parse(followDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A parse failure only prints a stack trace and yields null. Otherwise the parsed day's
		// epoch milliseconds go to DateUtil for the final text.
		return date == null ? null : DateUtil.handleCustomerRecordTime(date.getTime());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.head_bar_right_button:
			rightButtonClick();
			break;
			
		case R.id.common_follow_date_text_tv:
			Crouton.cancelAllCroutons();
			// The picker offers dates only within this range, so a year outside 1983 to the current
			// year cannot be chosen.
			String fromDate = "1983-01-01";
			// Runs to the last day of the current year, so later days of this year can also be
			// chosen.
			String endDate = new SimpleDateFormat("yyyy").format(new Date()) + "-12-31";
			DialogFactory.createThreeWheelViewDialog(AddFollowRecordActivity.this,
					DialogFactory.getDateList(fromDate,endDate), this).show();
			break;
			
		case R.id.common_follow_type_text_tv:
			ActionSheet.createBuilder(this,getSupportFragmentManager())
							.setCancelButtonTitle("取消")
							.setOtherButtonTitles(mFollowTypeOption)
							.setCancelableOnTouchOutside(true)
							.setListener(this)
							.show();
			break;
		default:
			break;		
		}
	}

	@Override
	public void onDismiss(Fragment actionSheet, boolean isCancel) {
		
	}
	
	@Override
	public void onOtherButtonClick(Fragment actionSheet, int index) {
		// Shows the tapped option. The cancel button goes to onDismiss, which leaves the field
		// unchanged.
		mFollowTypeTextView.setText(mFollowTypeOption[index]);
	}

	@Override
	public void refreshUI(String province, int provinceIndex, String city,
			int cityIndex) {
		
	}

	@Override
	public void refreshThreeUI(String year, int yearIndex, String month,
			int monthIndex, String day, int dayIndex) {
		// Writes the date in the pattern handleDateAndTime expects, keeping the field parseable on
		// completion.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		mFollowDateTextView.setText(DateUtil.formatDate(year, month, day, df));
	}

}
