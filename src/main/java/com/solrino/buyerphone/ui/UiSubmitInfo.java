/*
 * Runs a form where a user applies as an individual (applyType 1) or a merchant (applyType 2). The
 * radio group picks which field block is visible, while a city picker and PhotoView image slots
 * fill in values. On the next button, submit() checks the visible block and uploadSignRequest
 * posts the result as one JSON "req" plus a session id. handleMessageImpl reads the reply and, on
 * result 0, asks the host UiOnlineElectronicContract activity to move on. A separate path
 * downloads an authorization image on one worker thread and saves it on a second, with
 * messageHandler chaining the two steps by arg1 codes.
 */
package com.solrino.buyerphone.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dortefen.android.library.network.http.ServerSetting;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.city.CityProvider;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.base.widget.PhotoPicker;
import com.solrino.base.widget.PhotoView;
import com.solrino.base.widget.StepIndicatorHelper;
import com.solrino.buyerphone.R;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.fragment.BaseFragment;
import com.solrino.buyerphone.ui.bean.ReqUploadSign;
import com.solrino.buyerphone.ui.bean.RespGetAuctionData;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.util.UIUtils;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpCallback;
import com.solrino.library.http.HttpClient;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 申请参拍页面
 */
public class UiSubmitInfo extends BaseFragment implements View.OnClickListener {

    /**
     * The same string goes to the analytics page start in onResume and page end in onPause, so the
     * two calls pair up.
     */
    private static final String pageName = "申请参拍页面";

    /**
     * onActivityResult applies a picked city only when the result carries this request code.
     */
    private static final int requestCodeCity = 11;
    private RadioGroup applyTypeGroup;
    private View personalLayout;
    private View vendorLayout;
    private TextView nextButton;
    /**
     * Decides which block submit() checks and which city field a picked city fills. It starts at
     * 1, so the personal path is used until the radio group reports a change. It is sent as the
     * first request field, as a string.
     */
    private int applyType = 1;//1:个人；2,商户


    /*个人*/
    private EditText personalName;
    private TextView personalCity;
    private EditText personalAddress;
    private EditText personalIdCard;

    private PhotoView personalIdCardFront;
    private PhotoView personalIdCardBack;
    private PhotoView personalIdCardHand;

    /**
     * The city number that is sent in place of the shown city name. It starts empty and is
     * replaced only when a non-empty city name arrives from the picker or from loaded data.
     */
    private String personalCityNo = "";

    /*商户*/
    private TextView vendorCity;
    private EditText vendorAddress;
    private EditText vendorName;
    private EditText vendorIdCard;
    private EditText vendorCompany;
    private EditText vendorLicenseNumber;

    private PhotoView vendorLicenseImage;
    private PhotoView vendorIdCardHand;
    private PhotoView vendorIdCardFront;
    private PhotoView vendorIdCardBack;
    private PhotoView vendorProxyImage;

    private ImageView vendorProxyQuestion;
    private TextView vendorDownload;

    /**
     * Vendor counterpart of personalCityNo, with the same rule: it changes only together with a
     * non-empty vendor city name.
     */
    private String vendorCityNo = "";

    /**
     * Built on the first tap of the question icon and reused on later taps.
     */
    private Dialog questionDialog;
    private LoadingDialog loadingDialog;
    private Gson gson;
    /**
     * One picker shared by all eight PhotoView slots. It sees every activity result first, so
     * photo picks are used up before the city check runs.
     */
    private PhotoPicker photoHelper;

    /**
     * Written by the download thread and read by the save thread. Saving starts only after step 4
     * arrives, and step 4 is sent only once this is known to be non-null.
     */
    private Bitmap bitmap;
    /**
     * Used both for the file on disk and as the media store title, so each save writes over the
     * earlier file in the same folder.
     */
    private String fileName = "authorization.jpg";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_electronic_sign_submit_aptitude_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: views must be found before listeners attach and before initData fills
        // fields or reads the arguments.
        initView(view);

        initListener();

        initData();
    }

    private void initView(View rootView) {
        // Marks step index 0 on the step bar, using the labels from the string array.
        StepIndicatorHelper.setStep(rootView.findViewById(R.id.id_sign_step_bar), getResources().getStringArray(R.array.platform_electronic_sign_step), 0);

        applyTypeGroup = rootView.findViewById(R.id.id_sign_submit_aptitude_rg_apply_type);
        personalLayout = rootView.findViewById(R.id.id_sign_submit_aptitude_personal);
        vendorLayout = rootView.findViewById(R.id.id_sign_submit_aptitude_vendor);

        personalName = rootView.findViewById(R.id.id_sign_submit_aptitude_et_personal_name);
        personalCity = rootView.findViewById(R.id.id_sign_submit_aptitude_et_personal_city);
        personalAddress = rootView.findViewById(R.id.id_sign_submit_aptitude_et_personal_address);
        personalIdCard = rootView.findViewById(R.id.id_sign_submit_aptitude_et_personal_id_card);
        personalIdCardFront = rootView.findViewById(R.id.id_sign_submit_aptitude_iv_personal_ic_card_front);
        personalIdCardBack = rootView.findViewById(R.id.id_sign_submit_aptitude_iv_personal_ic_card_behind);
        personalIdCardHand = rootView.findViewById(R.id.id_sign_submit_aptitude_iv_personal_id_card_hand);

        vendorCity = rootView.findViewById(R.id.id_sign_submit_aptitude_et_vendor_city);
        vendorAddress = rootView.findViewById(R.id.id_sign_submit_aptitude_et_vendor_address);
        vendorName = rootView.findViewById(R.id.id_sign_submit_aptitude_et_vendor_name);
        vendorIdCard = rootView.findViewById(R.id.id_sign_submit_aptitude_et_vendor_id_card);
        vendorCompany = rootView.findViewById(R.id.id_sign_submit_aptitude_et_vendor_company);
        vendorLicenseNumber = rootView.findViewById(R.id.id_sign_submit_aptitude_et_vendor_business_license);
        vendorLicenseImage = rootView.findViewById(R.id.id_sign_submit_aptitude_iv_vendor_business_license);
        vendorIdCardHand = rootView.findViewById(R.id.id_sign_submit_aptitude_iv_vendor_ic_card_hand);
        vendorIdCardFront = rootView.findViewById(R.id.id_sign_submit_aptitude_iv_vendor_ic_card_front);
        vendorIdCardBack = rootView.findViewById(R.id.id_sign_submit_aptitude_iv_vendor_ic_card_behind);
        vendorProxyImage = rootView.findViewById(R.id.id_sign_submit_aptitude_iv_vendor_proxy);
        vendorProxyQuestion = rootView.findViewById(R.id.id_sign_submit_aptitude_iv_vendor_proxy_question);
        vendorDownload = rootView.findViewById(R.id.id_sign_submit_aptitude_tv_vendor_download);

        nextButton = rootView.findViewById(R.id.id_sign_submit_aptitude_tv_next);
    }

    private void initListener() {
        // Only checked-change events update applyType. Nothing reads the group's starting checked
        // state, so applyType stays 1 until a change arrives.
        applyTypeGroup.setOnCheckedChangeListener((rg, checkedId) -> onApplyTypeChecked(rg, checkedId));
        personalCity.setOnClickListener(this);
        vendorCity.setOnClickListener(this);
        vendorProxyQuestion.setOnClickListener(this);
        vendorDownload.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * Any other checked id leaves applyType and both layouts as they were.
     */
    private void onApplyTypeChecked(RadioGroup rg, int checkedId) {
        if (checkedId == R.id.id_sign_submit_aptitude_rb_personal) {
            applyType = 1;
            personalLayout.setVisibility(View.VISIBLE);
            vendorLayout.setVisibility(View.GONE);
        } else if (checkedId == R.id.id_sign_submit_aptitude_rb_vendor) {
            applyType = 2;
            personalLayout.setVisibility(View.GONE);
            vendorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both city fields open the same picker. The field that gets the result is chosen later by
        // applyType, not by which field was tapped.
        if ((v.getId() == R.id.id_sign_submit_aptitude_et_personal_city || v.getId() == R.id.id_sign_submit_aptitude_et_vendor_city)) {
            Intent intent = new Intent(getActivity(), UiEmissionSelectCitys.class);
            intent.putExtra("source", "applyauction");

            // Started from the activity rather than the fragment, so the host activity must pass
            // the result on for it to reach onActivityResult here.
            getActivity().startActivityForResult(intent, requestCodeCity);
        } else if (v.getId() == R.id.id_sign_submit_aptitude_iv_vendor_proxy_question) {
            showAttorneyQuestion();
        } else if (v.getId() == R.id.id_sign_submit_aptitude_tv_next) {
            submit();
        } else if (v.getId() == R.id.id_sign_submit_aptitude_tv_vendor_download) {
            startDownload();
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // One picker is created here and handed to each image slot before any slot can be used.
        photoHelper = new PhotoPicker(getActivity(), false);

        personalIdCardFront.setPhotoHelper(photoHelper);
        personalIdCardBack.setPhotoHelper(photoHelper);
        personalIdCardHand.setPhotoHelper(photoHelper);

        vendorLicenseImage.setPhotoHelper(photoHelper);
        vendorIdCardHand.setPhotoHelper(photoHelper);
        vendorIdCardFront.setPhotoHelper(photoHelper);
        vendorIdCardBack.setPhotoHelper(photoHelper);
        vendorProxyImage.setPhotoHelper(photoHelper);

        gson = new Gson();
        // Only from=UiFailureAudit loads earlier data. No arguments, or any other source, instead
        // puts the stored user name in the personal name field with the cursor at its end.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String from = bundle.getString("from", "");
            if ("UiFailureAudit".equals(from)) {
                loadAuctionData();
            } else {
                personalName.setText(UserInfoHelper.getInstance(getActivity()).getUserName());
                personalName.setSelection(personalName.getText().length());
            }
        } else {
            personalName.setText(UserInfoHelper.getInstance(getActivity()).getUserName());
            personalName.setSelection(personalName.getText().length());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(getActivity());
    }

    private void submit() {
        // The soft keyboard is hidden first, whether or not the checks pass.
        UIUtils.closeKeyBoard(getActivity());
        // Any applyType other than 1 takes the merchant branch.
        if (applyType == 1) {
            String city = personalCity.getText().toString().trim();
            String communicationAddress = personalAddress.getText().toString();
            String idCard = personalIdCard.getText().toString().trim();
            String name = personalName.getText().toString().trim();
            String front = personalIdCardFront.getNetPath();
            String reverse = personalIdCardBack.getNetPath();
            String holdingIdCard = personalIdCardHand.getNetPath();

            // Checks run top to bottom and only the first failure shows a toast; nothing is sent
            // until every check passes. For example, a 17-character id card with all photos set
            // stops at the id card check.
            if (name.length() == 0) {
                ToastUtil.showToast("请输入姓名");
            } else if (StringUtils.isEmpty(city)) {
                ToastUtil.showToast("请选择城市");
            } else if (StringUtils.isEmpty(communicationAddress)) {
                ToastUtil.showToast("请输入您的通讯地址");
            } else if (StringUtils.isEmpty(idCard) || idCard.length() != 18) {
                ToastUtil.showToast("请填写18位身份证号码");
            } else if (StringUtils.isEmpty(front)) {
                ToastUtil.showToast("请上传身份证正面照片");
            } else if (StringUtils.isEmpty(reverse)) {
                ToastUtil.showToast("请上传身份证反面照片");
            } else if (StringUtils.isEmpty(holdingIdCard)) {
                ToastUtil.showToast("请上传手持身份证照片");
            } else {
                // A personal application puts name and id card in the name and idCard slots and
                // blanks all eight merchant-only fields. The city sent is the stored number, not
                // the shown name.
                uploadSignRequest(personalCityNo, communicationAddress, name, idCard, front, reverse, holdingIdCard, "", "", "", "", "", "", "", "", "");
            }
        } else {
            String city = vendorCity.getText().toString().trim();
            String address = vendorAddress.getText().toString();
            String agentName = vendorName.getText().toString();
            String agentIdCard = vendorIdCard.getText().toString();
            String companyName = vendorCompany.getText().toString();
            String businessLicenseNumber = vendorLicenseNumber.getText().toString().trim();
            String agentFront = vendorIdCardFront.getNetPath();
            String agentReverse = vendorIdCardBack.getNetPath();
            String agentHoldingIdCard = vendorIdCardHand.getNetPath();
            String businessLicenseUrl = vendorLicenseImage.getNetPath();
            String authorizationUrl = vendorProxyImage.getNetPath();

            // Merchant checks follow the same first-failure rule. Here the agent id card only has
            // to be non-empty.
            if (StringUtils.isEmpty(city)) {
                ToastUtil.showToast("请选择城市");
            } else if (StringUtils.isEmpty(address)) {
                ToastUtil.showToast("请输入您的通讯地址");
            } else if (StringUtils.isEmpty(agentName)) {
                ToastUtil.showToast("请输入姓名");
            } else if (StringUtils.isEmpty(agentIdCard)) {
                ToastUtil.showToast("请填写18位身份证号码");
            } else if (StringUtils.isEmpty(companyName)) {
                ToastUtil.showToast("请输入公司名称");
            } else if (businessLicenseNumber.length() != 15 && businessLicenseNumber.length() != 18) {
                ToastUtil.showToast("请输入15或18位营业执照号");
            } else if (StringUtils.isEmpty(businessLicenseUrl)) {
                ToastUtil.showToast("请上传营业执照证件照片");
            } else if (StringUtils.isEmpty(agentHoldingIdCard)) {
                ToastUtil.showToast("请上传受托人手持身份证照片");
            } else if (StringUtils.isEmpty(agentFront)) {
                ToastUtil.showToast("请上传受托人身份证正面照片");
            } else if (StringUtils.isEmpty(agentReverse)) {
                ToastUtil.showToast("请上传受托人身份证反面照片");
            } else if (StringUtils.isEmpty(authorizationUrl)) {
                ToastUtil.showToast("请上传授权委托书照片");
            } else {
                // Merchant mapping: the company name goes in the name slot and idCard is blank.
                // The license number goes to tradeLicenseNo, the license image to tradeLicenseUrl
                // and the attorney image to proxyUrl. Agent name and id go last as proxyName and
                // proxyIdCard.
                uploadSignRequest(vendorCityNo, address, companyName, "", agentFront, agentReverse, agentHoldingIdCard, businessLicenseNumber,
                        "", "", businessLicenseUrl, "", "", authorizationUrl, agentName, agentIdCard);
            }
        }
    }

    /**
     * Every parameter is a String, so callers must keep this exact positional order; swapping two
     * would still compile. ReqUploadSign also gets applyType first and an extra blank between
     * proxyUrl and proxyName.
     */
    private void uploadSignRequest(String city, String commuAddress, String name, String idCard, String front, String reverse, String holdingIdCard, String tradeLicenseNo, String tradeLicenseAddress, String tradeLicenseScope
            , String tradeLicenseUrl, String tradeLicenseNumber, String proxyAddress, String proxyUrl, String proxyName, String proxyIdCard) {
        // When networkOk is false it returns before the loading dialog is shown, so no spinner is
        // left open.
        checkNetwork();
        if (!networkOk) {
            return;
        }

        showLoading();
        HashMap<String, String> params = new HashMap<>();
        /**
         * 1 个人，2 商户
         */
        final ReqUploadSign req = new ReqUploadSign("" + applyType, city, commuAddress, name, idCard, front, reverse, holdingIdCard,
                tradeLicenseNo, tradeLicenseAddress, tradeLicenseScope, tradeLicenseUrl, tradeLicenseNumber, proxyAddress, proxyUrl, "",
                proxyName, proxyIdCard);
        // The whole request goes as one JSON string under the key "req", next to the session id.
        params.put("req", req.toJson());
        params.put("sessionId", UserInfoHelper.getInstance(getActivity()).getSessionId());
        // The reply comes back through handleMessageImpl with msg.what equal to this same code,
        // which is how it is recognised there.
        mPostWrapper.post(13013, ApiConstants.Api.UPLOAD_SIGN, params);
    }

    private void loadAuctionData() {
        checkNetwork();
        if (!networkOk) {
            return;
        }

        showLoading();
        HashMap<String, String> map = new HashMap<>();
        // The session id is read through the application context here, not the activity.
        map.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        // The response class lets the callback cast the bean's data to RespGetAuctionData.
        // tag(this) ties the request to this fragment.
        HttpRequest request = new HttpRequest.HttpRequestBuilder().requestType(2)
                .url(ApiConstants.Api.GET_AUCTION_DATA).requestCode(16085).headers(HeaderUtil.getHeaders(map))
                .params(map).tag(this).responseClass(RespGetAuctionData.class)
                .build();
        HttpClient.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onResponse(BaseGlobalBean bean, int requestCode) {
                // Each of the three callback paths hides the loading dialog first.
                hideLoading();
                RespGetAuctionData data = (RespGetAuctionData) bean.getData();
                // Checking a radio button inside the fill step also fires onApplyTypeChecked, so
                // applyType and the visible block follow the loaded member type.
                fillFromAuctionData(data);
            }

            @Override
            public void onFailure(Exception ex, String msg, int requestCode) {
                hideLoading();
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSessionInvalid(String msg, int requestCode) {
                hideLoading();
                handleSessionInvalid(msg);
            }
        });
    }

    @Override
    protected void handleMessageImpl(Message msg) {
        // The loading dialog is hidden for any message, before the base class handles it.
        hideLoading();
        super.handleMessageImpl(msg);
        if (msg.what == 13013) {
            try {
                // msg.obj holds the raw bytes of a JSON object with "result" and "data". Result 0
                // moves on; 99 and every other value show data as a toast. Parse errors are only
                // printed, so the user stays on the page with no toast.
                JSONObject obj = new JSONObject(new String((byte[]) msg.obj));
                int resultCode = obj.getInt("result");
                String data = obj.getString("data");
                switch (resultCode) {
                    case 0:
                        navigateNext();
                        break;
                    case 99:
                        ToastUtil.showToast(data);
                        break;
                    default:
                        ToastUtil.showToast(data);
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void navigateNext() {
        Bundle bundle = new Bundle();
        // The host must be a UiOnlineElectronicContract. Its fromSource decides what is passed on:
        // "UiRegister" is kept, and anything else becomes "UiApplyAuction".
        if ("UiRegister".equals(((UiOnlineElectronicContract) getActivity()).fromSource)) {
            bundle.putString("from", "UiRegister");
        } else {
            bundle.putString("from", "UiApplyAuction");
        }
        ((UiOnlineElectronicContract) getActivity()).showQualificationInspecting(bundle);
    }

    private void fillFromAuctionData(RespGetAuctionData data) {
        // memberType "1" restores the personal block. Any other value, null included, is treated
        // as a merchant.
        if ("1".equals(data.getMemberType())) { /* 个人 */
            applyTypeGroup.check(R.id.id_sign_submit_aptitude_rb_personal);
            // Name and number are replaced only when the city name is not the empty string, so a
            // blank name keeps the current selection.
            if(!"".equals(data.getCityName())) {
                personalCity.setText(data.getCityName());
                personalCityNo = data.getMemberCity();
            }
            setTextIfPresent(personalName, data.getMemberName());
            setTextIfPresent(personalAddress, data.getMemberAddress());
            setTextIfPresent(personalIdCard, data.getMemberCode());
            // Each photo slot receives the same URL for both of its arguments.
            this.personalIdCardFront.showNetPhoto(data.getMemberFaceImg(), data.getMemberFaceImg());
            this.personalIdCardBack.showNetPhoto(data.getMemberBackImg(), data.getMemberBackImg());
            this.personalIdCardHand.showNetPhoto(data.getMemberHeadImg(), data.getMemberHeadImg());
            personalName.setSelection(personalName.getText().length());
        } else { /* 商户 */
            applyTypeGroup.check(R.id.id_sign_submit_aptitude_rb_vendor);
            if(!"".equals(data.getCityName())) {
                vendorCity.setText(data.getCityName());
                vendorCityNo = data.getMemberCity();
            }
            setTextIfPresent(vendorAddress, data.getMemberAddress());
            // The member name fills the company field, matching submit(), which sends the company
            // name in the name slot.
            setTextIfPresent(vendorCompany, data.getMemberName());
            setTextIfPresent(vendorLicenseNumber, data.getCorpLicenseNumber());
            setTextIfPresent(vendorName, data.getAuthorName());
            setTextIfPresent(vendorIdCard, data.getAuthorIdentityCard());
            this.vendorLicenseImage.showNetPhoto(data.getCorpLicenseImg(), data.getCorpLicenseImg());
            this.vendorIdCardHand.showNetPhoto(data.getMemberHeadImg(), data.getMemberHeadImg());
            this.vendorIdCardFront.showNetPhoto(data.getMemberFaceImg(), data.getMemberFaceImg());
            this.vendorIdCardBack.showNetPhoto(data.getMemberBackImg(), data.getMemberBackImg());
            this.vendorProxyImage.showNetPhoto(data.getCorpAttorneyImg(), data.getCorpAttorneyImg());
        }
    }

    /**
     * Skips null views and empty-string values, so existing text stays. A null value is not "" and
     * is passed on to setText.
     */
    private void setTextIfPresent(EditText view, String value) {
        if (view == null) return;
        if (!"".equals(value)) {
            view.setText(value);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo results go to the picker first. If the picker takes the result, the city handling
        // is skipped.
        if (photoHelper.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        // Only result code 14 together with the city request code is handled. data and its extras
        // are then read with no null checks, so the picker must return both.
        if (resultCode == 14 && requestCode == requestCodeCity) {
            Bundle bundle = data.getExtras();
            String city = bundle.getString("city");
            // An empty city name leaves the fields unchanged. The target block follows the current
            // applyType: a pick made while the merchant block shows fills vendorCity and
            // vendorCityNo.
            if (!"".equals(city)) {
                if (applyType == 1) {
                    personalCity.setText(city);
                    personalCityNo = bundle.getString("cityNo");
                } else {
                    vendorCity.setText(city);
                    vendorCityNo = bundle.getString("cityNo");
                }
            }
        }
    }

    @Override
    protected void isNetWorkOK(boolean isOK) {
        super.isNetWorkOK(isOK);
        // Adds a network-error toast on failure, on top of whatever the base class does.
        if (!isOK) {
            ToastUtil.showToast(getResources().getString(R.string.us_error_network_tip));
        }
    }

    private void showAttorneyQuestion() {
        try {
            // The dialog is built once, and back or an outside touch can dismiss it. Any exception
            // while building or showing it is ignored.
            if (null == questionDialog) {
                questionDialog = new Dialog(getActivity(), R.style.full_screen_dialog);
                questionDialog.setContentView(R.layout.ui_letter_of_attorney_question_dialog);
                questionDialog.setCanceledOnTouchOutside(true);
                questionDialog.setCancelable(true);
            }

            questionDialog.show();
        } catch (Exception ex) {

        }
    }

    private void showLoading() {
        // One loading dialog is reused. hideLoading dismisses it only if it exists and is showing,
        // so a second call, or a call before showLoading, does nothing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), false);
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void saveBitmap(Context context, Bitmap bitmap) throws IOException {
        // Targets an "authorization" subfolder of the app's own pictures folder. mkdir creates
        // only that last level if it is missing.
        File sdCardDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                + File.separator + "authorization");
        if (!sdCardDir.exists()) {
            sdCardDir.mkdir();
        }
        File file = new File(sdCardDir, fileName);
        FileOutputStream fos = new FileOutputStream(file);
        // JPEG at quality 100. The stream is flushed and closed before the media store reads the
        // file by path, and a media scan broadcast for the file follows.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
        fos.close();
        MediaStore.Images.Media.insertImage(context.getContentResolver(),
                file.getAbsolutePath(), fileName, null);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    public InputStream openImageStream(String urlString) throws Exception {
        // The URL goes through ServerSetting.rewrite before connecting, with a 5000 ms connect
        // timeout. The stream is returned only on HTTP 200 and the caller must close it; any other
        // code disconnects and returns null.
        URL url = new URL(ServerSetting.rewrite(urlString));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        conn.disconnect();
        return null;
    }


    /**
     * 下载图片
     */
    private void startDownload() {
        // The loading dialog is shown on the calling thread before the download thread starts.
        // messageHandler hides it once a final step code arrives.
        showLoading();
        new Thread(downloadRunnable).start();
    }


    /**
     * arg1 carries the step reached: 4 after the image downloads and 2 after it is saved, or 1
     * and 3 when the download or the save fails.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 4 does not hide the loading dialog; it starts saveRunnable, so the save always
            // runs after a successful download. Codes 1, 2 and 3 end the flow and dismiss the
            // dialog.
            switch (msg.arg1) {
                case 1:
                    hideLoading();
                    ToastUtil.showToast("下载失败");
                    break;
                case 2:
                    hideLoading();
                    ToastUtil.showToast("保存成功");
                    break;
                case 3:
                    hideLoading();
                    ToastUtil.showToast("保存失败");
                    break;
                case 4:
                    ToastUtil.showToast("下载成功");
                    new Thread(saveRunnable).start();
                    break;
            }
        }
    };

    private Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            // The message is taken from messageHandler, so sendMessage delivers it to that
            // handler's handleMessage.
            Message msg = messageHandler.obtainMessage();
            try {
                String path = com.solrino.base.config.ApiConstants.Api.AUTHORIZATION_IMAGE;
                // The city placeholder is swapped for the current city from CityProvider only when
                // the configured path contains it.
                if (path.contains(com.solrino.base.config.ApiConstants.UrlPlaceholder.CITY)) {
                    path = path.replace(com.solrino.base.config.ApiConstants.UrlPlaceholder.CITY,
                            CityProvider.getInstance(AppContext.getContext()).getCity());
                }
                // A non-200 reply gives a null stream. Decoding null yields a null bitmap, which
                // the check below turns into failure step 1.
                InputStream in = openImageStream(path);
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
                if (bitmap == null) {
                    throw new IOException("image decode failed");
                }
                msg.arg1 = 4;
                messageHandler.sendMessage(msg);
            } catch (Exception e) {
                // Any exception in this block, from URL building to decoding, ends at step 1.
                hideLoading();
                msg.arg1 = 1;
                messageHandler.sendMessage(msg);
                e.printStackTrace();
            }
        }
    };

    private Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            Message msg = messageHandler.obtainMessage();

            try {
                // getActivity() supplies the context used for the folder, the content resolver and
                // the scan broadcast. Only IOException is caught here.
                saveBitmap(getActivity(), bitmap);
                msg.arg1 = 2;
                messageHandler.sendMessage(msg);
            } catch (IOException e) {
                msg.arg1 = 3;
                hideLoading();
                messageHandler.sendMessage(msg);
                e.printStackTrace();
            }
        }
    };
}
