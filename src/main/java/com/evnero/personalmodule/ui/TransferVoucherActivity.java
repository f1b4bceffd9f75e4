/*
 * Lets the user fill four photo slots with vehicle transfer documents for one order and submit
 * them. onCreate injects orderId and occupyId, then requests the order detail that fills the
 * header views. Tapping a slot clears its path, records currentSlot and offers camera or gallery.
 * The chosen local file travels through photoPath to onActivityResult, which uploads it, and the
 * upload response stores the returned server path in that slot's imagePath field. Picking a
 * transfer type or certificate kind relabels slots and clears their paths. Confirm needs all four
 * paths and maps them onto the img1–img7 request parameters according to the type.
 */
package com.evnero.personalmodule.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.BaseActivity;
import com.solrino.base.common.HomeRouter;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.base.utils.ImageUtil;
import com.solrino.base.utils.NewDialogUtil;
import com.solrino.base.widget.roundedimageview.RoundedImageView;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.bean.RespUploadPicBean;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.StringUtil;
import com.solrino.library.util.ToastUtil;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.utils.DateFormatUtils;
import com.evnero.personalmodule.bean.OrderDetailBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 选择过户凭证
 */
@Route(path = "/Personal/TransferVoucher")
public class TransferVoucherActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Camera overlays 1–4 and image views 1–4 make up four slots; each overlay and its image view
     * go to the same click branch, so tapping either one selects that slot.
     */
    private View cameraView1;
    private View cameraView2;
    private View cameraView3;
    private View cameraView4;
    private View transferTypeArrow;
    private TextView carNameTv;
    private TextView carBaseInfoTv;
    private TextView carOrderIdTv;
    private TextView carVinTv;
    private TextView transferTimeTv;
    private TextView transferTypeTv;
    private TextView transferTip1Tv;
    private TextView transferTip2Tv;
    private TextView imgTitleTv1;
    private TextView imgTitleTv2;
    private TextView imgTitleTv3;
    private TextView imgTitleTv4;
    private RadioGroup certRadioGroup;
    private RadioButton registrationRb;
    private RadioButton archivesRb;
    private RoundedImageView photoImg1;
    private RoundedImageView photoImg2;
    private RoundedImageView photoImg3;
    private RoundedImageView photoImg4;
    private TextView confirmBtn;

    /**
     * Injected from the launch intent by ARouter.inject in onCreate; orderId is sent as
     * orderSerial when submitting, and occupyId keys the order detail request.
     */
    @Autowired(name = "orderId")
    String orderId;
    @Autowired(name = "occupyId")
    String occupyId;

    /**
     * Request codes passed to startActivityForResult; onActivityResult handles both the same way
     * and uploads whatever photoPath holds afterwards.
     */
    public static final int REQUEST_TAKE_PHOTO = 1;
    public static final int REQUEST_PICK_PHOTO = 2;

    /**
     * Local file to upload: set before the camera is launched, cleared before the gallery is
     * opened and then refilled from the returned Uri.
     */
    private String photoPath; // 照片文件路径
    private String photoFileName; // 照片文件名

    /**
     * Slot (1–4) that the next successful upload fills; setPhotoBitmap reads it when the upload
     * response arrives, not when the photo is chosen.
     */
    private int currentSlot = 1; // 图片框插槽索引

    /**
     * Server paths returned by the upload, one per slot. An empty string marks a slot that still
     * needs a photo, and the confirm check tests exactly that.
     */
    private String imagePath1 = "";
    private String imagePath2 = "";
    private String imagePath3 = "";
    private String imagePath4 = "";
    /**
     * Either 1 or 2 from the picker (index plus one); it is sent as transferType and selects the
     * slot-to-parameter mapping on confirm.
     */
    private int transferType = 1; // 过户类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadOrderDetail, which reads occupyId; without it both id fields stay
        // null.
        ARouter.getInstance().inject(this);
        init();
        loadOrderDetail();
    }

    /**
     * Binds the views and routes every tap to onClick; each image view has its oval shape turned
     * off and a zero corner radius, so it keeps plain square corners.
     */
    private void init() {
        cameraView1 = findViewById(R.id.personal_camera_v1);
        cameraView1.setOnClickListener(this);
        cameraView2 = findViewById(R.id.personal_camera_v2);
        cameraView2.setOnClickListener(this);
        cameraView3 = findViewById(R.id.personal_camera_v3);
        cameraView3.setOnClickListener(this);
        cameraView4 = findViewById(R.id.personal_camera_v4);
        cameraView4.setOnClickListener(this);
        transferTip1Tv = (TextView) findViewById(R.id.personal_transfer_tip1);
        imgTitleTv1 = (TextView) findViewById(R.id.personal_transfer_img_tv1);
        imgTitleTv2 = (TextView) findViewById(R.id.personal_transfer_img_tv2);
        imgTitleTv3 = (TextView) findViewById(R.id.personal_transfer_img_tv3);
        imgTitleTv4 = (TextView) findViewById(R.id.personal_transfer_img_tv4);
        carNameTv = (TextView) findViewById(R.id.personal_car_name_tv);
        carBaseInfoTv = (TextView) findViewById(R.id.personal_car_base_info_tv);
        carOrderIdTv = (TextView) findViewById(R.id.personal_car_order_id_tv);
        carVinTv = (TextView) findViewById(R.id.personal_car_vin_tv);
        transferTimeTv = (TextView) findViewById(R.id.personal_transfer_time_tv);
        transferTypeArrow = findViewById(R.id.personal_transfer_type_arrow);
        transferTypeArrow.setOnClickListener(this);
        transferTypeTv = (TextView) findViewById(R.id.personal_transfer_type_tv);
        transferTypeTv.setOnClickListener(this);
        transferTip2Tv = (TextView) findViewById(R.id.personal_transfer_tip2);
        // The certificate radio group is shown when type 2 is picked and hidden for type 1; it
        // decides what slots 1 and 2 hold.
        certRadioGroup = (RadioGroup) findViewById(R.id.personal_transfer_rg);
        registrationRb = (RadioButton) findViewById(R.id.personal_transfer_registration_rb);
        registrationRb.setOnClickListener(this);
        archivesRb = (RadioButton) findViewById(R.id.personal_transfer_archives_rb);
        archivesRb.setOnClickListener(this);
        photoImg1 = (RoundedImageView) findViewById(R.id.personal_transfer_img1);
        photoImg1.setOval(false);
        photoImg1.setCornerRadius(0);
        photoImg1.setOnClickListener(this);
        photoImg2 = (RoundedImageView) findViewById(R.id.personal_transfer_img2);
        photoImg2.setOval(false);
        photoImg2.setCornerRadius(0);
        photoImg2.setOnClickListener(this);
        photoImg3 = (RoundedImageView) findViewById(R.id.personal_transfer_img3);
        photoImg3.setOval(false);
        photoImg3.setCornerRadius(0);
        photoImg3.setOnClickListener(this);
        photoImg4 = (RoundedImageView) findViewById(R.id.personal_transfer_img4);
        photoImg4.setOval(false);
        photoImg4.setCornerRadius(0);
        photoImg4.setOnClickListener(this);
        confirmBtn = (TextView) findViewById(R.id.personal_confirm_btn);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void initToolBar() {
        setMiddleTitle(R.string.personal_transfer_voucher);
        setTitleNavigationVisibility(true, true, false, true, false, false);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. A slot tap clears that slot's path before anything else, so
        // confirm refuses until a new upload succeeds for it.
        int id = v.getId();
        if (id == R.id.personal_transfer_type_tv || id == R.id.personal_transfer_type_arrow) {
            // The picker reports a zero-based index; for example, picking the second option gives
            // i = 1, so transferType becomes 2.
            NewDialogUtil.showTransfer(this, new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int i, String item) {
                    transferTypeTv.setText(item);
                    transferType = i + 1;
                    // Changing the type swaps labels and placeholders and clears uploaded paths, so
                    // every slot must be uploaded again under the new meaning.
                    if (transferType == 1) {
                        imagePath1 = imagePath2 = imagePath3 = imagePath4 = "";
                        imgTitleTv1.setText("登记证一二页");
                        imgTitleTv2.setText("登记证最后一次过户整页");
                        imgTitleTv3.setText("行驶本");
                        imgTitleTv4.setText("过户发票");
                        photoImg1.setImageDrawable(getResources().getDrawable(R.drawable.personal_registration12));
                        photoImg2.setImageDrawable(getResources().getDrawable(R.drawable.personal_registration_end_page));
                        photoImg3.setImageDrawable(getResources().getDrawable(R.drawable.personal_driving_license));
                        photoImg4.setImageDrawable(getResources().getDrawable(R.drawable.personal_transfer_invoice));
                        // Type 1 uses four fixed document slots and hides the certificate choice
                        // and its tip.
                        transferTip2Tv.setVisibility(View.GONE);
                        certRadioGroup.setVisibility(View.GONE);
                    } else if (transferType == 2) {
                        imagePath1 = imagePath2 = imagePath3 = imagePath4 = "";
                        // Type 2 reuses slot 3 for the temporary plate photo, while slots 1 and 2
                        // follow whichever radio button is checked at that moment.
                        transferTip2Tv.setVisibility(View.VISIBLE);
                        certRadioGroup.setVisibility(View.VISIBLE);
                        imgTitleTv3.setText("临牌照片");
                        imgTitleTv4.setText("过户发票");
                        photoImg3.setImageDrawable(getResources().getDrawable(R.drawable.personal_temporary));
                        photoImg4.setImageDrawable(getResources().getDrawable(R.drawable.personal_transfer_invoice));
                        if (registrationRb.isChecked()) {
                            imgTitleTv1.setText("登记证一二页");
                            imgTitleTv2.setText("登记证最后一次过户整页");
                            photoImg1.setImageDrawable(getResources().getDrawable(R.drawable.personal_registration12));
                            photoImg2.setImageDrawable(getResources().getDrawable(R.drawable.personal_registration_end_page));
                        } else {
                            imgTitleTv1.setText("档案正面");
                            imgTitleTv2.setText("档案背面");
                            photoImg1.setImageDrawable(getResources().getDrawable(R.drawable.personal_front));
                            photoImg2.setImageDrawable(getResources().getDrawable(R.drawable.personal_behind));
                        }
                    }
                }
            });
        } else if (id == R.id.personal_transfer_registration_rb) {
            // Only slots 1 and 2 change with the certificate choice; their uploaded paths are
            // cleared.
            imagePath1 = imagePath2 = "";
            photoImg1.setImageDrawable(getResources().getDrawable(R.drawable.personal_registration12));
            photoImg2.setImageDrawable(getResources().getDrawable(R.drawable.personal_registration_end_page));
            imgTitleTv1.setText("登记证一二页");
            imgTitleTv2.setText("登记证最后一次过户整页");
        } else if (id == R.id.personal_transfer_archives_rb) {
            imagePath1 = imagePath2 = "";
            photoImg1.setImageDrawable(getResources().getDrawable(R.drawable.personal_front));
            photoImg2.setImageDrawable(getResources().getDrawable(R.drawable.personal_behind));
            imgTitleTv1.setText("档案正面");
            imgTitleTv2.setText("档案背面");
        } else if (id == R.id.personal_transfer_img1 || id == R.id.personal_camera_v1) {
            // Clearing first means that a cancelled pick, an unresolved file or a failed upload
            // all leave this slot counted as missing.
            imagePath1 = "";
            showPhotoSourceDialog();
            currentSlot = 1;
        } else if (id == R.id.personal_transfer_img2 || id == R.id.personal_camera_v2) {
            imagePath2 = "";
            showPhotoSourceDialog();
            currentSlot = 2;
        } else if (id == R.id.personal_transfer_img3 || id == R.id.personal_camera_v3) {
            imagePath3 = "";
            showPhotoSourceDialog();
            currentSlot = 3;
        } else if (id == R.id.personal_transfer_img4 || id == R.id.personal_camera_v4) {
            imagePath4 = "";
            showPhotoSourceDialog();
            currentSlot = 4;
        } else if (id == R.id.personal_confirm_btn) {
            // All four server paths must be present whatever the type, even though some submit
            // parameters stay empty.
            if (imagePath1.equals("") || imagePath2.equals("") || imagePath3.equals("") || imagePath4.equals("")) {
                ToastUtil.showToast("请上传全部照片");
                return;
            }
            // Type 1: slots 1–4 map straight to img1–img4, and img5–img7 are sent empty.
            if (transferType == 1) {
                submitTransfer(imagePath1, imagePath2, imagePath3, imagePath4, "", "", "");
            } else {
                // Registration certificate: slots 1, 2 and 4 go to img1, img2 and img4, and slot 3
                // (temporary plate) goes to img5. Archives: slot 4 goes to img4, slot 3 to img5,
                // and slots 1 and 2 to img6 and img7, with img1–img3 empty.
                if (registrationRb.isChecked())
                    submitTransfer(imagePath1, imagePath2, "", imagePath4, imagePath3, "", "");
                else
                    submitTransfer("", "", "", imagePath4, imagePath3, imagePath1, imagePath2);
            }
        }
    }

    /**
     * 请求订单详情
     */
    private void loadOrderDetail() {
        // The blocking loading dialog is dismissed in onResponse; the reply for this request fills
        // the header through showOrderDetail.
        showLoadingDialog(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("occupyId", occupyId);
        // The session id comes from the stored user info, and the headers are built from this same
        // params map, so every parameter must be added before setHeaders.
        params.put("sessionId", UserInfoHelper.getUserInfo(this).getSessionId());
        // Request code 16043 routes the reply to the matching onResponse case, where the result is
        // parsed as OrderDetailBean.
        reqHttpDataByPost(new HttpRequest.HttpRequestBuilder()
                .setMethod(2)
                .setUrl(ApiConstants.Api.ORDER_DETAIL)
                .setRequestCode(16043)
                .setHeaders(HeaderUtil.getHeaders(params))
                .setParams(params)
                .setContext(this)
                .setCancelable(false)
                .setResultType(OrderDetailBean.class)
                .build());
    }


    /**
     * 提交申请
     */
    private void submitTransfer(String img1, String img2, String img3, String img4,
                                String img5, String img6, String img7) {
        // All seven img parameters are always sent, with empty strings marking unused ones;
        // transferType is sent as its decimal string.
        showLoadingDialog(true);
        HashMap<String, String> p = new HashMap<>();
        p.put("orderSerial", orderId);
        p.put("transferType", transferType + "");
        p.put("img1", img1);
        p.put("img2", img2);
        p.put("img3", img3);
        p.put("img4", img4);
        p.put("img5", img5);
        p.put("img6", img6);
        p.put("img7", img7);
        p.put("sessionId", UserInfoHelper.getUserInfo(this).getSessionId());
        // Request code 16047: onResponse closes the screen on code 0, and onFailure toasts the
        // error message.
        reqHttpDataByPost(new HttpRequest.HttpRequestBuilder()
                .setMethod(2)
                .setUrl(ApiConstants.Api.SUBMIT_TRANSFER)
                .setRequestCode(16047)
                .setHeaders(HeaderUtil.getHeaders(p))
                .setParams(p)
                .setContext(this)
                .setCancelable(false)
                .setResultType(Object.class)
                .build());
    }

    /**
     * 上传文件
     *
     * @param path 文件路径
     */
    private void uploadPhoto(String path) {
        // Compresses the image into a File through ImageUtil.getSmallBitmap; a null file ends
        // here, with the dialog dismissed and nothing uploaded.
        showLoadingDialog(true);
        File file = ImageUtil.getSmallBitmap(this, path);
        if (file != null) {
            // The reply arrives in onResponse case 11106 as RespUploadPicBean, whose pic is the
            // server path that gets stored in the current slot.
            reqHttpDataByUploadFile(new HttpRequest.HttpRequestBuilder()
                    .setFile(file)
                    .setHeaders(HeaderUtil.getHeaders(null))
                    .setUrl("https://up.images.example/upload.php")
                    .setRequestCode(11106)
                    .setResultType(RespUploadPicBean.class)
                    .build());
        } else {
            cancelLoadingDialog();
        }
    }

    @Override
    public synchronized void onResponse(BaseGlobalBean response, int requestCode) {
        // The dialog is dismissed first for every request code, including ones that have no case
        // below.
        cancelLoadingDialog();
        switch (requestCode) {
            case 11106:
                // Upload success is code 1, while the submit case treats code 0 as success.
                if (response.getCode() == 1) {
                    RespUploadPicBean data = (RespUploadPicBean) response.getData();
                    String path = data.getPic();
                    if (!StringUtil.isEmpty(path)) {
                        // Decodes the local photoPath again, scaled to slot 1's view size, for the
                        // preview whatever slot is current. A null bitmap skips setPhotoBitmap, so
                        // the server path is not stored and the slot stays empty.
                        Bitmap bitmap = ImageUtil.getSmallBitmap(photoPath, TransferVoucherActivity.this, photoImg1.getWidth(), photoImg1.getHeight());
                        if (bitmap != null) {
                            setPhotoBitmap(bitmap, path);
                        }
                        Toast.makeText(this, "图片上传成功", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (!StringUtil.isEmpty(response.getTip()))
                        Toast.makeText(this, response.getTip(), Toast.LENGTH_LONG).show();
                }
                break;
            case 16043:
                // Null data leaves the header views unchanged.
                OrderDetailBean data = (OrderDetailBean) response.getData();
                if (data != null) {
                    showOrderDetail(data);
                }
                break;
            case 16047:
                // Code 0 means the papers were filed; any other code shows the server's tip.
                if (response.getCode() != 0) {
                    ToastUtil.showToast(response.getTip());
                    break;
                }
                ToastUtil.showToast("提交成功");
                // Returns RESULT_OK to the caller with tabIndex and clubStatus extras and then
                // closes the screen.
                Intent intent = new Intent();
                intent.putExtra("tabIndex", 1);
                intent.putExtra("clubStatus", 80);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public synchronized void onFailure(Exception e, String msg, int requestCode) {
        // Only submit failures are reported; failures of the detail or upload requests show
        // nothing here.
        switch (requestCode) {
            case 16047:
                ToastUtil.showToast(msg);
                break;
        }
    }

    private void showOrderDetail(OrderDetailBean detail) {
        // Brand and model names are joined with no separator.
        carNameTv.setText(detail.getBrandName() + detail.getModelName());
        String dateStr = DateFormatUtils.formatTimeInMillis(detail.getLicenseYear());
        // The first four characters of the formatted license time are shown as the year, so the
        // formatted string must start with a four-digit year and be at least four characters long.
        String licenseYear = dateStr.substring(0, 4);
        // Mileage is cut to an int and then shown in units of ten thousand: 35000 gives 3.5, and
        // 123456 gives 12.3456.
        double mileage = detail.getMileage().intValue() / 10000d;
        carBaseInfoTv.setText(detail.getLicenseShortNo() + " / " + licenseYear + "年上牌 / " + mileage + "万公里");
        carOrderIdTv.setText("订单号 " + detail.getOrderSerial() );
        carVinTv.setText("VIN码 " + detail.getVin());
        transferTimeTv.setText(detail.getTransferDate());
    }

    /**
     * 选择拍照或从相册选择
     */
    private void showPhotoSourceDialog() {
        // The dialog calls onPhotoSourceSelected with the id of the button that was tapped.
        com.solrino.base.custom.PhotoSourceDialog.show(
                this,
                this::onPhotoSourceSelected
        );
    }

    private void onPhotoSourceSelected(int viewId) {
        // The camera goes through a permission request first, and the gallery needs none here; any
        // other id is ignored.
        if (viewId == R.id.ui_btn_take_photo) {
            // 请求相机权限
            requestCameraPermission(this::onCameraPermissionGranted);
        } else if (viewId == R.id.ui_btn_pick_photo) {
            // 从相册选择
            openGallery();
        }
    }
    /**
     * 相机权限获取成功后的回调
     */
    private void onCameraPermissionGranted(Object o) {
        // The callback argument is ignored; permission being granted is all that matters.
        openCamera();
    }
    /**
     * 拍照
     */
    private void openCamera() {
        // Without mounted external storage no photo is taken and only a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // create Intent to take a picture and return control to the calling application
            photoFileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";

            File dir = Environment.getExternalStorageDirectory();
            // Fixed folder under external storage, created with mkdirs when it does not exist yet.
            File file = new File(dir.getAbsolutePath() + File.separator + "uxin" + File.separator + "BuyerPhone" + File.separator + "PicFile" + File.separator);
            if (!file.exists()) {
                file.mkdirs();
            }
            File imageFile = new File(file, photoFileName);
            // photoPath is recorded before launch because the camera writes to the given Uri, and
            // onActivityResult later uploads from this path.
            photoPath = imageFile.getAbsolutePath();
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果在Android7.0以上,使用FileProvider获取Uri
                //7.0及以上
                imageUri = FileProvider.getUriForFile(this, HomeRouter.getFileProviderAuthority(this), imageFile);
            } else {
                imageUri = Uri.fromFile(imageFile);
            }
            // 调用系统相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("orientation", 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 从相册选择
     */
    private void openGallery() {
        // Cleared so that if the returned Uri cannot be resolved to a path, the previous camera
        // path is not uploaded again.
        photoPath = "";
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results do nothing. For both request codes, photoPath is uploaded only when it
        // is non-empty; for the camera it is still the path that openCamera set.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_PHOTO || requestCode == REQUEST_TAKE_PHOTO) {
                handlePickResult(requestCode, data);
                if (!StringUtil.isEmpty(photoPath)) {
                    uploadPhoto(photoPath);
                }
            }
        }
    }

    /**
     * 处理拍照或选择照片结果
     */
    private void handlePickResult(int requestCode, Intent data) {
        // Only gallery results need work here; a camera result leaves photoPath as openCamera set
        // it.
        switch (requestCode) {
            case REQUEST_PICK_PHOTO:  // 相册获取
                if (data == null) {
                    Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                    return;
                }
                photoPath = "";
                try {
                    Uri mImageCaptureUri = data.getData();
                    // 根据Uri获取文件路径
                    photoPath = getRealFilePath(this, mImageCaptureUri);
                } catch (Exception e) {
                    // Any resolution error leaves photoPath empty, which skips the upload.
                    photoPath = "";
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param context 传入Context对象 一般是Activity
     * @param uri 文件uri
     * @return 文件的绝对路径
     */
    public static String getRealFilePath(Context context, Uri uri) {
        // A null return ends up in photoPath, and onActivityResult checks it with
        // StringUtil.isEmpty before uploading.
        if (null == uri) {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        // When the scheme is missing or is file, the path is read straight from the Uri.
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Content Uris are resolved by querying the DATA column; a null cursor, no row or a
            // missing column returns null, and so does any other scheme.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Closed on every path where the query returned a cursor.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 设置选择或拍摄的图片
     *
     * @param image 图片的Bitmap、
     * @param path  图片资源路径
     */
    private void setPhotoBitmap(Bitmap image, String path) {
        // currentSlot picks which path field and which preview take the result; a value outside
        // 1–4 stores nothing.
        if (currentSlot == 1) {
            imagePath1 = path;
            // FIT_XY stretches the uploaded photo to fill the whole slot in place of the
            // placeholder drawable.
            photoImg1.setScaleType(ImageView.ScaleType.FIT_XY);
            photoImg1.setImageBitmap(image);
        } else if (currentSlot == 2) {
            imagePath2 = path;
            photoImg2.setScaleType(ImageView.ScaleType.FIT_XY);
            photoImg2.setImageBitmap(image);
        } else if (currentSlot == 3) {
            imagePath3 = path;
            photoImg3.setScaleType(ImageView.ScaleType.FIT_XY);
            photoImg3.setImageBitmap(image);
        } else if (currentSlot == 4) {
            imagePath4 = path;
            photoImg4.setScaleType(ImageView.ScaleType.FIT_XY);
            photoImg4.setImageBitmap(image);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_transfer_voucher;
    }

    @Override
    protected void onLeftImageClick() {
        // The toolbar back action finishes without setting a result.
        finish();
    }
}
