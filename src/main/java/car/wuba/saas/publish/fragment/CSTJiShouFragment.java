/*
 * Runs the quick-publish form screen. It inflates the layout, binds its views in onCreateView and
 * hands them to the presenter through the CSTJiShouView getters, so the presenter can only use
 * them after onCreateView. In onViewCreated it asks the presenter to initialise and fetch the
 * publish count, then fills name, phone and city from a per-user cached draft. Activity results
 * and permission results are forwarded to the presenter.
 */
package car.wuba.saas.publish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.bean.CarQuickPublishVO;
import car.wuba.saas.publish.interfaces.CSTJiShouView;
import car.wuba.saas.publish.presenter.CSTJiShouPresenter;
import car.wuba.saas.publish.selectcityview.City;
import car.wuba.saas.publish.selectcityview.SelectProvinceAndCityView;
import car.wuba.saas.publish.view.CarPublishSelectView;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.SharedPreferencesUtil;

import com.dortefen.android.library.common.json.JsonParser;

public class CSTJiShouFragment extends BaseFragment<CSTJiShouPresenter, CSTJiShouView> implements View.OnLayoutChangeListener, CSTJiShouView {

	/**
	 * Maximum number of pictures, passed to the picture selector in onCreateView.
	 */
	public static final int MAX_PICTURE_COUNT = 4;
	/**
	 * Only used here as the starting value of the character counter, which shows 200 before any
	 * typing.
	 */
	public int maxChars = 200;
	/**
	 * Stores the last count given to setContentHint, including zero or negative values.
	 */
	public int publishCount;
	public City currentCity;
	/**
	 * Holds the cached draft read in onViewCreated; it can stay null when no cached draft is read.
	 */
	public CarQuickPublishVO _currentUploadData;

	private EditText content;
	private LinearLayout citybar;
	private EditText nameTxt;
	private EditText phoneTxt;
	private Button cityDoneBtn;
	private View cityChooser;
	private SelectProvinceAndCityView mCityWheel;
	private View cityBg;
	private TextView cityLabel;
	private ScrollView sv;


	private TextView countTxt;
	private Button fabu;
	private View view;

	private int screenHeight = 0;// 屏幕高度
	private int keyHeight = 0; // 软件盘弹起后所占高度阀值
	private CarPublishSelectView selectPictureView;

	@Override
	public CSTJiShouPresenter createPresenter() {
		return new CSTJiShouPresenter(this);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取屏幕的高度
		WindowManager windowManager = getActivity().getWindowManager();
		// Height is in pixels; for a 1920-pixel display the threshold set below is 1920 / 3 = 640.
		Display display = windowManager.getDefaultDisplay();
		screenHeight = display.getHeight();
		// 阀值设置为屏幕高度的1/3
		keyHeight = screenHeight / 3;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// All views are looked up once here; before this runs every getter below returns null.
		view = inflater.inflate(R.layout.publish_quick_publish_jishou_fragment, container, false);
		content = view.findViewById(R.id.car_quick_publish_jishou_content);
		cityLabel = view.findViewById(R.id.car_quick_publish_jishou_city);
		citybar = view.findViewById(R.id.car_quick_publish_jishou_citybar);
		nameTxt = view.findViewById(R.id.car_quick_publish_jishou_name);
		phoneTxt = view.findViewById(R.id.car_quick_publish_jishou_phone);
		cityChooser = view.findViewById(R.id.car_quick_publish_jishou_city_choose);
		cityDoneBtn = view.findViewById(R.id.car_quick_publish_jishou_city_choose_btn);
		mCityWheel = view.findViewById(R.id.cityWheel);
		cityBg = view.findViewById(R.id.car_quick_publish_jishou_city_choose_background);
		countTxt = view.findViewById(R.id.car_quick_publish_jishou_content_count);
		countTxt.setText(String.valueOf(maxChars));
		selectPictureView = view.findViewById(R.id.select_picture_view);
		selectPictureView.setFragmentManager(getActivity().getSupportFragmentManager());
		selectPictureView.setMaxPicture(MAX_PICTURE_COUNT);
		sv = view.findViewById(R.id.sv);
		// Stops the scroll view and the picture selector's parent from taking over touch events
		// meant for their children.
		sv.requestDisallowInterceptTouchEvent(true);
		selectPictureView.getParent().requestDisallowInterceptTouchEvent(true);
		fabu = view.findViewById(R.id.car_quick_publish_jishou_fabubtn);
		return view;
	}



	/**
	 * Needs content to be bound, so call it only after onCreateView. A count of 0 or less uses the
	 * plain hint; for 3 the hint is the front text, then "3", then the behind text.
	 */
	public void setContentHint(int count) {
		publishCount = count;
		if (count <= 0) {
			content.setHint(getString(R.string.publish_hint_no));
		} else {
			String endHint = getString(R.string.publish_hint_front) + count + getString(R.string.publish_hint_behind);
			content.setHint(endHint);
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView, so the presenter sees bound views; init is called before the
		// count request.
		mPresenter.init();
		mPresenter.getPublishCount();
		try {
			// The key is the fixed prefix followed by the user id, so each user has a separate
			// cached draft.
			String key = "carquickpublishcache" + User.getInstance().getUid();
			SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(getActivity());
			String cacheStr = instance.getString(key);
			// A missing entry, a parse error or a null result all end in the catch, which only
			// logs; the fields then keep whatever text they had.
			CarQuickPublishVO cacheData = JsonParser.parseToObj(cacheStr, CarQuickPublishVO.class);
			_currentUploadData = cacheData;
			// Rebuilds the selected city from the cached city id and name so the label and later
			// publishing use it.
			currentCity = new City(cacheData.getPublishCity(), cacheData.getPublishCityName(), "A");
			nameTxt.setText(_currentUploadData.getUserName());
			phoneTxt.setText(_currentUploadData.getTelNumber());
			cityLabel.setText(currentCity.getName());
		} catch (Exception e) {
			Logger.d(getTag(), "读缓存数据失败");
		}


	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes every result to the presenter without calling the base class.
		mPresenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

	}

	/**
	 * These getters return the views bound in onCreateView; the presenter reads and drives them
	 * through the view interface.
	 */
	@Override
	public EditText getContent() {
		return content;
	}

	@Override
	public LinearLayout getCitybar() {
		return citybar;
	}

	@Override
	public TextView getCityLabel() {
		return cityLabel;
	}

	@Override
	public View getCityChooser() {
		return cityChooser;
	}

	@Override
	public EditText getNameTxt() {
		return nameTxt;
	}

	@Override
	public EditText getPhoneTxt() {
		return phoneTxt;
	}


	@Override
	public TextView getCountTxt() {
		return countTxt;
	}

	@Override
	public Button getFaBu() {
		return fabu;
	}

	@Override
	public SelectProvinceAndCityView getCityWheel() {
		return mCityWheel;
	}

	@Override
	public Button getCityDoneBtn() {
		return cityDoneBtn;
	}

	@Override
	public View getCityBg() {
		return cityBg;
	}

	@Override
	public CarPublishSelectView getSelectPictureView() {
		return selectPictureView;
	}
}
