/*
 * Drives the quick "JiQiu" publish form: it attaches listeners to the widgets exposed by
 * CSTJiQiuView, checks the typed fields, packs them into a CarQuickPublishVO and posts them to the
 * server. State is shared with the fragment through its fields currentCity, maxChars, publishCount
 * and _currentUploadData, which the handlers here read and write. A publish click runs
 * clearRedBorder, then getPublishData (which validates), then uploadQuickPublish, whose success
 * branch caches the sent data and tells the activity. getPublishCount separately asks the server
 * for the remaining post count and hands it to the fragment. init must run once the view is
 * attached, since every listener is reached through getView().
 */
package car.wuba.saas.publish.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.activity.CSTQuickPublishActivity;
import car.wuba.saas.publish.bean.CarQuickPublishVO;
import car.wuba.saas.publish.common.ConfigUrl;
import car.wuba.saas.publish.fragment.CSTJiQiuFragment;
import car.wuba.saas.publish.interfaces.CSTJiQiuView;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;

import okhttp3.Request;

public class CSTJiQiuPresenter extends BasePresenter<CSTJiQiuView> implements OnClickListener {
    /**
     * Runtime simple class name, used as the log tag by every log call here.
     */
    private String TAG = getClass().getSimpleName();

    //定义Fragment
    private CSTJiQiuFragment mfragment;
    /**
     * Set once in the constructor by casting the fragment's host activity, so the fragment must be
     * hosted by CSTQuickPublishActivity or construction throws ClassCastException.
     */
    private CSTQuickPublishActivity activity;

    /**
     * 城市选择所处的点击事件
     */
    private OnClickListener cityChooseHandler = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // 收起输入软键盘
            InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMgr != null) {
                inputMgr.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
            getView().getCityChooser().setVisibility(View.VISIBLE);
        }
    };

    /**
     * 确定所选城市所处的点击事件
     */
    private OnClickListener cityChooseDoneHandler = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The wheel's selection is written to the fragment only when it is not null. The label
            // and currentCity keep their old values together in that case, since getPublishData
            // needs currentCity to be non-null.
            if (getView().getCityWheel().getSelectedCity() != null) {
                mfragment.currentCity = getView().getCityWheel().getSelectedCity();
                getView().getCityLabel().setText(mfragment.currentCity.getName());
            }
            getView().getCityChooser().setVisibility(View.INVISIBLE);
        }
    };

    /**
     * 内容输入框所处的监听事件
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
            // Shows how many characters are left, as maxChars minus the current length; with
            // maxChars 200 and 205 typed it shows -5, and the negative case is rejected later by
            // checkDataValidation.
            getView().getCountTxt().setText(String.valueOf(mfragment.maxChars - getView().getContent().getText().length()));
        }
    };

    /**
     * 构造方法
     */
    public CSTJiQiuPresenter(CSTJiQiuFragment jiqiuFragment) {
        mfragment = jiqiuFragment;
        // Reads the host activity at construction time, so the presenter must be built after the
        // fragment is attached.
        this.activity = (CSTQuickPublishActivity) mfragment.getActivity();
    }

    /**
     * 初始化页面以及页面监听
     */
    public void init() {
        //设置所有的控件监听
        setLisenter();

    }

    /**
     * 设置所有的监听事件
     */
    private void setLisenter() {
        //点击切换城市
        getView().getCitybar().setOnClickListener(cityChooseHandler);
        //点击获取取消选择城市
        getView().getCityChooser().setOnClickListener(this);
        //发帖内容变化监听
        getView().getContent().addTextChangedListener(contentTextChangeHandler);
        //发布点击事件
        getView().getFaBu().setOnClickListener(this);
        //城市选择完成点击事件
        getView().getCityDoneBtn().setOnClickListener(cityChooseDoneHandler);
        //城市选择取消点击事件
        getView().getCityBg().setOnClickListener(this);

    }

    /**
     * Shared handler for the chooser container, the publish button and the chooser background; a
     * click whose id matches neither branch, such as the chooser container's own, does nothing.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.car_quick_publish_jiqiu_city_choose_background) {
            getView().getCityChooser().setVisibility(View.INVISIBLE);
        } else if (i == R.id.car_quick_publish_jiqiu_fabubtn) {
            // Borders are reset before validating so only the field that fails this attempt is
            // left outlined in red.
            clearRedBorder();
            CarQuickPublishVO datas = getPublishData();
            if (datas != null) {
                // 代表急求
                datas.setPublishType(0);
                // Kept on the fragment so the success callback can cache this same object after
                // the server accepts it.
                mfragment._currentUploadData = datas;
                uploadQuickPublish(datas);
            }

        }
    }

    /**
     * 恢复所有边框为默认状态
     */
    private void clearRedBorder() {
        getView().getContent().setBackgroundResource(R.drawable.publish_quick_publish_edit_bg);
        getView().getCityLabel().setBackgroundResource(0);
        getView().getNameTxt().setBackgroundResource(0);
        getView().getPhoneTxt().setBackgroundResource(0);
    }

    /**
     * Returns null when any check fails, after the failing check has already shown its toast;
     * otherwise copies the city id and name from currentCity and the name, phone and content text
     * from the view.
     */
    public CarQuickPublishVO getPublishData() {
        if (!checkDataValidation()) {
            return null;
        }
        CarQuickPublishVO da = new CarQuickPublishVO();
        da.setPublishCity(mfragment.currentCity.getId());
        da.setUserName(getView().getNameTxt().getText().toString());
        da.setTelNumber(getView().getPhoneTxt().getText().toString());
        da.setInfo(getView().getContent().getText().toString());
        da.setPublishCityName(mfragment.currentCity.getName());
        return da;
    }

    /**
     * 校验输入框内的数据的合法性
     */
    private boolean checkDataValidation() {
        if (getView().getContent().getText().toString().length() == 0) {
            WBToast.make(activity, activity.getString(R.string.publish_alert_content), Style.ALERT)
                    .show();
            getView().getContent().setBackgroundResource(R.drawable.red_edittext_border_background);
            return false;
        }
        if (getView().getContent().getText().toString().length() > mfragment.maxChars) {
            WBToast.make(activity, activity.getString(R.string.publish_alert_chars_cross), Style.ALERT)
                    .show();
            getView().getContent().setBackgroundResource(R.drawable.red_edittext_border_background);
            return false;
        }
        // This tests the label text, not currentCity, so a label that shows text while currentCity
        // is null would pass here and fail in getPublishData.
        if (getView().getCityLabel().getText().toString().length() == 0) {
            WBToast.make(activity, activity.getString(R.string.publish_alert_city), Style.ALERT).show();
            getView().getCityLabel().setBackgroundResource(R.drawable.red_edittext_border_background);
            return false;
        }
        if (getView().getNameTxt().getText().toString().length() == 0) {
            WBToast.make(activity, activity.getString(R.string.publish_alert_name), Style.ALERT)
                    .show();
            getView().getNameTxt().setBackgroundResource(R.drawable.red_edittext_border_background);
            return false;
        }
        // Together with the next check, the name must be 1 to 5 characters; a 6-character name is
        // stopped here before the character test runs.
        if (getView().getNameTxt().getText().toString().length() > 5) {
            WBToast.make(activity, activity.getString(R.string.publish_alert_name_rule), Style.ALERT)
                    .show();
            getView().getNameTxt().setBackgroundResource(R.drawable.red_edittext_border_background);
            return false;
        }
        // Each character must fall in the range U+4E00 to U+9FA5, so letters, digits, spaces or
        // mixed input fail.
        if (!getView().getNameTxt().getText().toString().matches("^[\u4e00-\u9fa5]+$")) {
            WBToast.make(activity, activity.getString(R.string.publish_alert_name_rule), Style.ALERT)
                    .show();
            getView().getNameTxt().setBackgroundResource(R.drawable.red_edittext_border_background);
            return false;
        }
        if (getView().getPhoneTxt().getText().toString().length() == 0) {
            WBToast.make(activity, activity.getString(R.string.publish_alert_phone_null), Style.ALERT)
                    .show();
            getView().getPhoneTxt().setBackgroundResource(R.drawable.red_edittext_border_background);
            return false;
        }
        // Requires exactly 11 digits starting with 13, 14, 15, 17 or 18; a number starting 16 or
        // one with 10 digits fails.
        if (!getView().getPhoneTxt().getText().toString().matches("^(13|14|15|17|18)\\d{9}$")) {
            WBToast.make(activity, activity.getString(R.string.publish_alert_phone_rule), Style.ALERT)
                    .show();
            getView().getPhoneTxt().setBackgroundResource(R.drawable.red_edittext_border_background);
            return false;
        }
        // Checked last, with no border to highlight, so field errors are reported before running
        // out of posts.
        if (mfragment.publishCount <= 0) {
            WBToast.make(activity, activity.getString(R.string.publish_count_no_more), Style.ALERT).show();
            return false;
        }
        return true;
    }

    /**
     * Builds the form map from data plus the current user's uid and fixed values, then posts it;
     * onBefore and onAfter switch the fragment's busy state on and off around the request.
     */
    public void uploadQuickPublish(CarQuickPublishVO data) {
        User user = User.getInstance();

        String url = ConfigUrl.BASE_URL + "/ershouche/fastpost";

        HashMap param = new HashMap<>();
        param.put("Source", "21");
        param.put("DispCateID", "41891");
        param.put("DispLocalID", data.getPublishCity());// 城市ID
        param.put("Content", data.getInfo());
        param.put("UserID", String.valueOf(user.getUid()));
        param.put("Phone", data.getTelNumber());
        param.put("IsBiz", "true");
        param.put("Pic", data.getImageUrls());
        param.put("PostSourceID", "31");
        // 代表急求
        param.put("jqjsleixing", data.getPublishType() == 0 ? "678460" : "678461");
        param.put("name", data.getUserName());

        Log.d(TAG, "uploadQuickPublish:" + param);

        CarHttpClient.getInstance().post(url, param, new JsonCallback<String>() {


            @Override
            public void onBefore(Request request) {
                mfragment.setOnBusy(true, activity.getString(R.string.publish_loading_upload_tip));
            }

            @Override
            public void onAfter() {
                mfragment.setOnBusy(false);
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                Logger.d(TAG, "Exception:" + exception.getMessage());
                WBToast.make(activity, activity.getString(R.string.publish_fail_common_error),
                        Style.ALERT).show();
            }

            @Override
            public void onResponse(String result) {
                Logger.d(TAG, "response:" + result);
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // fastjson's getIntValue yields 0 when respCode is absent, so a reply without
                    // respCode is treated as success here.
                    if (jsonObject.getIntValue("respCode") == 0) {
                        // 缓存本次发布的数据
                        User selfUser = User.getInstance();
                        // The cache key is the fixed prefix plus the uid, so each user keeps one
                        // cached entry that each later success overwrites; it stores
                        // _currentUploadData, which is the same object as data when the call comes
                        // from onClick.
                        SharedPreferencesUtil.getInstance(activity).setString(
                                "carquickpublishcache" + String.valueOf(selfUser.getUid()),
                                JsonParser.parseToJson(mfragment._currentUploadData));

                        activity.publishSuccess();

                    } else {
                        // Server text is preferred in this order: errMsg, then respData, then the
                        // generic failure string.
                        if (jsonObject.containsKey("errMsg")) {
                            WBToast.make(activity, jsonObject.getString("errMsg"), Style.ALERT)
                                    .show();
                        } else if (jsonObject.containsKey("respData")) {
                            WBToast.make(activity, jsonObject.getString("respData"), Style.ALERT)
                                    .show();
                        } else {
                            WBToast.make(activity,
                                    activity.getString(R.string.publish_fail_server), Style.ALERT)
                                    .show();
                        }

                    }
                } catch (Exception e) {
                    // Any exception thrown while parsing or handling the reply ends here with the
                    // generic server-failure toast.
                    Logger.e(TAG, "Exception:" + e.getMessage());
                    WBToast.make(activity, activity.getString(R.string.publish_fail_server),
                            Style.ALERT).show();
                }
            }
        });

    }


    // 获取当日剩余发帖数
    public void getPublishCount() {
        User user = User.getInstance();
        String url = ConfigUrl.GETREMAIN;

        HashMap<String, String> m = new HashMap<String, String>();
        m.put("uid", String.valueOf(user.getUid()));
        CarHttpClient.getInstance().post(url, m, new JsonCallback<String>() {


            @Override
            public void onError(int errorCode, Exception exception) {
                Logger.d(TAG, "Exception:" + exception.getMessage());
                WBToast.make(activity, activity.getString(R.string.publish_fail_common_error), Style.ALERT)
                        .show();
            }

            @Override
            public void onResponse(String result) {
                Logger.d(TAG, "response:" + result);
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    if (jsonObject.getIntValue("respCode") == 0) {
                        int remaining = jsonObject.getIntValue("respData");
                        mfragment.setContentHint(remaining);
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "Exception:" + e.getMessage());
                    WBToast.make(activity, activity.getString(R.string.publish_fail_server), Style.ALERT)
                            .show();
                }
            }
        });
    }


}
