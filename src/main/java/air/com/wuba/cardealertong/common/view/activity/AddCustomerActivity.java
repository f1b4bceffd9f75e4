/*
 * Screen for creating a customer card or editing an existing one. On creation it fills the form
 * and the follow-record list from intent extras, then snapshots the starting field texts in a
 * TextState, which later comparisons use to decide whether anything changed. mTitle picks the save
 * path. With the add title the proxy's saveCustomer is called. With the detail title, which is set
 * when FromWhere is "fromCustomerEdit", updateCustomer is called only if something changed. On
 * success both paths open CustomerDetailActivity and finish. Follow records live in mFollowList,
 * and their views are rebuilt from it after each add or delete.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.common.ContactEntity;
import air.com.wuba.cardealertong.common.model.bean.common.CustomerEntity;
import air.com.wuba.cardealertong.common.model.bean.common.FollowRecordEntity;
import air.com.wuba.cardealertong.common.proxy.CustomerProxy;
import air.com.wuba.cardealertong.common.utils.DateUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.other.ActionSheet;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;

import java.util.ArrayList;

public class AddCustomerActivity extends BaseActivity implements
		View.OnClickListener, IActionSheetListener, IMHeadBar.IOnBackClickListener {
	private IMHeadBar mAddCustomerHeadBar;
	private Button mSaveBtn;
	private TextView mSourceTextView;
	private Button mAddFollowButton;
	private LinearLayout mFollowLinearLayout;
	private EditText mCallEditText;
	private EditText mPhoneEditText;
	private TextView mRequirementTextView;
	private EditText mMemoEditText;
	private IMButton mBtnSave;
	private String mTitle;
	/**
	 * Set only when a contact entity came with the intent; it later decides which default follow
	 * remark is used.
	 */
	private ContactEntity mEntity;
	private String mFriendName;
	private CustomerProxy mCustomerProxy;
	/**
	 * The same list is handed to the saved CustomerEntity, so follow-record adds and deletes
	 * become part of what gets saved.
	 */
	private ArrayList<FollowRecordEntity> mFollowList;
	/**
	 * Set by follow-record adds and deletes and by isEdit(), and never set back to false, so once
	 * true it stays true for the life of the screen.
	 */
	private boolean mIsEdit = false;
	/**
	 * Field texts captured at the end of init(), after all intent data has been applied, so
	 * pre-filled values do not count as edits.
	 */
	private TextState mState;
	private String[] mRequirementOption;
	/**
	 * Request code for the add-follow screen; onActivityResult compares the result code against
	 * it.
	 */
	private static final int REQUEST_CODE = 0x01;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity_add_customer);
		// NICKNAME pre-fills the name field, but the entity extras read later in initCustomerCard
		// can overwrite it.
		mFriendName = getIntent().getStringExtra("NICKNAME");
		init();
	}

	private void init() {
		mRequirementOption = getResources().getStringArray(
				R.array.requirement_option);
		mRequirementTextView = (TextView) findViewById(R.id.common_requirement_text_tv);
		mBtnSave = (IMButton) findViewById(R.id.head_bar_right_button);
		mBtnSave.setOnClickListener(this);
		mRequirementTextView.setOnClickListener(this);
		mSourceTextView = (TextView) findViewById(R.id.common_add_customer_source);
		mAddFollowButton = (Button) findViewById(R.id.common_add_customer_follow_bt);
		mAddFollowButton.setOnClickListener(this);
		mFollowLinearLayout = (LinearLayout) findViewById(R.id.common_follow_rl);
		mAddCustomerHeadBar = (IMHeadBar) findViewById(R.id.common_add_customer_headbar);
		// mTitle is used only to pick the save path in saveCustomer. In the edit case it is
		// swapped for the detail string, while the head bar shows the edit title.
		mTitle = getResources().getString(R.string.common_add_customer);
		String fromWhere = getIntent().getStringExtra("FromWhere");
		if (fromWhere != null
				&& fromWhere
						.equals("fromCustomerEdit")) {
			mAddCustomerHeadBar.setTitle(getResources().getString(
					R.string.common_customer_edit));
			mTitle = getResources().getString(R.string.common_customer_detail);
		}
		mAddCustomerHeadBar.setOnBackClickListener(this);
		mCallEditText = (EditText) findViewById(R.id.common_call_text_tv);
		if (!TextUtils.isEmpty(mFriendName)) {
			mCallEditText.setText(mFriendName);
		}
		mPhoneEditText = (EditText) findViewById(R.id.common_phone_text_tv);
		mMemoEditText = (EditText) findViewById(R.id.common_memo_text_tv);
		mSaveBtn = (Button) findViewById(R.id.common_add_customer_save_btn);
		mSaveBtn.setOnClickListener(this);
		// Order matters here: card data must load before the follow views are built from
		// mFollowList and before the TextState snapshot is taken.
		initCustomerCard();
		initFollowRecordView();
		mState = new TextState();
		mState.mCall = mCallEditText.getText().toString();
		mState.mSource = mSourceTextView.getText().toString();
		mState.mPhone = mPhoneEditText.getText().toString();
		mState.mRequirement = mRequirementTextView.getText().toString();
		mState.mMemo = mMemoEditText.getText().toString();
		mCustomerProxy = new CustomerProxy(getProxyCallbackHandler(), this);
	}

	private void initCustomerCard() {
		// The three entity extras are checked in turn, and a later one overwrites fields set by an
		// earlier one. In each, an empty name falls back to the phone number as the display name.
		if (getIntent().getSerializableExtra("CALL_RECORD_ENTITY") != null) {
			mEntity = (ContactEntity) getIntent()
					.getSerializableExtra("CALL_RECORD_ENTITY");
			String name = mEntity.getName();
			String phone = mEntity.getNumber();
			if (!StringUtils.isNullOrEmpty(name)) {
				mCallEditText.setText(name);
			} else {
				mCallEditText.setText(phone);
			}
			mPhoneEditText.setText(phone);
			mSourceTextView
					.setText(R.string.common_add_by_contact);
			CustomerEntity customerEntity = mEntity.getCustomerEntity();
			if (customerEntity != null) {
				mFollowList = customerEntity.getFollows();
				mMemoEditText.setText(customerEntity.getRemark());
				mSourceTextView.setText(customerEntity.getSource());
			}
		}

		if (getIntent().getSerializableExtra("CUSTOMER_CARD_ENTITY") != null) {
			CustomerEntity customerEntiy = (CustomerEntity) getIntent()
					.getSerializableExtra("CUSTOMER_CARD_ENTITY");
			String name = customerEntiy.getName();
			String phone = customerEntiy.getPhone();
			if (!StringUtils.isNullOrEmpty(name)) {
				mCallEditText.setText(name);
			} else {
				mCallEditText.setText(phone);
			}
			mPhoneEditText.setText(phone);
			mFollowList = customerEntiy.getFollows();
			mMemoEditText.setText(customerEntiy.getRemark());
			mSourceTextView.setText(customerEntiy.getSource());
		}

		if (getIntent().getSerializableExtra("ADD_CUSTOMER_ENTITY") != null) {
			CustomerEntity customerEntity = (CustomerEntity) getIntent()
					.getSerializableExtra("ADD_CUSTOMER_ENTITY");
			String name = customerEntity.getName();
			String phone = customerEntity.getPhone();
			if (!StringUtils.isNullOrEmpty(name)) {
				mCallEditText.setText(name);
			} else {
				mCallEditText.setText(phone);
			}
			mPhoneEditText.setText(phone);
			mFollowList = customerEntity.getFollows();
			mMemoEditText.setText(customerEntity.getRemark());
			mSourceTextView.setText(customerEntity.getSource());
		}

		// A follow record passed in is appended to the list loaded above, and the form is marked
		// as edited.
		if (getIntent().getSerializableExtra("followRecordData") != null) {
			FollowRecordEntity entity = (FollowRecordEntity) getIntent()
					.getSerializableExtra("followRecordData");
			if (entity != null) {
				mFollowList.add(entity);
				mIsEdit = true;
			}

		}

		// When no entity supplied a follow list, a single default record is created with the
		// current time formatted as HH:mm. Its remark differs for a contact import versus a new
		// card.
		if (mFollowList == null) {
			mFollowList = new ArrayList<FollowRecordEntity>();
			FollowRecordEntity followEntity = new FollowRecordEntity();
			if (mEntity == null) {
				followEntity.setRemark(getResources().getString(
						R.string.common_add_customer_card));
			} else {
				followEntity.setRemark(getResources().getString(
						R.string.common_import_customer_by_contact));
			}
			followEntity.setRecordTime(DateUtil.getFormatTime(
					System.currentTimeMillis(), "HH:mm"));
			followEntity.setType(getResources().getString(
					R.string.common_call_phone));
			mFollowList.add(followEntity);
		}
	}

	/**
	 * Every view is removed and re-added, so after a delete each view's tag again equals its
	 * record's current index.
	 */
	private void initFollowRecordView() {
		mFollowLinearLayout.removeAllViews();
		int length = mFollowList.size();
		for (int i = 0; i < length; i++) {
			FollowRecordEntity entity = mFollowList.get(i);
			addFollowEvent(entity.getRecordTime(), entity.getType(),
					entity.getRemark(), i, length);
		}

	}

	@Override
	public void onClick(final View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.common_add_customer_follow_bt:
			Intent addFollowIntent = new Intent(AddCustomerActivity.this,
					AddFollowRecordActivity.class);
			startActivityForResult(addFollowIntent, REQUEST_CODE);
			overridePendingTransition(R.anim.bottom_in, R.anim.up_out);
			break;

		// The body save button and the head-bar right button run the same save.
		case R.id.common_add_customer_save_btn:
			saveCustomer();
			break;

		case R.id.head_bar_right_button:
			saveCustomer();
			break;
		case R.id.common_requirement_text_tv:
			ActionSheet
					.createBuilder(this, getSupportFragmentManager())
					.setCancelButtonTitle(R.string.cancel)
					.setOtherButtonTitles(mRequirementOption)
					.setCancelableOnTouchOutside(true).setListener(this)
					.show();
			break;

		case R.id.common_follow_record_delete_iv:
			// The tag is the list index set in addFollowEvent. The delete only runs from the
			// alert's confirm button, which passes the same view back, so the tag is read again at
			// that point.
			int index = (Integer) v.getTag();
			String followDate = mFollowList.get(index).getRecordTime();
			IMAlert imAlert = new IMAlert.Builder(this)
					.setEditable(false)
					.setTitle(
							getResources().getString(
									R.string.common_customer_want_to_delete)
									+ followDate
									+ getResources().getString(
											R.string.common_customers_follow_record))
					.setPositiveButton(R.string.ok, new IMAlert.IOnClickListener() {

						@Override
						public void onClick(View view, int which) {
							deleteFollowRecord(v);
						}
					})
					.setNegativeButton(R.string.cancel, new IMAlert.IOnClickListener() {

						@Override
						public void onClick(View v, int which) {
						}
					}).create();
			imAlert.show();
			break;

		default:
			break;
		}
	}

	/**
	 * The phone is the only required field, and an empty one stops the save with an alert.
	 * Otherwise a new CustomerEntity receives all current field texts, the follow list and the
	 * current time as its modify time.
	 */
	private void saveCustomer() {
		if (mPhoneEditText.getText() == null
				|| StringUtils.isNullOrEmpty(mPhoneEditText.getText()
						.toString())) {
			Crouton.makeText(this, R.string.common_save_customer_phone_isnull,
					Style.ALERT).show();
			return;
		}
		CustomerEntity cEntity = new CustomerEntity();
		cEntity.setDemand(mRequirementTextView.getText().toString());
		cEntity.setName(mCallEditText.getText().toString());
		cEntity.setPhone(mPhoneEditText.getText().toString());
		cEntity.setRemark(mMemoEditText.getText().toString());
		cEntity.setSource(mSourceTextView.getText().toString());
		cEntity.setFollows(mFollowList);
		cEntity.setModifyTime(System.currentTimeMillis());
		if (mTitle.equals(getResources().getString(
				R.string.common_add_customer))) {
			boolean result;
			result = mCustomerProxy.saveCustomer(cEntity);
			// On the add path, a false result from the proxy keeps the user on this screen and
			// shows an alert.
			if (result) {
				Intent intent = new Intent(this, CustomerDetailActivity.class);
				intent.putExtra("ADD_CUSTOMER_ENTITY", cEntity);
				intent.putExtra(
						"remind",
						getResources().getString(
								R.string.common_add_success));
				startActivity(intent);
				finish();
			} else {
				Crouton.makeText(this, R.string.common_customer_is_exist,
						Style.ALERT).show();
			}
		} else {
			if (mTitle.equals(getResources().getString(
					R.string.common_customer_detail))) {
				Intent intent = new Intent(this, CustomerDetailActivity.class);
				intent.putExtra("ADD_CUSTOMER_ENTITY", cEntity);
				// isEdit() must run before the check so that field changes count alongside
				// follow-record changes. With no changes, nothing is updated and the detail screen
				// opens with no remind text.
				isEdit();
				if (mIsEdit) {
					// The phone captured at start is passed alongside the new entity, not the
					// phone field's current text.
					mCustomerProxy.updateCustomer(mState.mPhone, cEntity);
					intent.putExtra(
							"remind",
							getResources().getString(
									R.string.common_update_success));
				}

				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * Each row is inserted at position 0, so the last record in the list appears at the top. Index
	 * 0 never shows a delete icon, and the connector lines depend on position: for length 3, index
	 * 0 shows only line1, index 1 shows both, and index 2 shows only line2. A lone record hides
	 * both lines.
	 */
	@SuppressLint("InflateParams")
	private void addFollowEvent(String mFollowDate, String mFollowType,
			String mFollowContent, int index, int length) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.customer_follow_record_item, null);
		View line1 = view.findViewById(R.id.customer_follow_record_line_1);
		View line2 = view.findViewById(R.id.customer_follow_record_line_2);

		ImageView deleteImageView = (ImageView) view
				.findViewById(R.id.common_follow_record_delete_iv);
		deleteImageView.setVisibility(View.VISIBLE);
		deleteImageView.setOnClickListener(this);
		// This tag is the list index that the delete handler reads.
		deleteImageView.setTag(index);
		view.setTag(index);
		if (index == 0) {
			deleteImageView.setVisibility(View.GONE);
			if (length == 1) {
				line1.setVisibility(View.INVISIBLE);
				line2.setVisibility(View.INVISIBLE);
			} else {
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.INVISIBLE);
			}
		} else {

			if (index == 1) {
				if (length > 2) {
					line1.setVisibility(View.VISIBLE);
					line2.setVisibility(View.VISIBLE);
				} else {
					line1.setVisibility(View.INVISIBLE);
					line2.setVisibility(View.VISIBLE);
				}
			} else {
				if (index == length - 1) {
					line1.setVisibility(View.INVISIBLE);
					line2.setVisibility(View.VISIBLE);
				} else {
					line1.setVisibility(View.VISIBLE);
					line2.setVisibility(View.VISIBLE);
				}
			}
		}
		TextView timeTv = (TextView) view
				.findViewById(R.id.customer_follow_record_time);
		timeTv.setText(mFollowDate);
		TextView followTv = (TextView) view
				.findViewById(R.id.customer_follow_record_text);
		followTv.setText(mFollowContent);
		mFollowLinearLayout.addView(view, 0);
	}

	private void deleteFollowRecord(View v) {
		int i = (Integer) v.getTag();
		// i is an int, so remove() deletes by position, not by object.
		mFollowList.remove(i);
		initFollowRecordView();
		mIsEdit = true;
	}

	@Override
	public void onDismiss(Fragment actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(Fragment actionSheet, int index) {
		// The option whose text equals the manual-fill string opens an editable alert limited to
		// 10 characters, and an empty entry leaves the current requirement unchanged. Any other
		// option is copied directly as the requirement text.
		if (mRequirementOption[index].equals(getResources().getString(
				R.string.manually_fill))) {
			IMAlert imAlert = new IMAlert.Builder(this)
					.setEditable(true)
					.setEditeTextHint("手动填写")
					.setPositiveButton(R.string.common_customer_ok,
							new IMAlert.IOnClickListener() {

								@Override
								public void onClick(View v, int which) {
									EditText editText = (EditText) v
											.findViewById(R.id.im_alert_edit_text);
									if (!editText.getText().toString()
											.equals("")) {
										mRequirementTextView.setText(editText
												.getText().toString());
									}

								}
							})
					.setNegativeButton(R.string.cancel, new IMAlert.IOnClickListener() {

						@Override
						public void onClick(View v, int which) {
						}
					}).setEditTextMaxLength(10).create();
			imAlert.show();
		} else {
			mRequirementTextView.setText(mRequirementOption[index]);
		}

	}

	private class TextState {
		private String mCall;
		private String mSource;
		private String mPhone;
		private String mRequirement;
		private String mMemo;
	}

	/**
	 * Only ever sets mIsEdit to true, so field changes are added on top of any earlier
	 * follow-record change.
	 */
	private void isEdit() {
		if (!mState.mCall.equals(mCallEditText.getText().toString())) {
			mIsEdit = true;
		}
		if (!mState.mSource.equals(mSourceTextView.getText().toString())) {
			mIsEdit = true;
		}
		if (!mState.mPhone.equals(mPhoneEditText.getText().toString())) {
			mIsEdit = true;
		}
		if (!mState.mRequirement
				.equals(mRequirementTextView.getText().toString())) {
			mIsEdit = true;
		}
		if (!mState.mMemo.equals(mMemoEditText.getText().toString())) {
			mIsEdit = true;
		}
	}

	@Override
	public void onBackClick(View v) {
		isEdit();
		if (!mIsEdit) {
			finish();
		} else {
			IMAlert imAlert = new IMAlert.Builder(this)
					.setEditable(false)
					.setTitle(R.string.give_up_edit)
					.setPositiveButton(R.string.ok, new IMAlert.IOnClickListener() {

						@Override
						public void onClick(View v, int which) {
							AddCustomerActivity.this.finish();
						}
					})
					.setNegativeButton(R.string.cancel, new IMAlert.IOnClickListener() {

						@Override
						public void onClick(View v, int which) {
						}
					}).create();
			imAlert.show();
		}
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The match is on resultCode, so a new record is added only when the add-follow screen
		// finishes with result code 0x01; any other result is ignored.
		switch (resultCode) {
		case REQUEST_CODE:
			String dateStr = data.getStringExtra("followDate");
			String followType = data.getStringExtra("followType");
			String followContent = data.getStringExtra("followContent");
			FollowRecordEntity entity = new FollowRecordEntity();

			entity.setRemark(followContent);
			entity.setRecordTime(dateStr);
			entity.setType(followType);
			// Appended to the end of the list, so it is shown at the top of the rebuilt views.
			mFollowList.add(entity);
			initFollowRecordView();
			mIsEdit = true;
			break;
		}
	}
}
