/*
 * Collects the filters for a new subscription on a form screen and submits them as one GET
 * request. The click listener sends each form row to a picker activity started for a result.
 * onActivityResult routes the returned data by request code to a handler, which updates that row's
 * label on the view and writes the chosen value into the shared params map. The map lives as long
 * as the presenter, so picking the same kind again overwrites the earlier value. Submitting runs
 * local checks, adds the push count from the view, and on response code 0 finishes the activity
 * with RESULT_OK.
 */
package car.wuba.saas.clue.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CSTCheckBoxBrandActivity;
import car.wuba.saas.clue.activity.CSTSelectLocalConditionActivity;
import car.wuba.saas.clue.activity.SelectCityActivity;
import car.wuba.saas.clue.bean.CarBrandInfoVo;
import car.wuba.saas.clue.bean.CarClueAddVo;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.interfaces.CarCollectAddSubscribeConditionView;
import air.com.wuba.cardealertong.common.model.vo.City;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;

import okhttp3.Request;

public class CSTCarCollectAddSubscribeConditionPresenter extends BasePresenter<CarCollectAddSubscribeConditionView> {

	/**
	 * Request parameters built up over the screen's lifetime, keyed by the field names the request
	 * sends (uid, cityid, brand, chexi, price, rundistance, year, count).
	 */
	private HashMap<String, String> params = new HashMap<String, String>();
	private CarCollectAddSubscribeConditionListener mClickListener;

	public CSTCarCollectAddSubscribeConditionPresenter() {
		// uid is read once here, so it is the user who was logged in when the presenter was
		// created.
		params.put("uid", String.valueOf(User.getInstance().getUid()));
		// Brand starts at -1, the same value onBrandResult stores when the picker returns no
		// brand, so submitting without touching the brand row sends -1.
		params.put("brand", "-1");
	}

	/**
	 * Created lazily on first call; later calls return the same instance.
	 */
	public CarCollectAddSubscribeConditionListener getClickListener() {
		if (mClickListener == null)
			mClickListener = new CarCollectAddSubscribeConditionListener();
		return mClickListener;
	}

	/**
	 * Codes other than those in RequestCode are ignored. Each handler also ignores result codes
	 * other than RESULT_OK, so a cancelled picker keeps the previous label and value.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RequestCode.SELECT_CITY:
			onCityResult(resultCode, data);
			break;
		case RequestCode.SELECT_BRAND:
			onBrandResult(resultCode, data);
			break;
		case RequestCode.SELECT_PRICE:
			onPriceResult(resultCode, data);
			break;
		case RequestCode.SELECT_MILEAGE:
			onMileageResult(resultCode, data);
			break;
		case RequestCode.SELECT_VEHICLE_AGE:
			onVehicleAgeResult(resultCode, data);
			break;
		}
	}

	private void doCityClick() {
		Intent intent = new Intent(getView().getActivity(),
				SelectCityActivity.class);
		// The result arrives at this activity's onActivityResult and reaches onCityResult only if
		// the activity passes it to this presenter.
		getView().getActivity().startActivityForResult(intent,
				RequestCode.SELECT_CITY);
	}

	private void doBrandClick() {
		CSTCheckBoxBrandActivity.goCSTCheckBoxLineActivity(getView()
				.getActivity(), RequestCode.SELECT_BRAND);
	}

	private void doPriceClick() {
		// Price, mileage and vehicle age share one picker activity, told apart by ConditionType;
		// each result handler reads a "result" map with resultText and resultValue.
		CSTSelectLocalConditionActivity.goSelectLocalConditionActivity(
				getView().getActivity(), CSTSelectLocalConditionActivity.ConditionType.PRICE,
				RequestCode.SELECT_PRICE);
	}

	private void doMileageClick() {
		CSTSelectLocalConditionActivity.goSelectLocalConditionActivity(
				getView().getActivity(), CSTSelectLocalConditionActivity.ConditionType.MILEAGE,
				RequestCode.SELECT_MILEAGE);
	}

	private void doVehicleAgeClick() {
		CSTSelectLocalConditionActivity.goSelectLocalConditionActivity(
				getView().getActivity(), CSTSelectLocalConditionActivity.ConditionType.VEHICLE_AGE,
				RequestCode.SELECT_VEHICLE_AGE);
	}

	private void doSubmitClick() {
		if (!passLocalCheck())
			return;
		// count is read fresh from the view on every submit and is stored only after
		// passLocalCheck has accepted it.
		params.put("count", getView().getPushLimitText());
		CarHttpClient.getInstance().get(ConfigUrl.CAR_COLLECTION_CLUE_ADD_URL,
				params, new JsonCallback<CarClueAddVo>() {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
						// The busy state is switched on before the request; onError and onResponse
						// both switch it off again.
						getView().getActivity().setOnBusy(true);
					}

					@Override
					public void onError(int statusCode, Exception error) {
						getView().getActivity().setOnBusy(false);
						WBToast.make(getView().getActivity(), "添加失败",
								Style.ALERT).show();
					}

					@Override
					public void onResponse(CarClueAddVo carClueAddVo) {
						getView().getActivity().setOnBusy(false);
						// Code 0 closes the screen with RESULT_OK for the caller; any other code
						// keeps the screen open and shows the returned errMsg.
						if (carClueAddVo.getRespCode() == 0) {
							getView().getActivity().setResult(
									Activity.RESULT_OK);
							getView().getActivity().finish();
						} else {
							WBToast.make(getView().getActivity(),
									carClueAddVo.getErrMsg(), Style.ALERT)
									.show();
						}
					}
				});
	}

	/**
	 * Checks run in order and stop at the first failure, so only one toast is shown. cityid exists
	 * only after a city has been picked. The push limit must be non-empty and at least 5: "4"
	 * shows the count-number error, while "5" passes.
	 */
	private boolean passLocalCheck() {
		if (!params.containsKey("cityid")) {
			WBToast.make(getView().getActivity(),
					R.string.clue_management_clue_add_check_city_error,
					Style.ALERT).show();
			return false;
		} else if (!params.containsKey("brand")) {
			WBToast.make(getView().getActivity(),
					R.string.clue_management_clue_add_check_brank_error,
					Style.ALERT).show();
			return false;
		} else if (TextUtils.isEmpty(getView().getPushLimitText())) {
			WBToast.make(getView().getActivity(),
					R.string.clue_management_clue_add_check_count_error,
					Style.ALERT).show();
			return false;
		} else if (Integer.parseInt(getView().getPushLimitText()) < 5) {
			WBToast.make(getView().getActivity(),
					R.string.clue_management_clue_add_check_count_number_error,
					Style.ALERT).show();
			return false;
		}
		return true;
	}

	// /////////////////// 选择器回调 ////////////////

	private void onCityResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// The city's name goes to the label and its id goes to cityid.
			City city = (City) data.getSerializableExtra("city_out");
			getView().updateCityText(city.getName());
			params.put("cityid", city.getId());
		}
	}

	private void onBrandResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			CarBrandInfoVo vo = (CarBrandInfoVo) data
					.getSerializableExtra("resultVo");
			// A null result returns early and leaves the label and params unchanged.
			if (vo == null) {
				return;
			}
			// There are three cases. With a line name, both ids are sent and brandName "A" with
			// lineName "B" shows "A B". With only a brand name, chexi is -1. With neither, both
			// are -1 and the no-limit hint is shown.
			if (!TextUtils.isEmpty(vo.lineName)) {
				getView().updateBrandText(vo.brandName + " " + vo.lineName);
				params.put("brand", vo.brandVid);
				params.put("chexi", vo.lineVid);
			} else if (!TextUtils.isEmpty(vo.brandName)) {
				getView().updateBrandText(vo.brandName);
				params.put("brand", vo.brandVid);
				params.put("chexi", "-1");
			} else {
				getView().updateBrandText(
						getView().getActivity().getString(
								R.string.clue_car_collect_subscribe_add_condition_no_limit_hint));
				params.put("brand", "-1");
				params.put("chexi", "-1");
			}
		}
	}

	private void onPriceResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			HashMap<String, String> map = (HashMap<String, String>) data
					.getSerializableExtra("result");
			// resultText fills the label and resultValue becomes the price parameter.
			getView().updatePriceText(map.get("resultText"));
			params.put("price", map.get("resultValue"));
		}
	}

	private void onMileageResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			HashMap<String, String> map = (HashMap<String, String>) data
					.getSerializableExtra("result");
			getView().updateMileageText(map.get("resultText"));
			// The mileage value is sent under the rundistance key.
			params.put("rundistance", map.get("resultValue"));
		}
	}

	private void onVehicleAgeResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			HashMap<String, String> map = (HashMap<String, String>) data
					.getSerializableExtra("result");
			getView().updateVehicleAgeText(map.get("resultText"));
			// The vehicle age value is sent under the year key.
			params.put("year", map.get("resultValue"));
		}
	}

	/**
	 * Routes clicks on the form rows and the submit button through the analytics listener's
	 * doClick. The private constructor means instances come only from getClickListener.
	 */
	public class CarCollectAddSubscribeConditionListener extends
			OnAnalyticsClickListener {

		private CarCollectAddSubscribeConditionListener() {
		}

		@Override
		protected void doClick(View v) {
			// Dispatches on view id; any id not listed is ignored.
			int viewId = v.getId();
			if (viewId == R.id.rl_city) {
				doCityClick();
			} else if (viewId == R.id.rl_brand) {
				doBrandClick();
			} else if (viewId == R.id.rl_price) {
				doPriceClick();
			} else if (viewId == R.id.rl_mileage) {
				doMileageClick();
			} else if (viewId == R.id.rl_vehicle_age) {
				doVehicleAgeClick();
			} else if (viewId == R.id.bt_confirm_submit) {
				doSubmitClick();
			}
		}
	}

	/**
	 * Each picker has its own code (520 to 524), so onActivityResult can tell which one returned.
	 */
	private interface RequestCode {
		int SELECT_CITY = 520;
		int SELECT_BRAND = 521;
		int SELECT_PRICE = 522;
		int SELECT_MILEAGE = 523;
		int SELECT_VEHICLE_AGE = 524;
	}
}
