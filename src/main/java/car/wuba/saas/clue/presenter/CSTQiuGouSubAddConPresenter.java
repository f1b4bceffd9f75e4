/*
 * Drives a form for adding a purchase-request subscription. Clicks on the city, brand and price
 * rows open pickers, and their results are written into a shared params map. The submit button
 * posts that map together with the push count. init must run after the view is attached, and the
 * activity must forward onActivityResult here so that request codes 1, 2 and 3 reach the matching
 * case. submit validates locally, shows a busy state during the request, and on response code 0
 * finishes the activity with RESULT_OK.
 */
package car.wuba.saas.clue.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CSTCheckBoxBrandActivity;
import car.wuba.saas.clue.activity.CSTQiuGouSubAddConActivity;
import car.wuba.saas.clue.activity.CSTSelectLocalConditionActivity;
import car.wuba.saas.clue.activity.SelectCityActivity;
import car.wuba.saas.clue.bean.CarBrandInfoVo;
import car.wuba.saas.clue.bean.CarClueAddVo;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.interfaces.CSTQiuGouSubAddConView;
import air.com.wuba.cardealertong.common.model.vo.City;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;

import okhttp3.Request;

/**
 * 二手车-线索-求购订阅添加页面
 *
 */
public class CSTQiuGouSubAddConPresenter extends BasePresenter<CSTQiuGouSubAddConView> implements View.OnClickListener {


    /**
     * The concrete activity type is kept because the presenter starts pickers for result with it,
     * toggles its busy state and finishes it with a result.
     */
    private CSTQiuGouSubAddConActivity mContext;

    /**
     * 提交参数
     */
    private HashMap<String, String> params = new HashMap<>();

    public CSTQiuGouSubAddConPresenter(CSTQiuGouSubAddConActivity context) {
        mContext = context;
    }

    /**
     * Both steps go through getView(), so the view must be attached before this is called; the
     * intent is passed on, but initData does not read it.
     */
    public void init(Intent intent) {
        setLisenter();
        initData(intent);
    }

    private void setLisenter() {
        getView().getCityRl().setOnClickListener(this);
        getView().getBrandRl().setOnClickListener(this);
        getView().getPriceRl().setOnClickListener(this);
        getView().getSubmitBt().setOnClickListener(this);
        // The push-count field's watcher is attached here together with the click listeners.
        setInputLimits();
    }

    /**
     * 推送数量输入监听，输入为0时清空
     */
    private void setInputLimits() {
        getView().getLimit().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current text rather than s; any value that parses to zero,
                // such as "0" or "00", is cleared.
                String limit = getView().getLimit().getText().toString().trim();
                // Empty text returns early, which also ends the second call that setText("") below
                // triggers.
                if (TextUtils.isEmpty(limit)) {
                    return;
                }
                // Example: typing "0" parses to 0 and empties the field, so a count cannot start
                // at zero; "07" parses to 7 and stays.
                if (Integer.valueOf(limit) == 0) {
                    getView().getLimit().setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData(Intent intent) {
        // -1 is the value sent when no brand or price is picked; onActivityResult falls back to it
        // when a picker returns an empty choice, and it keeps passLocalCheck's key checks
        // satisfied.
        params.put("brand", "-1");
        params.put("price", "-1");
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; each picker is started for result with its own request code,
        // which onActivityResult switches on.
        if (v.getId() == R.id.rl_city) {
            toSelectCityActivity();
        } else if (v.getId() == R.id.rl_brand) {
            toBrandActivity();
        } else if (v.getId() == R.id.rl_price) {
            toPriceActivity();
        } else if (v.getId() == R.id.bt_confirm_submit) {
            submit();//提交
        }
    }

    private void toSelectCityActivity() {
        Intent intent = new Intent(mContext, SelectCityActivity.class);
        // Request code 1 is handled by case 1 of onActivityResult, which reads the "city_out"
        // extra.
        mContext.startActivityForResult(intent, 1);
    }

    private void toBrandActivity() {
        // Request code 2 matches case 2, which reads a brand object from the "resultVo" extra.
        CSTCheckBoxBrandActivity.goCSTCheckBoxBrandActivity(mContext, 2);
    }

    private void toPriceActivity() {
        // Request code 3 matches case 3, which reads a map from the "result" extra.
        CSTSelectLocalConditionActivity.goSelectLocalConditionActivity(mContext, CSTSelectLocalConditionActivity.ConditionType.PRICE, 3);
    }

    private void submit() {
        // Stops with a toast before any network call when the form is incomplete.
        if (!passLocalCheck()) {//本地效验
            return;
        }
        // pushCount is read from the field at submit time rather than tracked while typing; by
        // this point it has passed the at-least-5 check.
        params.put("pushCount", getView().getLimit().getText().toString().trim());
        CarHttpClient.getInstance().post(ConfigUrl.CAR_QIUGOU_SUB_CON_ADD_URL, params, new JsonCallback<CarClueAddVo>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The busy state set before the request is sent is cleared in both onError and
                // onResponse.
                mContext.setOnBusy(true);
            }

            @Override
            public void onError(int errorType, Exception e) {
                mContext.setOnBusy(false);
                WBToast.make(mContext, "添加失败", Style.ALERT).show();
            }

            @Override
            public void onResponse(CarClueAddVo response) {
                mContext.setOnBusy(false);
                // Only respCode 0 counts as success: the activity returns RESULT_OK to its caller
                // and closes, while any other code keeps the form open and shows the server's
                // message.
                if (response.getRespCode() == 0) {
                    mContext.setResult(Activity.RESULT_OK);//添加成功
                    mContext.finish();
                } else {
                    WBToast.make(mContext, response.getErrMsg(), Style.ALERT).show();
                }
            }
        });
    }

    /**
     * 选择城市，品牌，价格的回调结果
     */
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code other than RESULT_OK leaves both the label and params unchanged, so an
        // earlier choice survives a cancelled picker.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    City city = (City) data.getSerializableExtra("city_out");
                    getView().getCityTv().setText(city.getName());
                    // cityId is set only here, so passLocalCheck rejects submission until a city
                    // has been picked.
                    params.put("cityId", city.getId());
                    params.put("cityName", city.getName());
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    CarBrandInfoVo brandInfo = (CarBrandInfoVo) data.getSerializableExtra("resultVo");
                    getView().getBrandTv().setText(brandInfo.brandName);
                    // An empty brand name falls back to -1 in params, while the label still shows
                    // the empty name.
                    if (!TextUtils.isEmpty(brandInfo.brandName)) {
                        params.put("brand", brandInfo.brandName);
                    } else {
                        params.put("brand", "-1");
                    }
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // The price picker returns a map holding the display text under "resultText"
                    // and the value sent to the server under "resultValue".
                    HashMap<String, Object> priceMap = (HashMap<String, Object>) data.getSerializableExtra("result");
                    getView().getPriceTv().setText((CharSequence) priceMap.get("resultText"));
                    String value = (String) priceMap.get("resultValue");
                    // An empty value maps back to -1, the same as the initial default.
                    if (!TextUtils.isEmpty(value)) {
                        params.put("price", value);
                    } else {
                        params.put("price", "-1");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 本地效验
     */
    private boolean passLocalCheck() {
        // Checks run in order and stop at the first failure, so each attempt shows only one toast.
        if (!params.containsKey("cityId")) {
            WBToast.make(mContext, R.string.clue_management_clue_add_check_city_error, Style.ALERT).show();
            return false;
        }
        if (!params.containsKey("brand")) {
            WBToast.make(mContext, R.string.clue_management_clue_add_check_brank_error, Style.ALERT).show();
            return false;
        }
        if (!params.containsKey("price")) {
            WBToast.make(mContext, R.string.clue_management_clue_add_check_price_error, Style.ALERT).show();
            return false;
        }
        // Example: "3" passes the empty check but fails the next one with the count-number error,
        // while "5" and above pass both.
        if (TextUtils.isEmpty(getView().getLimit().getText().toString().trim())) {
            WBToast.make(mContext, R.string.clue_management_clue_add_check_count_error, Style.ALERT).show();
            return false;
        }
        if (Integer.parseInt(getView().getLimit().getText().toString().trim()) < 5) {
            WBToast.make(mContext, R.string.clue_management_clue_add_check_count_number_error, Style.ALERT).show();
            return false;
        }
        return true;
    }
}
