/*
 * Drives a form for setting up or editing an automatic promotion: bid price, daily budget,
 * category, city, a picture and optional coupons. Results from IntelligentPromoteProxy arrive in
 * onResponse keyed by an action string; a loaded state becomes mStateVo, the server snapshot that
 * supplies defaults, bounds and option lists, and a separate working object mSubmitVo collects the
 * user's choices. initState picks one of two layouts and fills the controls, and radio buttons,
 * action sheets, the coupon screen and picture uploads then write into mSubmitVo. submit validates
 * price and budget against mStateVo's limits and requires a displayed picture with no upload still
 * pending.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.vo.CouponListItemVO;
import air.com.wuba.cardealertong.common.model.vo.IntelligentPromoteStateCateListVo;
import air.com.wuba.cardealertong.common.model.vo.IntelligentPromoteStateLocalListVo;
import air.com.wuba.cardealertong.common.model.vo.IntelligentPromoteStateVo;
import air.com.wuba.cardealertong.common.model.vo.ReqCouponInfoVO;
import air.com.wuba.cardealertong.common.proxy.IntelligentPromoteProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.FileUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dortefen.android.library.network.imageloader.GlideLoader;
import com.dortefen.android.library.network.imageloader.OnGlideLoadListener;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMProgressBar;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.other.ActionSheet;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;
import com.dortefen.bangbang.uicomponents.togglebutton.IMToggleButton;
import com.dortefen.bangbang.uicomponents.togglebutton.listener.IOnToggleStateChangeListener;
import com.dortefen.bangbang.uicomponents.utils.GlideDisplayerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class IntelligentPromoteActivity extends BaseActivity implements IMHeadBar.IOnBackClickListener,
		IOnToggleStateChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnGlideLoadListener {

	/**
	 * Compared against getAdvtState(); only the value 0 turns the toggle on, and any other value
	 * leaves it off.
	 */
	public static final int INTELLIGENT_STATE_ON = 0;
	public static final int INTELLIGENT_STATE_OFF = 1;
	public static final int ADD_NEW_INTELLIGENT_PROMOTE = 1;
	public static final int MODIFY_INTELLIGENT_PROMOTE = 2;
	/**
	 * Request codes handled in onActivityResult are 1 for the coupon list, RESULT_LOAD_IMAGE for
	 * the gallery and this one for the camera, so they must stay distinct.
	 */
	public static final int OPEN_CAMERA_REQUEST = 3;

	/**
	 * Absolute path of the file the camera app is told to write; set in startCamera before
	 * launching, read when OPEN_CAMERA_REQUEST returns, and empty while no capture has been
	 * started.
	 */
	private String mCameraPicturePath = "";

	public static final int RESULT_LOAD_IMAGE = 2;
	/**
	 * Prefix joined in front of the relative picture path the server returns, to form the address
	 * passed to the image loader.
	 */
	public static final String PIC_URL = "http://images.autoshop.example";

	private TextView mDefaultState;
	private TextView mState;
	private TextView mTitle;
	private IMToggleButton mToggleButton;
	private TextView mPriceText;
	private EditText mPrice;
	private EditText mBudget;
	private TextView mTypeTextView;
	private TextView mCityTextView;
	private RadioButton mTypeFirstRadioButton;
	private RadioButton mTypeSecondRadioButton;
	private RadioButton mCityFirstRadioButton;
	private RadioButton mCitySecondRadioButton;
	private Button mSubmitButton;
	private ImageView mImageView;
	private ImageView mDeleteIcon;
	private TextView mImageTextView;
	private IMHeadBar mHeadBar;
	private IntelligentPromoteProxy mProxy;
	/**
	 * Server snapshot: source of default bid and budget, min and max bounds, and the category and
	 * city lists used by the pickers.
	 */
	private IntelligentPromoteStateVo mStateVo;
	/**
	 * Working copy that receives every edit and is what validation fills with the accepted price
	 * and budget.
	 */
	private IntelligentPromoteStateVo mSubmitVo;
	/**
	 * True while no upload is in flight; it is set false just before uploadImage and back to true
	 * on both upload responses, and submit refuses to continue while it is false.
	 */
	private boolean mIsPicUploadSuccess = true;
	private IMProgressBar mImageLoader;
	private IMRelativeLayout couponGroup;
	private TextView couponTxt;
	/**
	 * Coupons returned by the coupon list screen, replaced as a whole on each result; their codes
	 * are sent back as couponused so that screen knows which are already chosen.
	 */
	private ArrayList<CouponListItemVO> selectedArray = new ArrayList<CouponListItemVO>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before init looks up its views.
		setContentView(R.layout.common_intelligent_promotion);
		init();
		// The proxy is given the activity's callback handler, which is how its results come back
		// to onResponse.
		mProxy = new IntelligentPromoteProxy(getProxyCallbackHandler(), this);
	}

	private void init() {
		// Both objects start non-null so handlers that touch them before the first state response
		// do not dereference null.
		mStateVo = new IntelligentPromoteStateVo();
		mSubmitVo = new IntelligentPromoteStateVo();
		mHeadBar = (IMHeadBar) findViewById(R.id.common_intelligent_promote_headbar);
		mHeadBar.setOnBackClickListener(this);

		mDefaultState = (TextView) findViewById(R.id.common_intelligent_promote_default_title);

		mTitle = (TextView) findViewById(R.id.common_intelligent_promote_title);

		mState = (TextView) findViewById(R.id.common_intelligent_promote_state_tv);

		mToggleButton = (IMToggleButton) findViewById(R.id.common_intelligent_promote_tb);
		mToggleButton.setIOnToggleStateChangeListener(this);

		mPriceText = (TextView) findViewById(R.id.common_intelligent_promote_price_tv);
		// The string resource is parsed as HTML so any markup in it is rendered rather than shown
		// as text.
		mPriceText.setText(Html.fromHtml(getResources().getString(R.string.common_intelligent_promote_price)));

		mPrice = (EditText) findViewById(R.id.common_intelligent_promote_price);

		mBudget = (EditText) findViewById(R.id.common_intelligent_promote_budget);

		mTypeTextView = (TextView) findViewById(R.id.common_intelligent_promote_type_tv);
		mTypeTextView.setOnClickListener(this);

		mTypeFirstRadioButton = (RadioButton) findViewById(R.id.common_intelligent_promote_type_first_rb);
		mTypeFirstRadioButton.setOnCheckedChangeListener(this);

		mTypeSecondRadioButton = (RadioButton) findViewById(R.id.common_intelligent_promote_type_second_rb);
		mTypeSecondRadioButton.setOnCheckedChangeListener(this);

		mCityTextView = (TextView) findViewById(R.id.common_intelligent_promote_city_tv);
		mCityTextView.setOnClickListener(this);

		mCityFirstRadioButton = (RadioButton) findViewById(R.id.common_intelligent_promote_city_first_rb);
		mCityFirstRadioButton.setOnCheckedChangeListener(this);

		mCitySecondRadioButton = (RadioButton) findViewById(R.id.common_intelligent_promote_city_second_rb);
		mCitySecondRadioButton.setOnCheckedChangeListener(this);
		
		couponGroup = (IMRelativeLayout) findViewById(R.id.common_intelligent_quan_group);
		couponGroup.setOnClickListener(this);
		couponTxt = (TextView) findViewById(R.id.common_intelligent_quan_tips);

		mSubmitButton = (Button) findViewById(R.id.common_intelligent_promote_bt);
		mSubmitButton.setOnClickListener(this);

		mImageView = (ImageView) findViewById(R.id.common_intelligent_promote_pic_iv);

		mDeleteIcon = (ImageView) findViewById(R.id.common_intelligent_promote_delete_pic_iv);
		mDeleteIcon.setOnClickListener(this);

		mImageTextView = (TextView) findViewById(R.id.common_intelligent_promote_pic_tv);
		mImageTextView.setOnClickListener(this);

		mImageLoader = (IMProgressBar) findViewById(R.id.common_intelligent_pic_loader);

		// Keeps the soft keyboard closed when the screen opens even though the form contains edit
		// fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onResponse(ProxyEntity entity) {
		// Every failure action follows one rule: data present shows the client error text, data
		// absent shows the server failure text.
		final String action = entity.getAction();
		if ("GET_INTELLIGENT_STATE_SUCCESS".equals(action)) {
			mStateVo = (IntelligentPromoteStateVo) entity.getData();
			// A new object built from the loaded state becomes the working copy, while mStateVo
			// itself is kept for the resets and bounds used by submit.
			mSubmitVo = new IntelligentPromoteStateVo(mStateVo);
			initState(mStateVo);
		} else if ("GET_INTELLIGENT_STATE_FAIL".equals(action)) {
			if (entity.getData() != null) {
				Crouton.makeText(IntelligentPromoteActivity.this,
						getResources().getString(R.string.client_error), Style.ALERT).show();
			} else {
				Crouton.makeText(
						IntelligentPromoteActivity.this,
						getResources().getString(R.string.fail_server), Style.ALERT).show();
			}
		} else if ("CHANGE_INTELLIGENT_STATE_SUCCESS".equals(action)) {
			String info = (String) entity.getData();
			Crouton.makeText(IntelligentPromoteActivity.this, info, Style.CONFIRM).show();
		} else if ("CHANGE_INTELLIGENT_STATE_FAIL".equals(action)) {
			if (entity.getData() != null) {
				Crouton.makeText(IntelligentPromoteActivity.this,
						getResources().getString(R.string.client_error), Style.ALERT).show();
			} else {
				Crouton.makeText(
						IntelligentPromoteActivity.this,
						getResources().getString(R.string.fail_server), Style.ALERT).show();
			}
		} else if ("UPLOAD_PIC_SUCCESS".equals(action)) {
			mImageLoader.setVisibility(View.GONE);
			String picUrl = (String) entity.getData();
			// The returned path is stored even when it is null or empty; the picture is only
			// displayed when it is non-empty, and onLoadSuccess then reveals it.
			mSubmitVo.setPicUrl(picUrl);
			mIsPicUploadSuccess = true;
			if (picUrl != null && !"".equals(picUrl)) {
				GlideLoader.getInstance().setLoadListener(this).buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
						.displayImage(this, mImageView, PIC_URL + picUrl);
			} else {
				Crouton.makeText(IntelligentPromoteActivity.this,
						getResources().getString(R.string.house_upload_pic_fail_tip), Style.ALERT).show();
			}
		} else if ("UPLOAD_PIC_FAIL".equals(action)) {
			mImageLoader.setVisibility(View.GONE);
			// The flag is restored on failure as well, otherwise submit would keep reporting that
			// the picture is still being processed.
			mIsPicUploadSuccess = true;
			Crouton.makeText(IntelligentPromoteActivity.this,
					getResources().getString(R.string.house_upload_pic_fail_tip), Style.ALERT).show();
		} else if ("SUBMIT_SUCCESS".equals(action)) {
			String info = (String) entity.getData();
			Intent intent = getIntent();
			intent.putExtra("info", info);
			// The result and the info extra are set at once, and the screen closes 2000 ms later,
			// so the caller receives the message when it finishes.
			setResult(RESULT_OK, intent);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 2000);
		} else if ("SUBMIT_FAIL".equals(action)) {
			if (entity.getData() != null) {
				Crouton.makeText(IntelligentPromoteActivity.this,
						getResources().getString(R.string.client_error), Style.ALERT).show();
			} else {
				Crouton.makeText(
						IntelligentPromoteActivity.this,
						getResources().getString(R.string.fail_server), Style.ALERT).show();
			}
		}
	}

	/**
	 * 初始化下方信息栏
	 */
	private void initState(IntelligentPromoteStateVo info) {
		// A subscribeId of 0 selects the not-yet-opened layout without toggle; any other id
		// selects the opened layout, whose toggle reflects advtState.
		if (info.getSubscribeId() == 0) {
			initNoIntelligentState(info);
		} else {
			initIntelligentState(info);
		}
	}

	/**
	 * 初始化智能推广没开通时界面
	 */
	private void initNoIntelligentState(IntelligentPromoteStateVo info) {
		mDefaultState.setVisibility(View.VISIBLE);
		mDefaultState.setText(info.getAdvtDesc());
		mState.setVisibility(View.GONE);
		mTitle.setVisibility(View.GONE);
		mToggleButton.setVisibility(View.GONE);
		mPrice.setText("" + info.getDefaultBid());
		mBudget.setText("" + info.getDefaultBudget());
		// subscribeId is passed as isCreate: 0 makes the pickers preselect by the stored id,
		// non-zero makes them preselect by each entry's isUse flag.
		initPromoteType(info.getCateId(), info.getCateList(), info.getSubscribeId());
		initPromoteCity(info.getLocalId(), info.getLocalList(), info.getSubscribeId());
		if (info.getPicUrl() != null && !"".equals(info.getPicUrl())) {
			GlideLoader.getInstance().setLoadListener(this).buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
					.displayImage(this, mImageView, PIC_URL + info.getPicUrl());
		}
		// couponFlag 0 hides the coupon row; any other value shows it.
		if (info.getCouponFlag() == 0) {
			couponGroup.setVisibility(View.GONE);
		} else {
			couponGroup.setVisibility(View.VISIBLE);
		}
		// This button text also acts as the mode marker, since onClick passes the button's text to
		// submit.
		mSubmitButton.setText(getResources().getString(R.string.common_intelligent_promote_immediately));
	}

	/**
	 * 开通智能推广详情初始化
	 */
	private void initIntelligentState(IntelligentPromoteStateVo info) {
		// Same field filling as initNoIntelligentState, but with the status text and toggle shown
		// and a different button label.
		mDefaultState.setVisibility(View.GONE);
		mState.setVisibility(View.VISIBLE);
		mState.setText(info.getAdvtDesc());
		mTitle.setVisibility(View.VISIBLE);
		mToggleButton.setVisibility(View.VISIBLE);
		if (info.getAdvtState() == INTELLIGENT_STATE_ON) {
			mToggleButton.initToggleState(true);
		} else {
			mToggleButton.initToggleState(false);
		}
		mPrice.setText("" + info.getDefaultBid());
		mBudget.setText("" + info.getDefaultBudget());
		initPromoteType(info.getCateId(), info.getCateList(), info.getSubscribeId());
		initPromoteCity(info.getLocalId(), info.getLocalList(), info.getSubscribeId());
		if (info.getPicUrl() != null && !"".equals(info.getPicUrl())) {
			GlideLoader.getInstance().setLoadListener(this).buildDisplayer(GlideDisplayerUtils.getDefaultDisplayer())
					.displayImage(this, mImageView, PIC_URL + info.getPicUrl());
		}
		if (info.getCouponFlag() == 0) {
			couponGroup.setVisibility(View.GONE);
		} else {
			couponGroup.setVisibility(View.VISIBLE);
		}
		mSubmitButton.setText(getResources().getString(R.string.common_intelligent_promote_complete_modify));
	}

	/**
	 * 初始化智能推广品类选择
	 */
	private void initPromoteType(int cateId, List<IntelligentPromoteStateCateListVo> cateList, long isCreate) {
		// Exactly two entries become a radio pair, more than two become a summary text opening the
		// picker, and fewer than two leave the controls unchanged. Checking a radio button fires
		// onCheckedChanged, which copies that button's tag into mSubmitVo's cateIds. With isCreate
		// 0 the entry whose id equals cateId is checked; otherwise the first entry marked isUse;
		// in both cases the first button is the fallback.
		int length = cateList.size();
		if (length == 2) {
			mTypeTextView.setVisibility(View.GONE);
			mTypeFirstRadioButton.setText(cateList.get(0).getCateName());
			mTypeFirstRadioButton.setTag(cateList.get(0).getCateId());
			mTypeSecondRadioButton.setText(cateList.get(1).getCateName());
			mTypeSecondRadioButton.setTag(cateList.get(1).getCateId());
			if (isCreate == 0) {
				if (cateList.get(0).getCateId() == cateId) {
					mTypeFirstRadioButton.setChecked(true);
				} else if (cateList.get(1).getCateId() == cateId) {
					mTypeSecondRadioButton.setChecked(true);
				} else {
					mTypeFirstRadioButton.setChecked(true);
				}
			} else {
				if (cateList.get(0).isUse()) {
					mTypeFirstRadioButton.setChecked(true);
				} else if (cateList.get(1).isUse()) {
					mTypeSecondRadioButton.setChecked(true);
				} else {
					mTypeFirstRadioButton.setChecked(true);
				}
			}
		} else if (length > 2) {
			mTypeTextView.setVisibility(View.VISIBLE);
			mTypeFirstRadioButton.setVisibility(View.GONE);
			mTypeSecondRadioButton.setVisibility(View.GONE);
			// The loop walks from the end backwards, so the name left in isUseName is that of the
			// earliest in-use entry with a name. Example: [A in use, B, C in use] gives count 2
			// and name A, showing "A等2个类别".
			int isUseCount = 0;
			String isUseName = "";
			for (int i = length - 1; i >= 0; i--) {
				if (cateList.get(i).isUse()) {
					++isUseCount;
					if (cateList.get(i).getCateName() != null)
						isUseName = cateList.get(i).getCateName();
				}
			}
			mTypeTextView.setText(isUseName + "等" + isUseCount + "个类别");
		}
	}

	/**
	 * 初始化智能推广地区选择
	 */
	private void initPromoteCity(int localId, List<IntelligentPromoteStateLocalListVo> localList, long isCreate) {
		// Same rules as initPromoteType, applied to the city list and city controls, with checked
		// buttons writing localIds.
		int length = localList.size();
		if (length == 2) {
			mCityTextView.setVisibility(View.GONE);
			mCityFirstRadioButton.setText(localList.get(0).getLocalName());
			mCityFirstRadioButton.setTag(localList.get(0).getLocalId());
			mCitySecondRadioButton.setText(localList.get(1).getLocalName());
			mCitySecondRadioButton.setTag(localList.get(1).getLocalId());
			if (isCreate == 0) {
				if (localList.get(0).getLocalId() == localId) {
					mCityFirstRadioButton.setChecked(true);
				} else if (localList.get(1).getLocalId() == localId) {
					mCitySecondRadioButton.setChecked(true);
				} else {
					mCityFirstRadioButton.setChecked(true);
				}
			} else {
				if (localList.get(0).isUse()) {
					mCityFirstRadioButton.setChecked(true);
				} else if (localList.get(1).isUse()) {
					mCitySecondRadioButton.setChecked(true);
				} else {
					mCityFirstRadioButton.setChecked(true);
				}
			}
		} else if (length > 2) {
			mCityTextView.setVisibility(View.VISIBLE);
			mCityFirstRadioButton.setVisibility(View.GONE);
			mCitySecondRadioButton.setVisibility(View.GONE);
			String isUseName = "";
			int isUseCount = 0;
			// Backward walk again: the summary shows the earliest in-use city name and the count
			// of all in-use cities.
			for (int i = length - 1; i >= 0; i--) {
				if (localList.get(i).isUse()) {
					++isUseCount;
					if (localList.get(i).getLocalName() != null)
						isUseName = localList.get(i).getLocalName();
				}
			}
			mCityTextView.setText(isUseName + "等" + isUseCount + "个城市");
		}
	}

	@Override
	public void onBackClick(View v) {
		finish();
	}

	@Override
	public void onToggleStateChange(View view, boolean state) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_intelligent_promote_type_tv:
			selectType();
			break;

		case R.id.common_intelligent_promote_city_tv:
			selectCity();
			break;

		// The sheet's button order comes from R.array.select_pic_text: index 0 opens the camera,
		// index 1 the gallery picker.
		case R.id.common_intelligent_promote_pic_tv: {
			ActionSheet.createBuilder(IntelligentPromoteActivity.this, getSupportFragmentManager())
					.setCancelButtonTitle("取消").setOtherButtonTitles(getResources().getStringArray(R.array.select_pic_text))
					.setCancelableOnTouchOutside(true).setListener(new IActionSheetListener() {
						@Override
						public void onOtherButtonClick(Fragment actionSheet, int index) {
							if (index == 0) {
								startCamera();
							} else if (index == 1) {
								startActivityForResult(
										new Intent(	Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
										RESULT_LOAD_IMAGE);
							}
						}
						@Override
						public void onDismiss(Fragment actionSheet, boolean isCancel) {
						}
					}).show();
		}
			break;

		case R.id.common_intelligent_promote_delete_pic_iv:
			// Hiding the image makes submit demand a new picture, because submit checks
			// mImageView's visibility; the stored path is cleared too.
			mDeleteIcon.setVisibility(View.GONE);
			mImageView.setVisibility(View.GONE);
			mImageTextView.setVisibility(View.VISIBLE);
			mSubmitVo.setPicUrl("");
			break;
		case R.id.common_intelligent_quan_group:
			// Request code 1 here must match case 1 in onActivityResult, which reads back the
			// "selectedArray" extra.
			Intent qIntent = new Intent(IntelligentPromoteActivity.this, CouponListActivity.class);
			ReqCouponInfoVO vo = new ReqCouponInfoVO();
			vo.adSource = 3;
			vo.couponType = 3;
			// Codes of coupons already chosen are sent so the list screen can show the current
			// selection.
			for (int i = 0; i < selectedArray.size(); i++) {
				vo.couponused.add(selectedArray.get(i).couponCode);
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("vo", vo);
			qIntent.putExtras(bundle);
			startActivityForResult(qIntent, 1);
			break;
		case R.id.common_intelligent_promote_bt:
			// The button's current text tells submit which mode the screen is in.
			submit(mSubmitButton.getText().toString());
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; a cancelled picker or camera leaves the form as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// The returned list replaces the previous selection, and updateQuan then rebuilds
				// the coupon codes and label from it.
				selectedArray = (ArrayList<CouponListItemVO>) data.getSerializableExtra("selectedArray");
				updateQuan();
				break;
			case RESULT_LOAD_IMAGE: {
				if (data != null) {
					Uri selectedImage = data.getData();
					// The gallery Uri is resolved to a file path through the MediaStore DATA
					// column; a null cursor, no row or a missing column ends without uploading.
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
					if (cursor == null) {
						break;
					}
					String picturePath = null;
					try {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						if (cursor.moveToFirst() && columnIndex >= 0) {
							picturePath = cursor.getString(columnIndex);
						}
					} finally {
						// Closed in finally so the cursor is released even if reading the column
						// throws.
						cursor.close();
					}
					if (picturePath == null) {
						break;
					}
					// The spinner is shown and the flag cleared before the upload starts, so
					// submit blocks until an upload response arrives.
					mImageLoader.setVisibility(View.VISIBLE);
					mIsPicUploadSuccess = false;
					mProxy.uploadImage(picturePath);
				}

				break;
			}
			case OPEN_CAMERA_REQUEST: {
				// Uploads the file the camera was told to write, using the path saved in
				// startCamera.
				if (!StringUtils.isNullOrEmpty(mCameraPicturePath)) {
					mIsPicUploadSuccess = false;
					mProxy.uploadImage(mCameraPicturePath);
				}

				break;
			}
			default:
				break;
			}
		}
	}
	
	/**
	 * Sums the coupons' parValue and joins their codes with commas. Example: codes a and b worth
	 * 500 and 1000 give couponNum "a,b" and the text 2张 with 15.0元, since the sum is divided by
	 * 100. An empty selection gives "" and the plain label without icon.
	 */
	private void updateQuan() {
		int quanMoney = 0;
		String quanCodes = "";
		for(int i=0; i<selectedArray.size(); i++){
			CouponListItemVO vo = selectedArray.get(i);
			quanMoney += vo.parValue;
			if(i==0){
				quanCodes = vo.couponCode;
			}else{
				quanCodes += ("," + vo.couponCode);
			}
		}
		mSubmitVo.setCouponNum(quanCodes);
		if(quanMoney <= 0){
			couponTxt.setText("使用优惠券");
			couponTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}else{
			String quanStr = "您使用了" + selectedArray.size() + "张优惠券抵扣" + quanMoney/100f + "元";
			couponTxt.setText(quanStr);
			couponTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.business_quan_icon, 0);
		}
	}

	/**
	 * 品类选择
	 */
	private void selectType() {
		// Only the first two entries marked canUse are offered; if fewer exist, the unfilled slots
		// keep null names and id 0.
		final String[] catesName = new String[2];
		final int[] catesId = new int[2];
		List<IntelligentPromoteStateCateListVo> cateList = mStateVo.getCateList();
		int length = cateList.size();
		for (int i = 0, j = 0; i < length && j < 2; ++i) {
			if (cateList.get(i).isCanUse()) {
				catesName[j] = cateList.get(i).getCateName();
				catesId[j] = cateList.get(i).getCateId();
				j++;
			}
		}
		// Choosing either option swaps the summary text for the radio pair holding these two
		// entries and checks the chosen one, which updates cateIds through onCheckedChanged.
		ActionSheet.createBuilder(IntelligentPromoteActivity.this, getSupportFragmentManager())
				.setCancelButtonTitle("取消").setOtherButtonTitles(catesName).setCancelableOnTouchOutside(true)
				.setListener(new IActionSheetListener() {
					@Override
					public void onOtherButtonClick(Fragment actionSheet, int index) {
						mTypeTextView.setVisibility(View.GONE);
						mTypeFirstRadioButton.setVisibility(View.VISIBLE);
						mTypeSecondRadioButton.setVisibility(View.VISIBLE);
						mTypeFirstRadioButton.setText(catesName[0]);
						mTypeFirstRadioButton.setTag(catesId[0]);
						mTypeSecondRadioButton.setText(catesName[1]);
						mTypeSecondRadioButton.setTag(catesId[1]);
						if (index == 0) {
							mTypeFirstRadioButton.setChecked(true);
						} else if (index == 1) {
							mTypeSecondRadioButton.setChecked(true);
						}
					}

					@Override
					public void onDismiss(Fragment actionSheet, boolean isCancel) {
					}
				}).show();
	}

	/**
	 * 城市选择
	 */
	private void selectCity() {
		// Same as selectType for cities: first two usable entries, with unfilled slots left as
		// null and 0.
		final String[] citiesName = new String[2];
		final int[] citiesId = new int[2];
		List<IntelligentPromoteStateLocalListVo> localList = mStateVo.getLocalList();
		int length = localList.size();
		for (int i = 0, j = 0; i < length && j < 2; ++i) {
			if (localList.get(i).isCanUse()) {
				citiesName[j] = localList.get(i).getLocalName();
				citiesId[j] = localList.get(i).getLocalId();
				j++;
			}
		}
		// Choosing an option shows the city radio pair and checks it, which updates localIds
		// through onCheckedChanged.
		ActionSheet.createBuilder(IntelligentPromoteActivity.this, getSupportFragmentManager())
				.setCancelButtonTitle("取消").setOtherButtonTitles(citiesName).setCancelableOnTouchOutside(true)
				.setListener(new IActionSheetListener() {
					@Override
					public void onOtherButtonClick(Fragment actionSheet, int index) {
						mCityTextView.setVisibility(View.GONE);
						mCityFirstRadioButton.setVisibility(View.VISIBLE);
						mCitySecondRadioButton.setVisibility(View.VISIBLE);
						mCityFirstRadioButton.setText(citiesName[0]);
						mCityFirstRadioButton.setTag(citiesId[0]);
						mCitySecondRadioButton.setText(citiesName[1]);
						mCitySecondRadioButton.setTag(citiesId[1]);
						if (index == 0){
							mCityFirstRadioButton.setChecked(true);
						} else if (index == 1){
							mCitySecondRadioButton.setChecked(true);
						}
					}

					@Override
					public void onDismiss(Fragment actionSheet, boolean isCancel) {
					}
				}).show();
	}

	private void startCamera() {
		// Both storage checks must pass before the camera is launched; either failure shows the
		// same low-space message.
		if (AndroidUtil.isSdcardReady()) {
			if (AndroidUtil.isSdcardAvailable()) {
				try {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The file name is the current time in milliseconds plus ".jpg", placed in the
					// configured image directory, whose parent folders are created first.
					String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
					File mCameraPicture = new File(Config.getDir(Config.DIR_IMAGE), fileName);
					FileUtil.createParentDir(mCameraPicture);
					// The path is saved before launching so the OPEN_CAMERA_REQUEST result can
					// upload that file.
					mCameraPicturePath = mCameraPicture.getAbsolutePath();
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraPicture));
					startActivityForResult(intent, OPEN_CAMERA_REQUEST);
				} catch (ActivityNotFoundException e) {
					Crouton.makeText(IntelligentPromoteActivity.this,R.string.open_camera_fail, Style.ALERT).show();
				}
			} else {
				Crouton.makeText(IntelligentPromoteActivity.this,
						R.string.common_chat_space_not_enough, Style.ALERT).show();
			}
		} else {
			Crouton.makeText(IntelligentPromoteActivity.this,
					R.string.common_chat_space_not_enough, Style.ALERT).show();
		}
	}

	/**
	 * 选择品类或地区
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button writes into mSubmitVo; the unchecked event from its
		// sibling is ignored. The tag is turned into text, so a tag of 12 is stored as "12".
		switch (buttonView.getId()) {
		case R.id.common_intelligent_promote_type_first_rb:
			if (isChecked) {
				mSubmitVo.setCateIds(mTypeFirstRadioButton.getTag() + "");
			}
			break;

		case R.id.common_intelligent_promote_type_second_rb:
			if (isChecked) {
				mSubmitVo.setCateIds(mTypeSecondRadioButton.getTag() + "");
			}
			break;

		case R.id.common_intelligent_promote_city_first_rb:
			if (isChecked) {
				mSubmitVo.setLocalIds(mCityFirstRadioButton.getTag() + "");
			}
			break;
		case R.id.common_intelligent_promote_city_second_rb:
			if (isChecked) {
				mSubmitVo.setLocalIds(mCitySecondRadioButton.getTag() + "");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交
	 */
	private void submit(String text) {
		// Accepts digits with an optional one or two decimals: "12", "12.5" and "12.50" pass,
		// while "12.345", ".5", "-1" and "" fail. Each failed check shows a message, resets the
		// field to mStateVo's default and returns, so only the first problem is reported.
		Pattern pattern = Pattern.compile("^[0-9]+(\\.[0-9]{1,2})?$");
		boolean ok = pattern.matcher(mPrice.getText().toString()).matches();
		double price;
		if (!ok) {
			Crouton.makeText(IntelligentPromoteActivity.this,
					getResources().getString(R.string.house_enter_legal_price_please), Style.ALERT).show();
			mPrice.setText("" + mStateVo.getDefaultBid());
			return;
		} else {
			price = Double.valueOf(mPrice.getText().toString());
			// A fixed range of 0.01 to 9999.99 is checked before the server-supplied min and max
			// bid.
			if (price < 0.01 || price > 9999.99) {
				Crouton.makeText(IntelligentPromoteActivity.this,
						getResources().getString(R.string.house_enter_legal_price_please), Style.ALERT).show();
				mPrice.setText("" + mStateVo.getDefaultBid());
				return;
			} else {
				if (price < mStateVo.getMinBid()) {
					Crouton.makeText(IntelligentPromoteActivity.this,
							getResources().getString(R.string.house_price_cannot_be_lower) + mStateVo.getMinBid()
									+ getResources().getString(R.string.normal_rmb), Style.ALERT).show();
					mPrice.setText("" + mStateVo.getDefaultBid());
					return;
				} else if (price > mStateVo.getMaxBid()) {
					Crouton.makeText(
							IntelligentPromoteActivity.this,
							getResources().getString(R.string.house_price_cannot_be_higher) + mStateVo.getMaxBid()
									+ getResources().getString(R.string.normal_rmb), Style.ALERT).show();
					mPrice.setText("" + mStateVo.getDefaultBid());
					return;
				}
				// 存储价格
				mSubmitVo.setDefaultBid(price);
			}
		}
		// The budget goes through the same pattern, fixed range and server bounds as the price.
		ok = pattern.matcher(mBudget.getText().toString()).matches();
		if (!ok) {
			Crouton.makeText(IntelligentPromoteActivity.this,
					getResources().getString(R.string.house_enter_legal_budget_please), Style.ALERT).show();
			mBudget.setText("" + mStateVo.getDefaultBudget());
			return;
		} else {
			double budget = Double.valueOf(mBudget.getText().toString());
			if (budget < 0.01 || budget > 9999.99) {
				Crouton.makeText(IntelligentPromoteActivity.this,
						getResources().getString(R.string.house_enter_legal_budget_please), Style.ALERT).show();
				mBudget.setText("" + mStateVo.getDefaultBudget());
				return;
			} else {
				if (budget < mStateVo.getMinBudget()) {
					Crouton.makeText(
							IntelligentPromoteActivity.this,
							getResources().getString(R.string.house_budget_cannot_be_lower) + mStateVo.getMinBudget()
									+ getResources().getString(R.string.normal_rmb), Style.ALERT).show();
					mBudget.setText("" + mStateVo.getDefaultBudget());
					return;
				} else if (budget > mStateVo.getMaxBudget()) {
					Crouton.makeText(
							IntelligentPromoteActivity.this,
							getResources().getString(R.string.house_budget_cannot_be_higher) + mStateVo.getMaxBudget()
									+ getResources().getString(R.string.normal_rmb), Style.ALERT).show();
					mBudget.setText("" + mStateVo.getDefaultBudget());
					return;
				}
				// 储存预算
				mSubmitVo.setDefaultBudget(budget);
				if (price > budget) {
					Crouton.makeText(IntelligentPromoteActivity.this,
							getResources().getString(R.string.house_price_cannot_be_higher_than_budget), Style.ALERT)
							.show();
					mPrice.setText("" + mStateVo.getDefaultBid());
					return;
				}
			}
		}
		// A picture counts as present only when mImageView is visible, which happens in
		// onLoadSuccess; a still-running upload is reported separately.
		if (mImageView.getVisibility() != View.VISIBLE) {
			Crouton.makeText(IntelligentPromoteActivity.this,
					getResources().getString(R.string.common_intelligent_promote_upload_pic_please), Style.ALERT)
					.show();
			return;
		} else {
			if (!mIsPicUploadSuccess) {
				Crouton.makeText(IntelligentPromoteActivity.this,
						getResources().getString(R.string.common_intelligent_promote_dealing_pic), Style.INFO).show();
				return;
			}
		}

		// The two labels set in initNoIntelligentState and initIntelligentState distinguish the
		// modify mode from the first opening.
		if (getResources().getString(R.string.common_intelligent_promote_complete_modify).equals(text)) {
		} else if (getResources().getString(R.string.common_intelligent_promote_immediately).equals(text)) {
		}
	}

	/**
	 * Load start, failure and cancel change nothing, so a picture that fails to display stays
	 * hidden and submit keeps asking for one.
	 */
	@Override
	public void onLoadStart(Drawable placeholder) {}

	@Override
	public void onLoadFail(Drawable errorDrawable) {}

	@Override
	public void onLoadCancel(Drawable placeholder) {}

	@Override
	public void onLoadSuccess(Bitmap resource) {
		 // Showing the image and delete icon and hiding the prompt is what makes submit accept the
		 // picture.
		 mImageView.setVisibility(View.VISIBLE);
         mDeleteIcon.setVisibility(View.VISIBLE);
         mImageTextView.setVisibility(View.GONE);
	}

}
