/*
 * Second way to confirm a car viewing: the buyer photographs the car at the actual location
 * instead of entering a code. Tapping the camera button asks for camera and location permissions,
 * then checks GPS, then opens the camera with a file path chosen here. A loaded preview stores the
 * file and starts a location fix, which fills the coordinates and the address. Confirm uploads the
 * photo (request 11106); a successful upload chains into submitVisitInfo (request 16040), and
 * success there returns RESULT_OK so the calling screen closes as well.
 */
package com.evnero.personalmodule.cardetail.seecarconfirm;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.solrino.base.BaseActivity;
import com.solrino.base.constant.ApiConstants;
import com.solrino.base.permission.PermissionUtils;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.GpsUtils;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.bean.RespUploadPicBean;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.imageloader.ImageLoader2;
import com.solrino.library.imageloader.ImageRequest;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.LocationUtil;
import com.solrino.library.util.StringUtil;
import com.solrino.library.util.ToastUtil;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.utils.LocationConverter;
import com.evnero.personalmodule.bean.CarDetailBidStatusBean;
import com.evnero.personalmodule.bean.LocationBean;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * This path is the one SeeCarConfirmActivity navigates to with its request code.
 */
@Route(path = "/Personal/TakePicSeeCarConfirm")

public class TakePicSeeCarConfirmActivity extends BaseActivity{
    private static final String TAG = TakePicSeeCarConfirmActivity.class.getSimpleName().toString();
    private ImageView takePicPreview;
    private ImageView takePicButton;
    private TextView bookAddressText;
    private TextView actualAddressText;
    private Button confirmButton;
    /**
     * Set in openCamera before the camera starts, then read when the preview loads and again in
     * uploadPhoto.
     */
    private String photoPath;
    /**
     * Boxed values, null until handleLocation stores the first converted fix.
     */
    private Double longitude;
    private Double latitude;
    /**
     * Filled from the location fix; confirm refuses to upload while it is empty.
     */
    private String visitAddress;
    /**
     * URL of the uploaded photo from the 11106 response; submitVisitInfo sends it as "photo".
     */
    private String vinImgUrl;
    /**
     * Set only after a preview bitmap loads, so a non-null value means a photo exists; confirm
     * checks this first.
     */
    private File file;

    @Autowired
    String occupyId;
    @Autowired
    String bookingCarAddress;
    @Autowired
    String carSimpleDes;
    private final static int REQUEST_CAPTURE_PIC = 100;
    /**
     * Request code used when GPS is off and the system location settings are opened.
     */
    private final static int REQUEST_LOCATION_SETTINGS = 101;
    /**
     * Static, so it is built once from the external storage root and ends with a separator;
     * openCamera creates the folder when it is missing.
     */
    private static String photoDirPath = StringUtil.joinStr(Environment.getExternalStorageDirectory(), File.separator, "uxin", File.separator, "BuyerPhone", File.separator, "Avater", File.separator);
    private TextView simpleDesText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        initViews();
        initListener();
    }

    private void initViews() {
        simpleDesText = (TextView) findViewById(R.id.id_personal_top_car_simple_des);
        takePicPreview = (ImageView) findViewById(R.id.id_car_detail_take_pic_iv);
        takePicButton = (ImageView) findViewById(R.id.id_car_detail_take_pic);
        bookAddressText = (TextView) findViewById(R.id.id_personal_take_pic_book_address);
        actualAddressText = (TextView) findViewById(R.id.id_personal_take_pic_actual_address);
        // Hidden until handleLocation has an address to show.
        actualAddressText.setVisibility(View.GONE);
        confirmButton = (Button) findViewById(R.id.id_personal_take_pic_confirm_bt);
        // Each text is set only when its value is non-empty; otherwise the layout's default text
        // stays.
        if(!TextUtils.isEmpty(carSimpleDes) ){
            simpleDesText.setText(carSimpleDes);
        }
        if(!TextUtils.isEmpty(bookingCarAddress)){
            bookAddressText.setText("预约看车地址：" + bookingCarAddress);
        }

    }

    private void initListener() {
        takePicButton.setOnClickListener(v -> {
            requestCameraPermission();
        });
        confirmButton.setOnClickListener(v -> {
            // The checks run in order: a photo must exist, then a located address, and only then
            // the upload starts.
            if (file == null) {
                ToastUtil.showToast("请对车辆进行拍照");
                return;
            }
            if (TextUtils.isEmpty(visitAddress)) {
                ToastUtil.showToast("获取定位失败，请重新拍照获取定位");
                return;
            }
            uploadPhoto();
        });
    }

    private void requestCameraPermission() {
        // Request code 3 covers camera and both location permissions; onPermissionGranted matches
        // the same 3 to open the camera.
        PermissionUtils.requestPermissions(this, 3, new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, this);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        if (requestCode == 3) {
            openCamera();
        }
    }

    private void submitVisitInfo() {
        // Sends nothing while any value is missing; all of them must come from the location fix
        // and the upload before the visit is filed.
        if (TextUtils.isEmpty(occupyId) || TextUtils.isEmpty(String.valueOf(longitude)) || TextUtils.isEmpty(String.valueOf(latitude))
                || TextUtils.isEmpty(visitAddress) || TextUtils.isEmpty(vinImgUrl)) {
            return;
        } else {
            showLoadingDialog(true);
            HashMap map = new HashMap();
            map.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
            map.put("occupyId", occupyId);
            // Coordinates are sent as "longitude,latitude" after conversion in applyCoordinates.
            map.put("visitCoordinate", longitude + "," + latitude);
            map.put("visitAddress", visitAddress);
            map.put("photo", vinImgUrl);
            reqHttpDataByPost(new HttpRequest.HttpRequestBuilder()
                    .setRequestType(2)
                    .setUrl(ApiConstants.Api.SUBMIT_VISIT_INFO)
                    .setRequestId(16040)
                    .setHeaders(HeaderUtil.getHeaders(map)).setParams(map)
                    .setTag(this)
                    .setShowLoading(false)
                    .setResponseClass(CarDetailBidStatusBean.class)
                    .build());
        }


    }

    private void openCamera() {
        // With GPS off, the system location settings open instead of the camera, and the user has
        // to tap the camera button again afterwards.
        if (!GpsUtils.isOPen(this)) {
            ToastUtil.showToast("请在设置界面打开GPS定位服务");
            //设置定位(Intent)
            Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(gpsIntent, REQUEST_LOCATION_SETTINGS);
        } else {
            String state = android.os.Environment.getExternalStorageState();
            if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
                File file = new File(photoDirPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The pattern gives a 14-digit second stamp, so names look like "<14
                // digits>CarPic.jpg"; two shots in the same second share a name, and the older
                // file is deleted first.
                DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                String timeString = format.format(new Date());
                String fileName = timeString + "CarPic.jpg";
                File saveFile = new File(file, fileName);
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                // Stored before the camera starts, because the result intent does not carry the
                // path.
                photoPath = saveFile.getAbsolutePath();

                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                openCameraIntent.putExtra("orientation", 0);
                // EXTRA_OUTPUT makes the camera write the full image to this file, which
                // onActivityResult then loads from photoPath.
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(saveFile));
                startActivityForResult(openCameraIntent, REQUEST_CAPTURE_PIC);

            } else {
                ToastUtil.showToast("内存卡不存在！");
            }

        }

    }

    @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; showPreviewImage acts only when the loader hands back a
        // non-null bitmap.
        if (requestCode == REQUEST_CAPTURE_PIC && takePicPreview != null) {
            ImageLoader2.getInstance().loadBitmap(this, new ImageRequest.ImageRequestBuilder(photoPath).setBitmapListener(bitmap -> showPreviewImage(bitmap)).build());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showPreviewImage(Bitmap bitmap) {
        if (bitmap != null) {
            takePicPreview.setImageBitmap(bitmap);
            takePicPreview.setBackgroundColor(getResources().getColor(R.color.base_F5F5F9));
            // The file and a new location fix are taken only after a successful preview, so each
            // retake also refreshes the recorded location.
            file = new File(photoPath);
            startLocation();
        }
    }

    private void uploadPhoto() {
        // Nothing is uploaded when no capture path was ever set.
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }
        // Dismissed in onFailure, or in onResponse on a code other than 1, when the upload fails.
        showLoadingDialog(false);
        reqHttpDataByUploadFile(new HttpRequest.HttpRequestBuilder().setUrl("https://files.example/upload.php")
                .setUploadFile(file)
                .setRequestId(11106)
                .setTag(this)
                .setResponseClass(RespUploadPicBean.class)
                .build());
    }

    @Override
    public synchronized void onResponse(BaseGlobalBean response, int responseId) {
        super.onResponse(response, responseId);
        switch (responseId) {
            case 11106:
                // For the upload, code 1 means success; the photo URL is stored and the visit
                // submit is chained at once, so the dialog stays open across both requests.
                if (response.getCode() == 1) {
                    RespUploadPicBean respUploadPicBean = (RespUploadPicBean) response.getData();
                    vinImgUrl = respUploadPicBean.getPic();
                    Log.i(TAG, "vinImgUrl :" + vinImgUrl);
                    submitVisitInfo();
                } else {
                    cancelLoadingDialog();
                    ToastUtil.showToast(response.getTip());
                }
                break;
            case 16040:
                // Code 0 means the visit was filed; only then RESULT_OK makes the calling screen
                // close as well.
                if (response.getCode() == 0) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    cancelLoadingDialog();
                    ToastUtil.showToast(response.getTip());
                }
                break;
        }

    }

    @Override
    public synchronized void onFailure(Exception e, String errorString, int responseId) {
        // Unlike onResponse, this does not call the base class; each request closes its dialog and
        // shows its own message.
        switch (responseId) {
            case 11106:
                cancelLoadingDialog();
                ToastUtil.showToast("网络不给力，请稍后再试");
                break;
            case 16040:
                cancelLoadingDialog();
                ToastUtil.showToast(errorString);
                break;
        }
    }

    private void startLocation() {
        // handleLocation is passed as the callback, so it runs once the location fix arrives.
        LocationUtil.getInstance(this).startLocation(this::handleLocation);
    }

    private void handleLocation(AMapLocation aMapLocation) {
        if (actualAddressText != null) {
            actualAddressText.setVisibility(View.VISIBLE);
            // The stored latitude and longitude are the values LocationConverter returns, not the
            // raw fix.
            applyCoordinates(aMapLocation.getLongitude(), aMapLocation.getLatitude());
            // The shown and submitted address has a leading "中国" removed.
            visitAddress = stripCountryPrefix(aMapLocation.getAddress());
            Log.i(TAG, "latitude :" + latitude);
            Log.i(TAG, "longitude :" + longitude);
            actualAddressText.setText("实际看车地址：" + visitAddress);
        }
    }

    private void applyCoordinates(double lon, double lat) {
        LocationBean bean = LocationConverter.convert(new LocationBean(lon, lat));
        // getLantitude is the getter's name as LocationBean declares it.
        latitude = bean.getLantitude();
        longitude = bean.getLongitude();
    }

    private String stripCountryPrefix(String rawAddress) {
        String address = rawAddress;
        // Drops the first two characters when the address starts with "中国", e.g. "中国北京市" becomes "北京市".
        if (address != null && address.startsWith("中国")) {
            address = address.substring(2);
        }
        return address;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_take_pic_see_car_confirm;
    }

    @Override
    protected void initToolBar() {
        setTitleNavigationVisibility(true, true, false, true, false, false);
        setMiddleTitle("确认看车");
    }

}
