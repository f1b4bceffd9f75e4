/*
 * Shows the signed-in buyer's profile: avatar, member id, name, phone, buy and sell cities, and
 * the member level passed in by the caller's intent. On create it binds the views, builds the
 * photo picker and requests the profile with request code 16012. The BaseUi response hooks route
 * the result to showPersonalInfo, which also stores the phone in UserInfoHelper so that onResume
 * can show it again after another screen changes it. Clicks on the label rows open edit screens,
 * and the city pickers report back through onActivityResult. A picked avatar is uploaded directly
 * through HttpClient and redrawn from the URL the server returns.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.base.widget.PhotoPicker;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.PersonalInfoBean;
import com.solrino.buyerphone.bean.RespAvatarUrlBean;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.http.HttpClient;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.http.ResponseCallback;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.StringUtil;
import com.solrino.library.util.ToastUtil;
import com.solrino.library.imageloader.ImageLoader2;
import com.solrino.library.imageloader.option.ImageRequestBuilder;
import com.solrino.library.imageloader.transform.RoundedImageProcessor;

import java.util.HashMap;

/**
 * 个人信息页面
 */
@Route(path = "/App/PersonalInfo")
public class UiPersonalInfo extends BaseUi {
    private ImageView backButton;
    private TextView avatarLabel;
    private ImageView avatarImage;
    private TextView memberIdText;
    private TextView memberNameText;
    private TextView phoneLabel;
    private TextView phoneText;
    private TextView buyCarCityLabel;
    private TextView buyCarCityText;
    private TextView sellCarCityLabel;
    private TextView sellCarCityText;
    private TextView passwordLabel;
    private TextView memberLevelText;
    private TextView myQrCodeLabel;

    /**
     * Created in initData. It gets the first look at every activity result, before the city
     * request codes are checked.
     */
    private PhotoPicker avatarPicker;

    /**
     * Each code pairs a city-selection launch in onClick with its branch in onActivityResult, so a
     * new picker needs a distinct value in both places.
     */
    private static final int buyCityRequestCode = 101;
    private static final int sellCityRequestCode = 102;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initListener, because the listeners attach to the views found
        // there. initData builds the picker before any avatar click can reach it.
        setContentView(R.layout.ui_personal_info_layout);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The phone is read from UserInfoHelper rather than from the view. A number stored there
        // by another screen therefore shows on return, while an empty stored value leaves the
        // current text in place.
        String userPhone = UserInfoHelper.getInstance(getApplicationContext()).getUserPhone();
        setTextIfNotEmpty(phoneText, StringUtils.phoneNoDecode(userPhone));
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.id_personal_info_iv_back);
        avatarLabel = findViewById(R.id.id_personal_info_tv_avatar_prefix);
        avatarImage = findViewById(R.id.id_personal_info_iv_avatar);
        memberIdText = findViewById(R.id.id_personal_info_tv_member_id);
        memberNameText = findViewById(R.id.id_personal_info_tv_member_name);
        phoneLabel = findViewById(R.id.id_personal_info_tv_phone_prefix);
        phoneText = findViewById(R.id.id_personal_info_tv_phone);
        buyCarCityLabel = findViewById(R.id.id_personal_info_tv_buy_car_city_prefix);
        buyCarCityText = findViewById(R.id.id_personal_info_tv_buy_car_city);
        sellCarCityLabel = findViewById(R.id.id_personal_info_tv_sell_car_city_prefix);
        sellCarCityText = findViewById(R.id.id_personal_info_tv_sell_car_city);
        passwordLabel = findViewById(R.id.id_personal_info_tv_password_prefix);
        myQrCodeLabel = findViewById(R.id.id_personal_info_tv_my_qr_code_prefix);

        memberLevelText = findViewById(R.id.id_personal_info_tv_member_level_content);
        // The level comes only from the caller's "level" extra. This screen never fetches or falls
        // back to another value.
        String level = getIntent().getStringExtra("level");
        memberLevelText.setText(level);
    }

    @Override
    protected void initData() {
        avatarPicker = new PhotoPicker(this, true);
        loadPersonalInfo();
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        avatarLabel.setOnClickListener(this);
        phoneLabel.setOnClickListener(this);
        buyCarCityLabel.setOnClickListener(this);
        sellCarCityLabel.setOnClickListener(this);
        passwordLabel.setOnClickListener(this);
        myQrCodeLabel.setOnClickListener(this);
    }

    private void loadPersonalInfo() {
        // The dialog opened here is closed in both handleResponseData and handleResponseError.
        showCommonProgressDialog(true);
        // 16012 is the id that handleResponseData and handleResponseError switch on, so changing
        // it means changing those cases too.
        requestHttpData(ApiConstants.Api.personalInfoUrl, 16012,
                "", false, PersonalInfoBean.class);
    }

    @Override
    public void handleResponseData(BaseRespBean baseRespBean, int logoId) {
        switch (logoId) {
            case 16012:
                cancelCommonProgressDialog();
                // The cast holds because PersonalInfoBean.class was given as the result class when
                // the request was made.
                PersonalInfoBean infoBean = (PersonalInfoBean) baseRespBean.getData();
                showPersonalInfo(infoBean);
                break;
            default:
                break;
        }
    }

    private void showPersonalInfo(PersonalInfoBean bean) {
        // Storing the mobile number first keeps the value that onResume reads in step with what
        // this method displays.
        UserInfoHelper.getInstance(getApplicationContext()).setUserPhone(bean.getMobile());
        loadAvatar(bean.getPicUrl());
        setTextIfNotEmpty(memberIdText, bean.getTvaId());
        setTextIfNotEmpty(memberNameText, bean.getLinkMan());
        setTextIfNotEmpty(phoneText, StringUtils.phoneNoDecode(bean.getMobile()));
        setTextIfNotEmpty(buyCarCityText, bean.getBuyCityName());
        setTextIfNotEmpty(sellCarCityText, bean.getSellCityName());
    }

    /**
     * Empty values are skipped rather than written, so a view keeps its layout default or earlier
     * text. For example, a blank buy city leaves buyCarCityText unchanged.
     */
    private void setTextIfNotEmpty(TextView textView, String value) {
        if (!StringUtils.isEmpty(value)) {
            textView.setText(value);
        }
    }

    @Override
    public void handleResponseError(String error, int logoId) {
        // The dialog is closed for every code, but only the profile load (16012) shows a toast.
        cancelCommonProgressDialog();
        switch (logoId) {
            case 16012:
                ToastUtil.showToast("数据获取异常，请稍后重试");
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker claims results of its own launches and returns true for them, which stops
        // this method before the request codes are checked.
        if (avatarPicker != null && avatarPicker.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        // A cancelled city selection leaves the displayed city as it was.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case buyCityRequestCode:
                if (data == null) {
                    return;
                }

                // The selection screen returns the chosen name in the "cityName" extra. Only the
                // displayed text changes here.
                buyCarCityText.setText(data.getStringExtra("cityName"));
                break;
            case sellCityRequestCode:
                if (data == null) {
                    return;
                }

                sellCarCityText.setText(data.getStringExtra("cityName"));
                break;
        }
    }

    private void uploadAvatar(String facePic) {
        // The map is filled before HeaderUtil.getHeaders reads it, because the headers are
        // computed from the same parameters that are posted.
        HashMap<String, String> param = new HashMap<>();
        param.put("sessionId", UserInfoHelper.getInstance(getApplicationContext()).getSessionId());
        param.put("facePic", facePic);
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .setRequestType(2)
                .setUrl(ApiConstants.Api.avatarUpdateUrl)
                .setRequestCode(16082)
                .setParams(param)
                .setHeaders(HeaderUtil.getHeaders(param))
                .setResultClass(RespAvatarUrlBean.class)
                .build();
        // Request code 16082 only appears as the logoId passed to this inline callback; BaseUi's
        // handlers never see it.
        HttpClient.getInstance().request(request, new ResponseCallback() {
            @Override
            public void onResponse(BaseGlobalBean data, int logoId) {
                cancelCommonProgressDialog();
                RespAvatarUrlBean bean = (RespAvatarUrlBean) data.getData();
                // The avatar is redrawn from the server's URL, not the local file path, so the
                // view matches what was stored.
                loadAvatar(bean.getFacePicUrl());
                ToastUtil.showToast("头像修改成功！");
            }

            @Override
            public void onFailure(Exception e, String response, int logoId) {
                cancelCommonProgressDialog();
                ToastUtil.showToast("头像修改失败！");
            }

            @Override
            public void onSessionInvalid(String errorMsg, int logoId) {
                cancelCommonProgressDialog();
                // An expired session is handed to BaseUi's handleSessionInvalid after the dialog
                // closes.
                handleSessionInvalid(errorMsg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.id_personal_info_iv_back) {
            finish();
        } else if (id == R.id.id_personal_info_tv_avatar_prefix) {
            avatarPicker.pickPhoto((s, s1) -> onAvatarPicked(s, s1));
        } else if (id == R.id.id_personal_info_tv_phone_prefix) {
            // The check reads the phone text on screen, not UserInfoHelper.
            if (TextUtils.isEmpty(phoneText.getText().toString())) {//如果没有绑定手机号，直接去身份认证页
                startTargetActivity("com.solrino.buyerphone.ui.UiPasswordAuthentication",
                        false, false, false, null, -1);
            } else {
                startTargetActivity("com.solrino.buyerphone.ui.UiMobileAuthentication",
                        false, false, false, null, -1);
            }
            trackEvent("SettingChangePhoneNumber");
        } else if (id == R.id.id_personal_info_tv_buy_car_city_prefix) {
            trackEvent("ProfileInfoBuyCity");
            Bundle bundle = new Bundle();
            bundle.putInt("selectType", 0);
            // The currently displayed city is passed as selectCity, and the result returns under
            // buyCityRequestCode.
            bundle.putString("selectCity", buyCarCityText.getText().toString());
            bundle.putBoolean("isNeedSave", true);
            startTargetActivity("com.solrino.buyerphone.ui.UiRegisterSelectCity",
                    false, true, false, bundle, buyCityRequestCode);
        } else if (id == R.id.id_personal_info_tv_sell_car_city_prefix) {
            Bundle bundle = new Bundle();
            // Unlike the buy-city row, only selectCity is passed here, and no tracking event is
            // sent.
            bundle.putString("selectCity", sellCarCityText.getText().toString());
            startTargetActivity("com.solrino.buyerphone.ui.UiSaleCity",
                    false, true, false, bundle, sellCityRequestCode);
        } else if (id == R.id.id_personal_info_tv_password_prefix) {
            startTargetActivity("com.solrino.buyerphone.ui.UiRevisePassword",
                    false, false, false, null, -1);
            trackEvent("SettingModifyPassword");
        } else if (id == R.id.id_personal_info_tv_my_qr_code_prefix) {
           //我的二维码
            ARouter.getInstance()
                    .build("/App/CommonWebViewActivity")
                    .withString("title", "我的二维码")
                    .withString("url", StringUtil.joinStr(ApiConstants.Api.qrCodeUrl, UserInfoHelper.getInstance(getContext()).getUserId()))
                    .navigation();
        }
    }

    /**
     * Only the local path is uploaded; the first picker value is ignored.
     */
    private void onAvatarPicked(String oss, String path) {
        uploadAvatar(path);
    }

    private void loadAvatar(String url) {
        // Loading goes through the application context. The same default drawable serves as
        // placeholder and error image, and the result is rounded.
        ImageLoader2.getInstance()
                .load(AppContext.getContext(), new ImageRequestBuilder(url)
                        .setPlaceholder(R.drawable.ux_module_base_photo_default)
                        .setErrorImage(R.drawable.ux_module_base_photo_default)
                        .setImageProcessor(new RoundedImageProcessor(getContext()))
                        .into(avatarImage)
                        .build());
    }
}
