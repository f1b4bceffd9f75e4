/*
 * Drives the screen for adding a car-collection lead. Each tappable row opens a picker for brand,
 * color, mileage, age or price, and the picker's result comes back through onActivityResult. That
 * method shows the chosen text on the view and stores a request value in the shared params map.
 * Submitting checks that every picker has written its key and that the count field is filled, then
 * sends params plus the trimmed count as a GET request. On a zero response code it hands the
 * server's data back to the caller and closes the activity. Color is the one picker that needs a
 * network call first, fetching the color list before SelectColorActivity opens, and every toast
 * and navigation casts mContext to Activity, so the context given must be an Activity.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarPublishBrandActivity;
import air.com.wuba.cardealertong.car.activity.SelectColorActivity;
import air.com.wuba.cardealertong.car.activity.component.CarSelectNormalActivity;
import air.com.wuba.cardealertong.car.interfaces.CarAddClueView;
import air.com.wuba.cardealertong.car.model.CarNormalInfoVo;
import air.com.wuba.cardealertong.car.model.ColorListVo;
import air.com.wuba.cardealertong.car.model.vo.CarBrandInfoVo;
import air.com.wuba.cardealertong.car.model.vo.CarClueAddVo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.NetworkDetection;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 收车添加线索prxoy
 * 
 */
public class CarCollectAddClueProxy extends CustomProxy<CarAddClueView> {

    /** 品牌选择 */
    private static final int Brand_REQUEST_CODE = 2001;

    /** 颜色选择 */
    private static final int COLOR_REQUEST_CODE = 2002;

    /** 表显里程选择 */
    private static final int MILES_REQUEST_CODE = 2003;

    /** 车龄选择 */
    private static final int AGE_REQUEST_CODE = 2004;

    /** 售车价格 */
    private static final int PRICE_REQUEST_CODE = 20005;

    /**
     * Request parameters built up across picker results. checkSelected tests only whether a key is
     * present, so a "不限" choice, stored as an empty string, still counts as selected. Keys are
     * only added or overwritten, never removed, so picking again replaces the earlier value.
     */
    private HashMap<String, String> params = new HashMap<String, String>();

    /**
     * Seeds the map with the current user's uid and default city id before any picker runs, so
     * every submission carries them.
     */
    public CarCollectAddClueProxy(Handler proxyCallbackHandler, Context context, CarAddClueView view) {
        super(proxyCallbackHandler, context, view);
        params.put("uid", String.valueOf(User.getInstance().getUid()));
        params.put("cityid", String.valueOf(User.getInstance().getCityDefaultID()));
    }

    /**
     * 点击事件入口方法
     */
    public void onClick(int id) {
        // Routes taps by view id, and ids not listed are ignored. Each picker case starts an
        // activity for result, except the color row, which first fetches the color list.
        switch (id) {
            case R.id.car_collect_xs_brand_layout:
                onBrankSelected();
                break;
            case R.id.car_collect_xs_color_layout:
                onColorSelected();
                break;
            case R.id.car_collect_xs_age_layout:
                onAgeSelected();
                break;
            case R.id.car_collect_xs_miles_layout:
                onMilesSelected();
                break;
            case R.id.car_collect_xs_price_layout:
                onPriceSelected();
                break;
            case R.id.clue_publish_btn:
                onButtonClick();
                break;
        }

    }

    /**
     * Attaches the count watcher. EditTextWatchr reads the view's EditText in its constructor, so
     * this must run once the view can return it, and calling it again adds a second watcher.
     */
    public void onInitInput() {
        getView().getEditText().addTextChangedListener(new EditTextWatchr());
    }

    /**
     * 页面跳转返回
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only when the picker returned RESULT_OK with data. A cancelled
        // picker leaves params unchanged, so checkSelected still reports that field as missing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case Brand_REQUEST_CODE: // 品牌选择
                    CarBrandInfoVo mBrankVo = (CarBrandInfoVo) data.getSerializableExtra("resultVo");
                    // When a series was chosen, the label joins the brand and series names;
                    // otherwise only the brand name is shown.
                    if (mBrankVo.lineName != null) {
                        getView().onBrandSelectResult(mBrankVo.brandName + mBrankVo.lineName);
                    } else {
                        getView().onBrandSelectResult(mBrankVo.brandName);
                    }

                    params.put("brand", mBrankVo.brandVid);
                    // chexi gets the series id only when a series name came back. A brand-only
                    // pick stores an empty chexi, so the key is still sent.
                    params.put("chexi", mBrankVo.lineName == null ? "" : mBrankVo.lineVid);
                    break;
                case COLOR_REQUEST_CODE: // 颜色选择
                    ColorListVo.ColorItemBean mColorVo = (ColorListVo.ColorItemBean) data.getSerializableExtra("resultVo");
                    params.put("color", String.valueOf(mColorVo.getV()));
                    getView().onColorSelectResult(mColorVo.getText());
                    break;
                case MILES_REQUEST_CODE: // 行驶里程
                    CarNormalInfoVo mMileVo = (CarNormalInfoVo) data.getSerializableExtra("resultVo");
                    // Only the text before "万" is passed to getMilesValue; for a text such as "3万"
                    // the split yields "3". "不限" sends an empty value.
                    params.put("rundistance",
                            "不限".equals(mMileVo.getText()) ? "" : getMilesValue(mMileVo.getText().split("万")[0]));
                    // Underscores in the picker text are shown as hyphens, so "3_5" displays as
                    // "3-5".
                    getView().onMilesSelectResult(mMileVo.getText().replace("_", "-"));
                    break;
                case AGE_REQUEST_CODE: // 车龄
                    CarNormalInfoVo mAgeVo = (CarNormalInfoVo) data.getSerializableExtra("resultVo");
                    // Follows the mileage pattern, splitting at "年" and converting the first part
                    // through getYearsValue.
                    params.put("year",
                            "不限".equals(mAgeVo.getText()) ? "" : getYearsValue(mAgeVo.getText().split("年")[0]));
                    getView().onAgeSelectResult(mAgeVo.getText().replace("_", "-"));
                    break;
                case PRICE_REQUEST_CODE: // 价格
                    CarNormalInfoVo mPriceVo = (CarNormalInfoVo) data.getSerializableExtra("resultVo");
                    // Follows the mileage pattern, splitting at "万" and converting the first part
                    // through getPriceValue.
                    params.put("price",
                            "不限".equals(mPriceVo.getText()) ? "" : getPriceValue(mPriceVo.getText().split("万")[0]));
                    getView().onPriceSelectResult(mPriceVo.getText().replace("_", "-"));
                    break;
            }
        }
    }

    /**
     * 选择车辆品牌
     */
    private void onBrankSelected() {
        Intent intent = new Intent(mContext, CarPublishBrandActivity.class);
        // The brand picker is started with clueTag set. Its CarBrandInfoVo comes back in the
        // "resultVo" extra under Brand_REQUEST_CODE.
        intent.putExtra("clueTag", true);
        ((Activity) mContext).startActivityForResult(intent, Brand_REQUEST_CODE);
    }

    /**
     * 颜色选择
     * 
     */
    private void onColorSelected() {
        doGetColorList();
    }

    /**
     * 行驶里程选择
     */
    private void onMilesSelected() {
        // The chosen entry comes back as a CarNormalInfoVo in the "resultVo" extra, read by
        // onActivityResult under MILES_REQUEST_CODE.
        CarSelectNormalActivity.goThisActivity(mContext, R.array.miles_array, "行使里程", MILES_REQUEST_CODE);
    }

    /**
     * 车龄选择
     */
    private void onAgeSelected() {
        CarSelectNormalActivity.goThisActivity(mContext, R.array.age_array, "车龄", AGE_REQUEST_CODE);

    }

    /**
     * 价格选择
     */
    private void onPriceSelected() {

        CarSelectNormalActivity.goThisActivity(mContext, R.array.price_array, "转让价格", PRICE_REQUEST_CODE);
    }

    /**
     * 线索添加按钮点击
     */
    private void onButtonClick() {

        // Validation runs before the network check, so a missing field is reported even when
        // offline.
        if (checkSelected()) {
            if (!NetworkDetection.getIsNetworkConnected(mContext)) {
                getView().showNoNetView();
                return;
            }

            // The count is read at submit time rather than stored on each keystroke, and it is
            // trimmed; checkSelected has already rejected empty text.
            params.put("count", getView().getEditText().getText().toString().trim());

            Logger.d(getTag(), "paramers:--" + params.toString());
            HttpClient client = new HttpClient();
            // The built-up map is converted to RequestParams and sent as the GET query.
            RequestParams requestParams = getRequestParamsFromMap(params);
            client.get(Config.CAR_COLLECTION_CLUE_ADD_URL, requestParams, new HttpResponse() {

                /**
                 * 请求开始前显示loadingview
                 */
                @Override
                public void onStart() {
                    super.onStart();
                    getView().showLoadingView();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The loading view is dismissed first on both the success and failure paths,
                    // so it does not stay up after a response.
                    getView().dismissLoadingView();
                    try {
                        // Any exception while decoding or parsing shows the generic add-failure
                        // message instead of crashing. This includes a null result from an empty
                        // body.
                        String result = new String(responseBody, "UTF-8");
                        Logger.d(CarCollectAddClueProxy.this.getTag(), "result:" + result);
                        CarClueAddVo rv = new Gson().fromJson(result, CarClueAddVo.class);
                        // A zero respCode is the only success; any other code shows the server's
                        // errMsg.
                        if (rv.getRespCode() == 0) { // 成功
                            onSubmitSuccess(rv);
                        } else {
                            Crouton.makeText((Activity) mContext, rv.getErrMsg(), Style.ALERT).show();
                        }
                    } catch (Exception e) {
                        Crouton.makeText((Activity) mContext, mContext.getString(R.string.common_add_fail), Style.ALERT)
                                .show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    getView().dismissLoadingView();
                    Crouton.makeText((Activity) mContext, mContext.getString(R.string.common_add_fail), Style.ALERT)
                            .show();
                }

                /**
                 * 添加成功之后一系列操作
                 */
                private void onSubmitSuccess(CarClueAddVo vo) {
                    Crouton.makeText((Activity) mContext, mContext.getString(R.string.common_add_success),
                            Style.SUCCESS).show();

                    Intent intent = new Intent();
                    // The server's respData goes back to the caller under "carClueConditionVo"
                    // before the activity finishes.
                    intent.putExtra("carClueConditionVo", vo.getRespData());
                    // 返回码为3  收车添加线索成功
                    ((Activity) mContext).setResult(3, intent);
                    ((Activity) mContext).finish();
                }

            });

        }
    }

    /**
     * 参数检验
     * 
     * @return 参数完成
     */
    private boolean checkSelected() {
        // Checks run in picker order and stop at the first missing key, so each tap shows only one
        // message.
        if (!params.containsKey("brand")) {
            Crouton.makeText((Activity) mContext, R.string.car_management_clue_add_check_brank_error, Style.ALERT)
                    .show();
            return false;
        }

        if (!params.containsKey("color")) {
            Crouton.makeText((Activity) mContext, R.string.car_management_clue_add_check_color_error, Style.ALERT)
                    .show();
            return false;
        }

        if (!params.containsKey("rundistance")) {
            Crouton.makeText((Activity) mContext, R.string.car_management_clue_add_check_miles_error, Style.ALERT)
                    .show();
            return false;
        }

        if (!params.containsKey("year")) {
            Crouton.makeText((Activity) mContext, R.string.car_management_clue_add_check_age_error, Style.ALERT).show();
            return false;
        }

        if (!params.containsKey("price")) {
            Crouton.makeText((Activity) mContext, R.string.car_management_clue_add_check_price_error, Style.ALERT)
                    .show();
            return false;
        }

        // This is checked on the raw text; the trimmed value is taken later in onButtonClick.
        if (TextUtils.isEmpty(getView().getEditText().getText().toString())) {
            Crouton.makeText((Activity) mContext, R.string.car_management_clue_add_check_count_error, Style.ALERT)
                    .show();
            return false;
        }

        return true;
    }

    /**
     * 获取颜色列表
     */
    private void doGetColorList() {

        // When offline, nothing is fetched: the no-network view is shown and the color picker is
        // not opened.
        if (!NetworkDetection.getIsNetworkConnected(mContext)) {
            getView().showNoNetView();
            return;
        }

        HttpClient client = new HttpClient(true);
        client.get(Config.CAR_CLUE_ADD_COLOR_URL, new HttpResponse() {

            /**
             * 获取颜色列表前显示加载动画
             */
            @Override
            public void onStart() {
                super.onStart();
                getView().showLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                getView().dismissLoadingView();
                try {
                    String colorJson = new String(responseBody, "UTF-8");
                    Logger.d(CarCollectAddClueProxy.this.getTag(), "result-color:" + colorJson);
                    ColorListVo vo = new Gson().fromJson(colorJson, ColorListVo.class);
                    if (vo.getRespCode() != 0) {
                        Crouton.makeText((Activity) mContext, vo.getErrMsg(), Style.ALERT).show();
                    } else {

                        // The parsed list is handed to SelectColorActivity in the "jsonStr" extra.
                        // The pick comes back to onActivityResult under COLOR_REQUEST_CODE, where
                        // getV fills params and getText fills the label.
                        Intent intent = new Intent(mContext, SelectColorActivity.class);
                        intent.putExtra("jsonStr", vo);
                        ((Activity) mContext).startActivityForResult(intent, COLOR_REQUEST_CODE);

                    }
                } catch (Exception e) {
                    // Decoding and parsing errors end with the same failure toast as a transport
                    // failure.
                    Crouton.makeText((Activity) mContext, "获取颜色列表失败", Style.ALERT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                getView().dismissLoadingView();
                Crouton.makeText((Activity) mContext, "获取颜色列表失败", Style.ALERT).show();
            }

        });
    }

    /**
     * 处理售卖数量
     */
    private class EditTextWatchr implements TextWatcher {

        /**
         * Captured once at construction and used both to read and to rewrite the text.
         */
        private EditText mET;

        public EditTextWatchr() {
            mET = getView().getEditText();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself instead of s and trims it. The setText calls below re-enter
            // this callback with the new text, which then goes through the same checks.
            String mInput = mET.getText().toString().trim();

            if (!TextUtils.isEmpty(mInput)) {
                // Everything from the first dot on is dropped, so "12.5" becomes "12". The
                // re-entered call then sees "12" and keeps it.
                if (mInput.indexOf(".") != -1) {
                    mET.setText(mInput.substring(0, mInput.indexOf(".")));
                } else {
                    // Integer.valueOf throws for digits beyond int range or non-numeric text;
                    // such input is no zero, so it is kept as typed.
                    try {
                        int text = Integer.valueOf(mInput);
                        // A value that parses to zero, such as "0" or "00", clears the field; "05"
                        // parses to 5 and is kept.
                        if (text == 0) {
                            mET.setText("");
                        }
                    } catch (Exception e) {
                    }
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }
}
