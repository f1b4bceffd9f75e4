/*
 * Collects a car owner's payee and vehicle details, checks them and posts them to the server.
 * onCreate injects the route extras, builds the views and prefills the form from carOwnerInfo.
 * Tapping the licence image or its camera button starts a camera/OCR activity, and
 * onActivityResult uploads the cropped or full image and reports the OCR status. Replies come back
 * through onResponse and onFailure, matched by request code: 11106 for the upload, which also
 * fills the vehicle fields from the comma-separated OCR text, and 16057 for the submit, which
 * either shows a server message or opens the contract page.
 */
package com.evnero.personalmodule.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.kernal.passport.sdk.utils.Devcode;
import com.kernal.passport.sdk.utils.PermissionActivity;
import com.kernal.passport.sdk.utils.PermissionsChecker;
import com.kernal.passport.sdk.utils.SharedPreferencesHelper;
import com.kernal.passportreader.sdk.CameraActivity;
import com.kernal.passportreader.sdk.MainActivity;
import com.solrino.base.BaseActivity;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.pojo.CarOwnerResponseBean;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.base.widget.PhotoPicker;
import com.solrino.base.widget.PhotoView;
import com.solrino.base.widget.StepIndicatorHelper;
import com.solrino.base.widget.dialog.UniversalDialog;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.bean.RespUploadPicBean;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.StringUtil;
import com.solrino.library.util.ToastUtil;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.manager.ActivityManager;
import com.evnero.personalmodule.bean.CarOwnerBean;

import java.io.File;
import java.util.HashMap;

/**
 * @ClassName CarOwnerInfoActivity
 * @Description 车主资料
 */

@Route(path = "/Personal/CarOwnerInfo")
public class CarOwnerInfoActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Shown as a toast on the result-code-22 path, where the OCR text is cleared and the uncropped
   * page image is uploaded instead.
   */
  private static final String SUCCESS_MESSAGE = "请重新上传车辆行驶证";

  @Autowired
  public String occupyId;
  @Autowired
  public String publishId;
  @Autowired
  public String auctionName;
  /**
   * When not null it prefills the form in fillForm; when null every input starts empty and a
   * licence photo must be uploaded before validateInput passes.
   */
  @Autowired
  public CarOwnerResponseBean carOwnerInfo;

  private EditText cardNumberEt, nameEt, idNumberEt, telNumberEt, brandModelEt, vinEt;
  private EditText ownerNameEt;
  private EditText plateNumberEt;
  private ImageView certificatesImage;
  private CheckBox agreeCheckBox;

  /**
   * Both views share photoHelper and expose their uploaded image through getNetPath; validateInput
   * blocks submission while either path is null.
   */
  private PhotoView idCardFrontView, idCardBackView;

  /**
   * 行驶证照片地址
   */
  private String imagePath = "";

  /**
   * 行驶证是否已裁切
   */
  private boolean hasCutImage = false;

  /**
   * 行驶证解析结果
   */
  private String ocrResult;

  /**
   * 行驶证解析结果数组
   */
  private String[] recogResult;

  /**
   * 上传行驶证接口返回Url
   */
  private String vinImgUrl;


  /**
   * Created in initData and given the first look at every activity result, so results it consumes
   * never reach the licence-camera branch.
   */
  private PhotoPicker photoHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before initData, because fillForm reads carOwnerInfo, which this injection sets.
    ARouter.getInstance().inject(this);
    // Registered here and removed in onDestroy, so ActivityManager.finishAllActivity on the
    // contract page also closes this screen.
    ActivityManager.getInstance().addActivity(this);

    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    initView();

    initData();
  }


  private void initView() {
    // Highlights step 2 of the shared step labels; the contract page passes 3 for the next step.
    StepIndicatorHelper.setStep(findViewById(R.id.id_contract_step),
        getResources().getStringArray(R.array.personal_offer_step_array), 2);
    cardNumberEt = (EditText) findViewById(R.id.personal_input_card_number_et);
    nameEt = (EditText) findViewById(R.id.personal_input_name_et);
    idNumberEt = (EditText) findViewById(R.id.personal_input_id_number_et);
    telNumberEt = (EditText) findViewById(R.id.personal_input_tel_number_et);
    ownerNameEt = (EditText) findViewById(R.id.personal_input_owner_et);
    plateNumberEt = (EditText) findViewById(R.id.personal_input_brand_id_et);
    brandModelEt = (EditText) findViewById(R.id.personal_input_brand_model_et);
    vinEt = (EditText) findViewById(R.id.personal_input_vin_et);
    certificatesImage = (ImageView) findViewById(R.id.personal_certificates_iv);
    certificatesImage.setOnClickListener(this);
    findViewById(R.id.personal_certificates_camera).setOnClickListener(this);
    findViewById(R.id.personal_confirm_btn).setOnClickListener(this);
    agreeCheckBox = (CheckBox) findViewById(R.id.personal_checkbox);
    idCardFrontView = (PhotoView) findViewById(R.id.id_personal_car_owner_info_pv_id_card_front);
    idCardBackView = (PhotoView) findViewById(R.id.id_personal_car_owner_info_pv_id_card_behind);
  }


  private void initData() {
    photoHelper = new PhotoPicker(this, false);
    idCardFrontView.setPhotoHelper(photoHelper);
    idCardBackView.setPhotoHelper(photoHelper);
    // Runs after the helpers are attached, since fillForm calls showNetPhoto on both PhotoViews.
    fillForm(carOwnerInfo);
  }


  @Override
  public void initToolBar() {
    setMiddleTitle(R.string.personal_car_owner_info);
    setTitleNavigationVisibility(true, true, false, true, false, false);
  }


  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.personal_certificates_iv || id == R.id.personal_certificates_camera) {
      Intent intent = new Intent(CarOwnerInfoActivity.this, CameraActivity.class);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // 版本大于等于6.0
        PermissionsChecker permissionManager = new PermissionsChecker(CarOwnerInfoActivity.this);

        // On 6.0 and above, the lacksPermissions check decides the path. When it returns true, the
        // camera starts through PermissionActivity with mHandler. Otherwise it starts directly with
        // request code 101.
        if (permissionManager
            .lacksPermissions((MainActivity.PERMISSION))) {
          PermissionActivity.startActivityForResult(CarOwnerInfoActivity.this, mHandler, 0,
              SharedPreferencesHelper.getInt(
                  getApplicationContext(), "nMainId", 6), (Devcode.devcode), 0, 0, 1, MainActivity.PERMISSION);
        } else {
          // nMainId falls back to 6 when nothing is stored under that key.
          intent.putExtra("nMainId", SharedPreferencesHelper.getInt(
              getApplicationContext(), "nMainId", 6));
          intent.putExtra("devcode", Devcode.devcode);
          intent.putExtra("flag", 0);
          startActivityForResult(intent, 101);
        }
      } else {
        // 版本小于6.0
        intent
            .putExtra("nMainId", SharedPreferencesHelper.getInt(getApplicationContext(), "nMainId", 6));
        intent.putExtra("devcode", Devcode.devcode);
        intent.putExtra("flag", 0);
        // Request code 102 marks the pre-6.0 start, but onActivityResult never checks request
        // codes, so 101 and 102 are handled alike.
        startActivityForResult(intent, 102);
      }
    } else if (id == R.id.personal_confirm_btn) {
      // Submits only when every check passes; the first failing check shows its own toast.
      if (validateInput()) {
        submitOwnerInfo();
      }
    }
  }

  /**
   * 请求服务端填写车主资料接口
   */
  private void submitOwnerInfo() {
    showLoadingDialog(false);
    HashMap<String, String> params = new HashMap<>();
    params.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
    params.put("occupyId", occupyId);
    params.put("bankCardNo", cardNumberEt.getText().toString());
    params.put("name", nameEt.getText().toString());
    params.put("idNo", idNumberEt.getText().toString());
    params.put("vin", vinEt.getText().toString());
    params.put("vinImgUrl", vinImgUrl);
    params.put("ownerName", ownerNameEt.getText().toString());
    params.put("carNo", plateNumberEt.getText().toString());
    params.put("carBrand", brandModelEt.getText().toString());
    params.put("mobile", telNumberEt.getText().toString());
    params.put("sendMsg", agreeCheckBox.isChecked() ? "1" : "0");
    params.put("idCardFront", idCardFrontView.getNetPath());
    params.put("idCardBack", idCardBackView.getNetPath());
    // The reply arrives under request code 16057; on failure onFailure shows the message it
    // receives.
    reqHttpDataByPost(new HttpRequest.HttpRequestBuilder().setRequestType(2)
        .setUrl(ApiConstants.Api.SUBMIT_CAR_OWNER_INFO)
        .setRequestCode(16057)
        .setHeaders(HeaderUtil.getHeaders(params))
        .setConnectTimeout(25000L)
        .setReadTimeout(25000L)
        .setWriteTimeout(25000L)
        .setParams(params)
        .setTag(CarOwnerInfoActivity.this)
        .setShowErrorToast(false)
        .setParseClass(CarOwnerBean.class)
        .build());
  }

  /**
   * 上报行驶证识别状态
   *
   * @param status 1为OCR识别成功（参数result为行驶证OCR识别的结果），2为OCR识别失败（需要重新上传行驶证）（参数result为空）
   */
  private void reportSignStatus(String status, String result) {
    // Started right after each upload; its reply, code 16058, falls to the default branch in
    // onResponse and onFailure, so apart from closing the loading dialog it changes nothing here.
    HashMap<String, String> params = new HashMap<>();
    params.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
    params.put("occupyId", occupyId);
    params.put("publishId", publishId);
    params.put("status", status);
    params.put("result", result);
    reqHttpDataByPost(new HttpRequest.HttpRequestBuilder().setRequestType(2)
        .setUrl(ApiConstants.Api.REPORT_OCR_RESULT)
        .setRequestCode(16058)
        .setHeaders(HeaderUtil.getHeaders(params))
        .setParams(params)
        .setTag(CarOwnerInfoActivity.this)
        .setParseClass(Object.class)
        .build());

  }

  /**
   * 上传行驶证
   */
  private void uploadVinImage() {
    // Uploads whatever imagePath holds at call time; the reply under 11106 sets vinImgUrl.
    showLoadingDialog(false);
    reqHttpDataByUploadFile(new HttpRequest.HttpRequestBuilder()
        .setUrl("https://up.media-host.example/upload.php")
        .setUploadFile(new File(imagePath))
        .setRequestCode(11106)
        .setTag(CarOwnerInfoActivity.this)
        .setParseClass(RespUploadPicBean.class)
        .build());
  }

  @Override
  public synchronized void onResponse(BaseGlobalBean bean, int reqCode) {
    // Every reply closes the loading dialog first, whichever request it belongs to.
    cancelLoadingDialog();
    switch (reqCode) {
      case 11106:
        if (bean.getCode() == 1) {
          // Storing the returned pic value is what lets validateInput pass its licence check.
          vinImgUrl = ((RespUploadPicBean) bean.getData()).getPic();
          showVinImage();
          // Only the cropped path (RESULT_OK) asks the user to check the recognised fields; the
          // code-22 path has already cleared them.
          if (hasCutImage) {
            showConfirmDialog();
          }
        } else {
          ToastUtil.showToast(bean.getTip());
        }
        break;
      case 16057:
        CarOwnerBean carOwnerBean = (CarOwnerBean) bean.getData();
        // A code of 1 in the submit reply shows the server message in a dialog and stays on this
        // screen; any other code opens the contract page with the returned signUrl and this
        // screen's ids.
        if (carOwnerBean.getCode() == 1) {
          new UniversalDialog.Builder(CarOwnerInfoActivity.this).setMessage(carOwnerBean.getMsg()).setLeftButtonText("我知道了").create().show();
        } else {
          ARouter.getInstance().build("/Personal/Contract")
              .withString("occupyId", occupyId)
              .withString("publishId", publishId)
              .withString("auctionName", auctionName)
              .withString("signUrl", carOwnerBean.getSignUrl())
              .navigation();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public synchronized void onFailure(Exception exception, String msg, int reqCode) {
    cancelLoadingDialog();
    switch (reqCode) {
      case 11106:
        // A failed upload asks for the licence again; a failed submit shows the message passed in.
        ToastUtil.showToast("请重新上传车辆行驶证");
        break;
      case 16057:
        ToastUtil.showToast(msg);
        break;
      default:
        break;

    }
  }


  /**
   * 校验输入数据
   */
  private boolean validateInput() {
    // Checks run in form order and return at the first failure, so one tap shows at most one
    // toast.
    if (cardNumberEt.length() == 0) {
      ToastUtil.showToast("请输入银行卡号");
      return false;
    }
    if (nameEt.length() == 0) {
      ToastUtil.showToast("请输入姓名");
      return false;
    }
    if (idNumberEt.length() == 0) {
      ToastUtil.showToast("请输入身份证号");
      return false;
    }
    if (telNumberEt.length() == 0) {
      ToastUtil.showToast("请输入电话号码");
      return false;
    }
    if (idCardFrontView.getNetPath() == null || idCardBackView.getNetPath() == null) {
      ToastUtil.showToast("请上传收款人身份证照片");
      return false;
    }
    // Empty until a licence upload succeeds or carOwnerInfo supplies a value.
    if (StringUtil.isEmpty(vinImgUrl)) {
      ToastUtil.showToast("请上传您的车辆行驶证");
      return false;
    }
    if (ownerNameEt.length() == 0) {
      ToastUtil.showToast("请输入所有人");
      return false;
    }
    if (plateNumberEt.length() == 0) {
      ToastUtil.showToast("请输入号牌号码");
      return false;
    }
    if (brandModelEt.length() == 0) {
      ToastUtil.showToast("请输入品牌型号");
      return false;
    }
    // Only lengths 6, 16 and 17 pass: a 17-character VIN is accepted, while a 10-character entry
    // is rejected.
    if (vinEt.length() != 6 && vinEt.length() != 16 && vinEt.length() != 17) {
      ToastUtil.showToast("车辆识别代号只能填写6位/16位/17位");
      return false;
    }
    return true;
  }

  /**
   * 处理摄像头返回结果
   *
   * @param requestCode 请求码
   * @param resultCode 返回码
   * @param data 返回数据
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A true return means the result belonged to an ID photo, so the licence handling below is
    // skipped.
    if (photoHelper.onActivityResult(requestCode,resultCode,data)){
      return;
    }
    // Any other RESULT_OK is treated as a licence capture; the status 1 report carries the OCR
    // text.
    if (resultCode == RESULT_OK) {
      ocrResult = data.getStringExtra("recogResult");
      imagePath = data.getStringExtra("cutPagePath");
      hasCutImage = true;
      uploadVinImage();
      reportSignStatus("1", ocrResult);
    } else if (resultCode == 22) {
      ownerNameEt.setText("");
      plateNumberEt.setText("");
      brandModelEt.setText("");
      vinEt.setText("");
      ocrResult = null;
      // Kept false so the upload reply shows no confirm dialog.
      hasCutImage = false;
      imagePath = data.getStringExtra("fullPagePath");
      ToastUtil.showToast(SUCCESS_MESSAGE);
      uploadVinImage();
      reportSignStatus("2", "");
    }
  }

  private void showVinImage() {
    // 展示原行驶证图片
    Glide.with(CarOwnerInfoActivity.this)
        .load(imagePath)
        .placeholder(R.drawable.personal_driving_license_big)
        .error(R.drawable.personal_driving_license_big)
        .into(certificatesImage);
    // On the code-22 path ocrResult is null, so only the image is shown.
    if (ocrResult == null) {
      return;
    }
    // The -1 limit keeps trailing empty fields, so blank trailing values still count toward the
    // six needed.
    recogResult = ocrResult.split(",", -1);
    // With fewer than six fields the inputs are left as they are. Example: "A,B,C,D,E,F" fills
    // plate A, owner C, brand model E and VIN F; fields 1 and 3 are not used.
    if (recogResult.length < 6) {
      return;
    }

    // 从行驶证信息中解析所有人
    ownerNameEt.setText(recogResult[2]);

    // 从行驶证信息中解析车牌号
    plateNumberEt.setText(recogResult[0]);

    // 从行驶证信息中解析品牌型号
    brandModelEt.setText(recogResult[4]);

    // 从行驶证信息中解析vin码
    vinEt.setText(recogResult[5]);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.personal_car_owner_info;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ActivityManager.getInstance().removeActivity(this);
  }


  /**
   * Reached only after a cropped licence upload succeeds, asking the user to compare the
   * recognised vehicle fields with the licence.
   */
  private void showConfirmDialog() {
    new UniversalDialog.Builder(this).setMessage("请确认系统识别出的车辆信息是否与行驶证一致").setLeftButtonText("我知道了").create().show();

  }

  /**
   * 填充表单
   *
   * @param bean 车主资料
   */
  private void fillForm(CarOwnerResponseBean bean) {
    if (bean != null) {
      // Setting vinImgUrl here lets a prefilled form pass validateInput without a new licence
      // photo.
      vinImgUrl = bean.getVinImgUrl();
      idCardFrontView.showNetPhoto(bean.getIdentityCardFront(), bean.getTotalIdentityCardFront());
      idCardBackView.showNetPhoto(bean.getIdentityCardBack(), bean.getTotalIdentityCardBack());
      cardNumberEt.setText(bean.getBankNo());
      nameEt.setText(bean.getSellerName());
      idNumberEt.setText(bean.getIdentityCard());
      telNumberEt.setText(bean.getMobileNumber());
      // The image view loads getTotalVinImgUrl, while submit sends the getVinImgUrl value stored
      // above.
      Glide.with(CarOwnerInfoActivity.this)
          .load(bean.getTotalVinImgUrl())
          .placeholder(R.drawable.personal_driving_license_big)
          .error(R.drawable.personal_driving_license_big)
          .into(certificatesImage);
      ownerNameEt.setText(bean.getOwnerName());
      plateNumberEt.setText(bean.getCarNo());
      brandModelEt.setText(bean.getCarBrand());
      vinEt.setText(bean.getVin());
    }
  }
}
