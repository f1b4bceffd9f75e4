/*
 * Drives a quick-publish form: the user types content of up to 200 characters, picks a city from a
 * wheel overlay, and enters a name and phone number. The publish button validates the form and
 * hands the data to CarQuickPublishProxy. The proxy's answer comes back through onResponse. On
 * success, the submitted data is saved as JSON under a per-user preferences key, and onCreateView
 * reads that key to prefill the next form. The host activity gets SHOW_MASK, HIDE_MASK and
 * PUBLISH_SUCCESS intents through IFragmentCallbackListener, so onAttach must have set that
 * listener before any of these clicks or responses arrive.
 */
package air.com.wuba.cardealertong.car.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.model.vo.CarQuickPublishVO;
import air.com.wuba.cardealertong.car.proxy.CarQuickPublishProxy;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import car.wuba.saas.clue.view.selectcityview.SelectProvinceAndCityView;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;
import air.com.wuba.cardealertong.common.view.fragment.IFragmentCallbackListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.IMView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

@SuppressLint("ValidFragment")
public class CarQuickPublishJiqiuFragment extends BaseFragment implements OnClickListener {

	/**
	 * Action strings sent to the host activity in plain Intents; the host decides what showing or
	 * hiding the mask, or a finished publish, means for its own views.
	 */
	public static final String SHOW_MASK = "JIQIU_SHOW_MASK";
	public static final String HIDE_MASK = "JIQIU_HIDE_MASK";
	public static final String PUBLISH_SUCCESS = "JIQIU_PUBLISH_SUCCESS";
	/**
	 * Remaining publish count, read from the "leftcount" argument; it is shown in the content hint
	 * and checked last in validation, and nothing in this fragment changes it.
	 */
	public int publishCount;

	private IMTextView countTxt, cityLabel;
	private IMButton cityDoneBtn;
	private IMEditText content, nameTxt, phoneTxt;
	private View view, cityChooser;
	private CarQuickPublishProxy mProxy;
	private SelectProvinceAndCityView mCityWheel;

	/**
	 * 最大发布字数
	 */
	private int maxChars = 200;
	/**
	 * 城市选择
	 */
	private City currentCity;

	/**
	 * Holds the last data sent for upload so onResponse can cache it on success; it is also filled
	 * from the cache when the view is built.
	 */
	private CarQuickPublishVO _currentUploadData;

	/**
	 * Stays null when the attached activity does not implement IFragmentCallbackListener.
	 */
	private IFragmentCallbackListener mListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof IFragmentCallbackListener) {
			mListener = (IFragmentCallbackListener) activity;
		}
	}

	@Override
	protected void onResponse(ProxyEntity entity) {
		// Only the upload action is handled, and an error code of 0 counts as success.
		if (entity.getAction().equals("car_quick_publish_upload_action")) {
			if (entity.getErrorCode() == 0) {

				// 保存用户数据
				User user = User.getInstance();
				SharedPreferencesUtil mShareObject = SharedPreferencesUtil.getInstance(getActivity());
				// The key is the fixed prefix plus the user's uid, the same key onCreateView
				// reads, so each user has their own cached form.
				String key = "carquickpublishcache" + String.valueOf(user.getUid());
				Gson json = new Gson();
				mShareObject.setString(key, json.toJson(_currentUploadData).toString());

				// 通知发布成功
				Intent intent = new Intent();
				intent.setAction(PUBLISH_SUCCESS);
				mListener.onFragmentCallback(intent);

			} else {
				// On failure the busy state is cleared and the entity's data, cast to String, is
				// shown as the message; any exception from building or showing that message is
				// ignored.
				setOnBusy(false);
				try {
					Crouton.makeText(getActivity(), (String) entity.getData(), Style.CONFIRM).show();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The proxy reports back through this handler, which leads to onResponse.
		mProxy = new CarQuickPublishProxy(getProxyCallbackHandler(), getActivity());
		Bundle bundle = this.getArguments();
		// Arguments are required here; if the "leftcount" key is missing, Bundle.getInt yields 0,
		// and validation then refuses every publish.
		publishCount = bundle.getInt("leftcount");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 软键盘弹出时平移页面
		mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		view = inflater.inflate(R.layout.car_quick_publish_jiqiu_fragment, container, false);
		content = (IMEditText) view.findViewById(R.id.car_quick_publish_jiqiu_content);
		cityLabel = (IMTextView) view.findViewById(R.id.car_quick_publish_jiqiu_city);
		// 为城市选择View添加监听单击事件
		view.findViewById(R.id.car_quick_publish_jiqiu_citybar).setOnClickListener(cityChooseHandler);

		nameTxt = (IMEditText) view.findViewById(R.id.car_quick_publish_jiqiu_name);
		cityChooser = view.findViewById(R.id.car_quick_publish_jiqiu_city_choose);
		cityChooser.setOnClickListener(this);
		cityDoneBtn = (IMButton) view.findViewById(R.id.car_quick_publish_jiqiu_city_choose_btn);
		phoneTxt = (IMEditText) view.findViewById(R.id.car_quick_publish_jiqiu_phone);
		countTxt = ((IMTextView) view.findViewById(R.id.car_quick_publish_jiqiu_content_count));
		// The counter starts at maxChars and afterTextChanged keeps it current from then on.
		countTxt.setText(String.valueOf(maxChars));
		content.addTextChangedListener(contentTextChangeHandler);
		mCityWheel = (SelectProvinceAndCityView) view.findViewById(R.id.cityWheel);
		IMView cityBg = (IMView) view.findViewById(R.id.car_quick_publish_jiqiu_city_choose_background);
		cityBg.setOnClickListener(this);
		IMButton fabu = (IMButton) view.findViewById(R.id.car_quick_publish_jiqiu_fabubtn);
		fabu.setOnClickListener(publishHandler);
		cityDoneBtn.setOnClickListener(cityChooseDoneHandler);
		// 动态显示剩余发布条数
		content.setHint(getString(R.string.car_publish_hint_front) + publishCount
				+ getString(R.string.car_publish_hint_behind));

		// 读用户缓存数据
		try {
			User user = User.getInstance();
			SharedPreferencesUtil mShareObject = SharedPreferencesUtil.getInstance(getActivity());
			String key = "carquickpublishcache" + String.valueOf(user.getUid());
			Gson json = new Gson();
			// Any exception in this block is caught and only logged, so the form keeps whatever
			// was set before the failure, and currentCity may stay null.
			_currentUploadData = json.fromJson(mShareObject.getString(key), CarQuickPublishVO.class);
			// Rebuilds the City from the cached id and name so later publishes can read
			// currentCity.getId().
			currentCity = new City(_currentUploadData.getPublishCity(), _currentUploadData.getPublishCityName(), "A");
			nameTxt.setText(_currentUploadData.getUserName());
			phoneTxt.setText(_currentUploadData.getTelNumber());
			cityLabel.setText(currentCity.getName());
		} catch (Exception e) {
			Logger.d(getTag(), "读缓存数据失败");
		}

		return view;
	}

	/**
	 * Returns null when validation fails, after checkDataValidation has already shown the alert.
	 * Otherwise it copies the city id and name and the three text fields into a new value object.
	 */
	public CarQuickPublishVO getPublishData() {
		CarQuickPublishVO data = null;

		if (checkDataValidation()) {
			data = new CarQuickPublishVO();
			data.setPublishCity(currentCity.getId());
			data.setUserName(nameTxt.getText().toString());
			data.setTelNumber(phoneTxt.getText().toString());
			data.setInfo(content.getText().toString());
			data.setPublishCityName(currentCity.getName());
		}

		return data;
	}

	/**
	 * 获取所有内容
	 */
	public CarQuickPublishVO getPublishContent() {
		CarQuickPublishVO vo = new CarQuickPublishVO();
		if (content != null && content.getText() != null)
			vo.setInfo(content.getText().toString());
		if (currentCity != null)
			vo.setCity(currentCity);
		if (nameTxt != null && nameTxt.getText() != null)
			vo.setUserName(nameTxt.getText().toString());
		if (phoneTxt != null && phoneTxt.getText() != null)
			vo.setTelNumber(phoneTxt.getText().toString());

		return vo;
	}

	/**
	 * 设置内容
	 */
	public void setPublishContent(CarQuickPublishVO data) {
		if (data != null) {
			if (!StringUtils.isNullOrEmpty(data.getInfo()))
				content.setText(data.getInfo());
			if (data.getCity() != null) {
				currentCity = data.getCity();
				cityLabel.setText(currentCity.getName());
			}
			if (!StringUtils.isNullOrEmpty(data.getUserName()))
				nameTxt.setText(data.getUserName());
			if (!StringUtils.isNullOrEmpty(data.getTelNumber()))
				phoneTxt.setText(data.getTelNumber());
		}
	}

	/**
	 * 校验输入框字段是否合法
	 */
	private boolean checkDataValidation() {
		// Checks run in a fixed order and stop at the first failure, which shows one alert and
		// gives that field a red border. The order is content, city label, name, phone, and last
		// the remaining publish count.
		boolean isValidation = false;
		// Matches exactly 11 digits starting with 13, 14, 15, 17 or 18: "13812345678" passes,
		// while "16812345678" or a 10-digit number fails.
		String reg = "^(13|14|15|17|18)\\d{9}$";
		// Earlier alerts are cancelled so only the current failure is shown.
		Crouton.cancelAllCroutons();
		if (content.getText().toString().length() == 0) {
			Crouton.makeText(getActivity(), getString(R.string.car_publish_alert_content), Style.ALERT).show();
			content.setBackgroundResource(R.drawable.red_edittext_border_background);
			return isValidation;
		}

		// Length counts characters, so a 201-character text fails while exactly 200 passes.
		if (content.getText().toString().length() > maxChars) {
			Crouton.makeText(getActivity(), getString(R.string.car_publish_alert_chars_cross), Style.ALERT).show();
			content.setBackgroundResource(R.drawable.red_edittext_border_background);
			return isValidation;
		}

		// The city is judged by the label text, not by currentCity.
		if (cityLabel.getText().toString().length() == 0) {
			Crouton.makeText(getActivity(), getString(R.string.car_publish_alert_city), Style.ALERT).show();
			cityLabel.setBackgroundResource(R.drawable.red_edittext_border_background);
			return isValidation;
		}

		// 姓名验证
		if (nameTxt.getText().toString().length() == 0) {
			Crouton.makeText(getActivity(), getString(R.string.car_publish_alert_name), Style.ALERT).show();
			nameTxt.setBackgroundResource(R.drawable.red_edittext_border_background);
			return isValidation;
		}

		// 姓名规则
		if (nameTxt.getText().toString().length() > 5) {
			Crouton.makeText(getActivity(), getString(R.string.car_publish_alert_name_rule), Style.ALERT).show();
			nameTxt.setBackgroundResource(R.drawable.red_edittext_border_background);
			return isValidation;
		} else {
			if (!nameTxt.getText().toString().matches("^[\u4e00-\u9fa5]+$")) {
				Crouton.makeText(getActivity(), getString(R.string.car_publish_alert_name_rule), Style.ALERT).show();
				nameTxt.setBackgroundResource(R.drawable.red_edittext_border_background);
				return isValidation;
			}
		}

		// 电话号码验证
		if (phoneTxt.getText().toString().length() == 0) {
			Crouton.makeText(getActivity(), getString(R.string.car_publish_alert_phone_null), Style.ALERT).show();
			phoneTxt.setBackgroundResource(R.drawable.red_edittext_border_background);
			return isValidation;
		}

		if (!phoneTxt.getText().toString().matches(reg)) {
			Crouton.makeText(getActivity(), getString(R.string.car_publish_alert_phone_rule), Style.ALERT).show();
			phoneTxt.setBackgroundResource(R.drawable.red_edittext_border_background);
			return isValidation;
		}

		// 验证是否还有发布机会
		if (publishCount <= 0) {
			Crouton.makeText(getActivity(), getString(R.string.car_publish_count_no_more), Style.ALERT).show();
			return isValidation;
		}

		isValidation = true;
		return isValidation;
	}

	/**
	 * 清除input红色边框
	 */
	private void clearRedBorder() {
		// Content gets back its normal drawable, while the other fields have their background
		// resource set to 0.
		content.setBackgroundResource(R.drawable.car_quick_publish_edit_bg);
		cityLabel.setBackgroundResource(0);
		nameTxt.setBackgroundResource(0);
		phoneTxt.setBackgroundResource(0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The proxy is created in onCreate, and here it is released with the fragment.
		if (mProxy != null) {
			mProxy.destroy();
		}
	}

	/**
	 * 选择城市监听
	 */
	private OnClickListener cityChooseHandler = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The soft keyboard is hidden first, so it does not sit over the city chooser.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null)
				imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
			cityChooser.setVisibility(View.VISIBLE);
			Intent intent = new Intent();
			intent.setAction(SHOW_MASK);
			mListener.onFragmentCallback(intent);
		}
	};

	/**
	 * 城市选择完成监听
	 */
	private OnClickListener cityChooseDoneHandler = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The wheel may return null; the previous city and its label are then kept together.
			City selectedCity = mCityWheel.getSelectedCity();
			if (selectedCity != null) {
				currentCity = selectedCity;
				cityLabel.setText(currentCity.getName());
			}
			// The chooser is only made INVISIBLE, so the wheel keeps its state for the next
			// opening.
			cityChooser.setVisibility(View.INVISIBLE);
			Intent intent = new Intent();
			intent.setAction(HIDE_MASK);
			mListener.onFragmentCallback(intent);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the dim background closes the chooser without changing the city.
		case R.id.car_quick_publish_jiqiu_city_choose_background:
			// 关闭地区选择
			cityChooser.setVisibility(View.INVISIBLE);
			Intent intent = new Intent();
			intent.setAction(HIDE_MASK);
			mListener.onFragmentCallback(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 内容改变监听
	 */
	private TextWatcher contentTextChangeHandler = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Remaining = maxChars minus the current length, so it goes negative when the text is
			// too long: 205 characters shows -5, and validation then blocks publishing.
			countTxt.setText(String.valueOf(maxChars - content.getText().length()));
		}
	};

	/**
	 * 发布事件
	 */
	private OnClickListener publishHandler = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// 统计
			Logger.trace("car_quick_business_publish_click", "", "type", "0");

			// 清除所有框红色边框
			clearRedBorder();

			CarQuickPublishVO data = getPublishData();

			if (data != null) {
				data.setPublishType(0);
				// It is stored before the upload starts, so onResponse can cache exactly what was
				// sent; the busy indicator is shown only once the request has been handed to the
				// proxy.
				_currentUploadData = data;
				mProxy.uploadQuickPublish(data);
				setOnBusy(true, R.string.loading_upload_tip);
			}
		}
	};
}
