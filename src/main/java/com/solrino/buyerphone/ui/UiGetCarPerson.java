/*
 * Screen for adding, editing or viewing a person authorized to pick up a car, with name, ID number
 * and phone fields plus a grid of three ID photos. Photos come from the camera (request 1) or the
 * gallery (request 2). Each is uploaded under request code 11106, and the returned URL and a
 * downscaled bitmap are stored on whichever grid item was tapped last. Submitting validates the
 * fields in a fixed order, checks contract-signing status (answered in onResponse as 14036),
 * fetches the authorizer's own details (14005) and opens the proxy signing page with request code
 * 3. A successful return from that page closes this screen with RESULT_OK.
 */
package com.solrino.buyerphone.ui;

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
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.solrino.base.common.HomeRouter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.adapter.common.CommonAdapter;
import com.solrino.base.adapter.common.CommonViewHolder;
import com.solrino.base.custom.PhotoSourceDialog;
import com.solrino.base.net.ApiConstants;
import com.solrino.base.network.ValueFormatter;
import com.solrino.base.pojo.CommonBean;
import com.solrino.base.utils.ImageUtil;
import com.solrino.base.widget.CustomGridView;
import com.solrino.base.widget.roundedimageview.RoundedImageView;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.ObtainCarPerson;
import com.solrino.buyerphone.bean.PersonAuthorizedToTakeCarCommonBean;
import com.solrino.buyerphone.bean.RespAuthorizerInfo;
import com.solrino.buyerphone.custom.CustomDialog;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.ReqGetCarPersonDao;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.util.UIUtils;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.http.HttpResponseListener;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Route(path = "/App/UiGetCarPerson")
public class UiGetCarPerson extends BaseUi implements MyCommonTitle.OnTitleClickListener, HttpResponseListener {

    /**
     * Used as the analytics page name, started in onResume and ended in onPause.
     */
    private static final String TITLE = "授权提车人";
    /**
     * Mode values read from the "type" extra into mType; -1 there means no mode was passed.
     */
    public static final int TYPE_EDIT = 0;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_VIEW = 2;
    public static final int TYPE_OTHER = 3;
    /**
     * Shares the value 1 with TYPE_ADD, so mType cannot tell the two apart.
     */
    public static final int TYPE_ADD_ALT = 1;
    private static final String TAG = "UiGetCarPerson";
    private EditText nameEdit;
    private EditText idCardEdit;
    private EditText phoneEdit;
    private Button submitButton;
    private LoadingDialog loadingDialog;
    /**
     * Filled in initData from the "from" extra, falling back to "" when reading it throws.
     */
    private String from = "";
    private int mType = -1;
    /**
     * Person passed under the "person" extra. fillFromCarPerson reads it in edit and view modes,
     * and navigateToProxy forwards it to the proxy page.
     */
    private ObtainCarPerson carPerson;

    private CustomGridView photoGrid;
    /**
     * Grid data; initView adds the items in the order front, back, hand, which fixes their grid
     * positions.
     */
    private List<PhotoItem> photoItems = new ArrayList<PhotoItem>();
    /**
     * submit reads each photo's URL straight from these three fields, so they must stay the same
     * objects that sit in photoItems.
     */
    private PhotoItem frontIdCard = new PhotoItem(PhotoItem.TYPE_FRONT,
            R.string.us_upload_front_id_card, R.drawable.base_id_card_front);
    private PhotoItem backIdCard = new PhotoItem(PhotoItem.TYPE_BACK,
            R.string.us_upload_behind_id_card, R.drawable.base_id_card_behind);
    private PhotoItem handIdCard = new PhotoItem(PhotoItem.TYPE_HAND,
            R.string.us_upload_head_photo, R.drawable.base_id_card_hand);

    /**
     * Rebuilt on every submit and read again in navigateToProxy once the asynchronous check and
     * info requests have finished.
     */
    private ReqGetCarPersonDao personRequest;

    private CommonAdapter<PhotoItem> photoAdapter;
    /**
     * The item whose add button was tapped last; setPhotoResult writes the upload result into it.
     */
    private PhotoItem currentPhotoItem;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    /**
     * Set by the first cell the adapter binds. Its width and height size the bitmap decoded after
     * an upload.
     */
    private RoundedImageView photoImageView;
    private String pictureFileName;
    /**
     * Local file to upload: the camera target set in takePhoto, or the gallery path resolved in
     * handlePickResult.
     */
    private String picturePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_get_car_person);
        // When no "type" extra arrives, mType stays -1 and only the layout is shown, with no views
        // bound and no listeners.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getInt("type", -1);
            carPerson = (ObtainCarPerson) bundle.getSerializable("person");
        }
        if (mType != -1) {
            initView();
            // View mode gets no submit listener, so the screen stays read-only.
            if (mType != TYPE_VIEW)
                initListener();
            initData();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        nameEdit = (EditText) findViewById(R.id.uiet_personal_choose_username);
        idCardEdit = (EditText) findViewById(R.id.uiet_id_card);
        phoneEdit = (EditText) findViewById(R.id.uiet_id_phone);
        submitButton = (Button) findViewById(R.id.uibtn_submit_data);
        loadingDialog = new LoadingDialog(this, false);
        // The title depends on the mode. View mode also hides the submit button (INVISIBLE keeps
        // its layout space) and makes the three fields unfocusable.
        if (mType == TYPE_EDIT)
            title.setTitle("编辑授权提车人");
        else if (mType == TYPE_ADD)
            title.setTitle("添加授权提车人");
        else if (mType == TYPE_VIEW) {
            title.setTitle("授权提车人");
            submitButton.setVisibility(View.INVISIBLE);
            disableEditing(nameEdit);
            disableEditing(idCardEdit);
            disableEditing(phoneEdit);
        }
        title.setLeftBtnVisible(true);
        title.setmOnClickCallBackListener(this);

        photoGrid = (CustomGridView) findViewById(R.id.uigv_photo);
        photoItems.add(frontIdCard);
        photoItems.add(backIdCard);
        photoItems.add(handIdCard);
        // Adapter built over photoItems; convert binds each cell from its item's url, bitmap and
        // resources.
        photoAdapter = new CommonAdapter<UiGetCarPerson.PhotoItem>(
                getApplicationContext(), photoItems, R.layout.ui_photo_grid_item) {

            @Override
            public void convert(CommonViewHolder helper, final PhotoItem item) {
                helper.setText(R.id.uitv_title,
                        mContext.getString(item.title));
                // Only the first bound cell is kept, so all sizing uses that one view.
                if (photoImageView == null)
                    photoImageView = (RoundedImageView) helper.getView(R.id.uiiv_pic);
                if (StringUtils.isEmpty(item.url)) {
                    helper.setVisibility(R.id.uibtn_delete, View.INVISIBLE);
                    helper.setVisibility(R.id.uibtn_add, View.VISIBLE);
                    helper.setImageResource(R.id.uiiv_pic, item.iconRes);
                } else {
                    if (mType != TYPE_VIEW)
                        helper.setVisibility(R.id.uibtn_delete, View.VISIBLE);
                    else
                        helper.setVisibility(R.id.uibtn_delete, View.INVISIBLE);

                    helper.setVisibility(R.id.uibtn_add, View.INVISIBLE);
                    if (item.bitmap != null) {
                        helper.setImageBitmap(R.id.uiiv_pic, item.bitmap);
                    } else {
                        // This branch covers URLs filled from carPerson, which carry no bitmap.
                        imageLoader.displayImage(item.url,
                                (ImageView) helper.getView(R.id.uiiv_pic),
                                displayOptions);
                    }

                }
                // Click listeners are attached only when the screen is editable.
                if (mType != TYPE_VIEW) {
                    helper.getView(R.id.uibtn_add)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onAddClick(item, v);
                                }

                            });
                    helper.getView(R.id.uibtn_delete)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onDeleteClick(item, v);
                                }

                            });
                }
            }

            // Records the tapped item as currentPhotoItem. The photo arrives only after the user
            // picks a source, so setting it after the dialog opens is still in time.
            private void onAddClick(PhotoItem item, View v) {
                UIUtils.closeKeyBoard(UiGetCarPerson.this);
                showPhotoSourceDialog();
                UiGetCarPerson.this.currentPhotoItem = item;
            }

            private void onDeleteClick(PhotoItem item, View v) {
                confirmDeletePhoto(item);
            }

        };
        photoGrid.setAdapter(photoAdapter);
    }

    /**
     * Leaves the text visible and selectable by eye but stops the field from taking focus or
     * opening the keyboard.
     */
    private void disableEditing(EditText editor) {
        editor.setFocusable(false);
        editor.setFocusableInTouchMode(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TITLE);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TITLE);
        MobclickAgent.onPause(this);
    }

    private void showPhotoSourceDialog() {
        // The dialog reports the id of the button that was tapped.
        PhotoSourceDialog.show(this, viewId -> onPhotoSourceSelected(viewId));
    }

    private void onPhotoSourceSelected(int viewId) {
        // The camera path first asks for camera permission and takes the photo only on grant; the
        // gallery path needs no request here.
        if (viewId == R.id.ui_btn_take_photo) {
            requestCameraPermission(data -> onCameraPermissionGranted(data));
        } else if (viewId == R.id.ui_btn_pick_photo) {
            pickPhoto();
        }
    }

    private void onCameraPermissionGranted(Object data) {
        takePhoto();
    }

    /**
     * Names the file with a 14-digit timestamp plus ".jpg" in a folder under external storage,
     * creating the folder if needed. The camera writes the full image to picturePath, so the
     * result intent itself is never read for request 1.
     */
    private void takePhoto() {
        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            pictureFileName = timeStampFormat.format(new Date()) + ".jpg";
            File myCaptureFile = Environment.getExternalStorageDirectory();
            File myCaptureFilePath = new File(myCaptureFile.getAbsolutePath() + File.separator + "acme" + File.separator + "BuyerPhone" + File.separator + "PicFile" + File.separator);
            if (!myCaptureFilePath.exists()) {
                myCaptureFilePath.mkdirs();
            }
            File picFile = new File(myCaptureFilePath, pictureFileName);
            picturePath = picFile.getAbsolutePath();
            Uri capturedImgUri;
            if (Build.VERSION.SDK_INT >= 24) {
                capturedImgUri = FileProvider.getUriForFile(this, HomeRouter.getFileProviderAuthority(this), picFile);
            } else {
                capturedImgUri = Uri.fromFile(picFile);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("orientation", 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImgUri);
            startActivityForResult(intent, 1);
        } else {
            // Storage not mounted: a toast is shown and no camera is started.
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    private void pickPhoto() {
        // Cleared first so that a failed gallery resolve cannot re-upload an earlier camera file.
        picturePath = "";
        Intent pickImgIntent = new Intent(Intent.ACTION_PICK, null);
        pickImgIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickImgIntent, 2);
    }

    @Override
    protected void initListener() {
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The shared loader is initialized each time initData runs, with default configuration and
        // memory plus disk caching.
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        imageLoader.init(config);
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
        try {
            // getExtras() may return null; the resulting exception is caught and from becomes "".
            from = getIntent().getExtras().getString("from");

        } catch (Exception e) {
            from = "";
        }

        // Add mode starts with empty fields and placeholder photos.
        if (mType == TYPE_EDIT || mType == TYPE_VIEW)
            fillFromCarPerson();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.uibtn_submit_data) {
            submit();
        }
    }

    /**
     * Checks run in a fixed order: name, ID number non-empty, ID number exactly 18 characters,
     * phone, then front, back and hand photo URLs. The first failure stops submission; for example
     * a 17-character ID shows a toast and sends nothing. The phone check shows no toast here.
     */
    private void submit() {
        UIUtils.closeKeyBoard(this);
        personRequest = new ReqGetCarPersonDao();
        personRequest.setName(nameEdit.getText().toString().trim());
        personRequest.setPhone(phoneEdit.getText().toString().trim());
        personRequest.setIdcard(idCardEdit.getText().toString().trim());
        personRequest.setIdcard_front(frontIdCard.url);
        personRequest.setIdcard_back(backIdCard.url);
        personRequest.setHand_idcard(handIdCard.url);
        if (StringUtils.isEmpty(personRequest.getName())) {
            ToastUtil.showToast("请填写正确姓名");
            return;
        }
        if (StringUtils.isEmpty(personRequest.getIdcard())) {
            ToastUtil.showToast("请填写正确的身份证号码");
            return;
        }
        if (personRequest.getIdcard().length() != 18) {
            ToastUtil.showToast("身份证号输入有误");
            return;
        }
        if (!StringUtils.isPhoneNoValid(personRequest.getPhone())) {
            return;
        }
        if (StringUtils.isEmpty(personRequest.getIdcard_front())) {
            ToastUtil.showToast("请上传身份证正面照片");
            return;
        }
        if (StringUtils.isEmpty(personRequest.getIdcard_back())) {
            ToastUtil.showToast("请上传身份证反面照片");
            return;
        }
        if (StringUtils.isEmpty(personRequest.getHand_idcard())) {
            ToastUtil.showToast("请上传手持身份证头部照片");
            return;
        }
        // The progress dialog stays up across the signing check and the info request, and is
        // closed by whichever handler ends the chain.
        showCommonProgressDialog(true);
        new ValueFormatter(this).checkSignContractStatus(personRequest.getName(), personRequest.getIdcard());
    }


    /**
     * Runs only after the signing check returns code 0. With no network it closes the dialog and
     * stops.
     */
    private void requestAuthorizerInfo() {
        checkNetwork();
        if (!isNetworkOk) {
            cancelCommonProgressDialog();
            return;
        }
        // 14005: authorizer info request
        requestHttpData(ApiConstants.Api.AUTHORIZER_INFO,
                14005, "",
                false, RespAuthorizerInfo.class);
    }

    /**
     * 删除图片的dlg
     */
    private void confirmDeletePhoto(final PhotoItem photo) {
        // Confirming clears only the url. The stale bitmap stays, but convert tests the url first,
        // so the cell goes back to its placeholder.
        CustomDialog deleteDialog = new CustomDialog(UiGetCarPerson.this,
                Gravity.CENTER, "您确定删除这张照片吗？", "取消",
                null, "确定", new CustomDialog.OnDialogClickListener() {
            @Override
            public void onClick() {
                photo.url = "";
                AppLog.e(TAG, "Delete=====>mFrondPic=" + frontIdCard.url
                        + "==>mBackPic==" + backIdCard.url
                        + "===>mHandAuthorizationPic" + "="
                        + handIdCard.url);
                photoAdapter.setData(photoItems);
                photoAdapter.notifyDataSetChanged();

            }

        });
        deleteDialog.show();
    }

    /**
     * 照片上传
     */
    private void uploadPhoto(String filePath) {
        // Sends a compressed copy made by ImageUtil.getSmallBitmap rather than the original file.
        // If no copy can be made, the dialog closes and an upload-failed toast is shown.
        checkNetwork();
        if (!isNetworkOk) {
            return;
        }
        showCommonProgressDialog(true);
        if ("".equals(filePath))
            return;
        String uploadAddress = "https://upload.example/upload.php";
        File smallFile = ImageUtil.getSmallBitmap(this, filePath);
        if (smallFile != null) {
            // 11106: photo upload request
            uploadFile(uploadAddress,
                    11106, smallFile);
        } else {
            cancelCommonProgressDialog();
            ToastUtil.showToast("文件上传失败");
        }
    }

    @Override
    public void handleResponseData(BaseRespBean baseRespBean, int requestCode) {
        // The dialog is closed before any branch, for every request code.
        cancelCommonProgressDialog();
        switch (requestCode) {
            case 11106: // photo upload
                // Code 1 means success, with the uploaded image URL as data. The bitmap is decoded
                // from picturePath, still the local file, at photoImageView's size; if decoding
                // returns null, the URL is not stored either.
                if (baseRespBean.getCode() == 1) {
                    String imgUrl = (String) baseRespBean.getData();
                    if (!StringUtils.isEmpty(imgUrl)) {
                        Bitmap imageBitmap = ImageUtil.getSmallBitmap(
                                picturePath, this,
                                photoImageView.getWidth(),
                                photoImageView.getHeight());
                        if (null != imageBitmap) {
                            setPhotoResult(imageBitmap, imgUrl);
                        }
                    }
                } else {
                    if (!StringUtils.isEmpty(baseRespBean.getMsg()))
                        ToastUtil.showToast(baseRespBean.getMsg());
                }
                break;
            case 14003: // update authorized person
                // A flag of 0 means success. The toast wording depends on edit versus add mode,
                // and the screen then finishes with RESULT_OK.
                PersonAuthorizedToTakeCarCommonBean commonBean = (PersonAuthorizedToTakeCarCommonBean) baseRespBean.getData();
                if (commonBean.getFlag() == 0) {
                    if (mType == TYPE_EDIT) {
                        ToastUtil.showToast("修改成功");
                    } else {
                        ToastUtil.showToast("添加成功");
                    }
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showToast(commonBean.getErrorMsg());
                }
                break;
            case 14005: // authorizer info
                // A null payload leaves the flow stopped, with the dialog already closed above.
                RespAuthorizerInfo respAuthorizerInfo = (RespAuthorizerInfo) baseRespBean.getData();
                if (respAuthorizerInfo != null)
                    navigateToProxy(respAuthorizerInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Passes the mode, the original person and the request on, plus a params query string built
     * from the entered values and the authorizer's details. For example, name A and phone B give
     * "authorizedName=A&...&authorizedMobile=B&...", with each value inserted as-is.
     */
    private void navigateToProxy(RespAuthorizerInfo info) {
        String name = personRequest.getName();
        String idcard = personRequest.getIdcard();
        String phone = personRequest.getPhone();
        String authorizedName = info.getUserFullName();
        String authorizedIdcard = info.getIdentityNum();
        String authorizedPhone = info.getMobileNumber();
        String authorizedDateAndTime = info.getCurrentDate();
        Bundle bundle = new Bundle();
        bundle.putInt("type", mType);
        bundle.putSerializable("person", carPerson);
        bundle.putSerializable("dao", personRequest);
        bundle.putString("params", "authorizedName=" + name + "&authorizedIdNo=" + idcard + "&authorizedMobile=" + phone
                + "&authorizer=" + authorizedName + "&authorizerIdNo=" + authorizedIdcard + "&authorizerMobile=" + authorizedPhone
                + "&time=" + authorizedDateAndTime);
        // request code 3: returning from the proxy signing page
        startTargetActivity("com.solrino.buyerphone.ui.UiProxyOfPersonTakeCar", false, true, false, bundle, 3);
    }


    /**
     * Edit mode shows the stored ID number unchanged, while view mode passes it through
     * StringUtils.IDCardNoDecode. The image list must hold at least three entries, taken in the
     * order front, back, hand, or get() throws.
     */
    private void fillFromCarPerson() {
        nameEdit.setText(carPerson.getUserName());
        idCardEdit.setText(mType == TYPE_EDIT ? carPerson.getIdCardNo() : StringUtils.IDCardNoDecode(carPerson.getIdCardNo()));
        phoneEdit.setText(carPerson.getMobile());
        frontIdCard.url = carPerson.getIdCardImageList().get(0)
                .getIdCardImage();
        backIdCard.url = carPerson.getIdCardImageList().get(1).getIdCardImage();
        handIdCard.url = carPerson.getIdCardImageList().get(2).getIdCardImage();
        photoAdapter.setData(photoItems);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                case 1:
                    // For request 1, handlePickResult changes nothing and picturePath keeps the
                    // camera target. For request 2 it resolves the chosen image's path.
                    handlePickResult(requestCode, data);
                    // An empty or null path means nothing could be resolved, so no upload is
                    // started.
                    if (picturePath != null && !"".equals(picturePath)) {
                        uploadPhoto(picturePath);
                    }
                    break;
                case 3:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }

    }


    /**
     * Null data gives an error toast. A resolve that throws sets picturePath to "", which makes
     * onActivityResult skip the upload.
     */
    private void handlePickResult(int requestCode, Intent data) {
        switch (requestCode) {
            case 2:
                if (data == null) {
                    Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    picturePath = "";
                    try {
                        picturePath = getRealFilePath(this, data.getData());
                    } catch (Exception e) {
                        picturePath = "";
                    }
                }
                break;
        }
    }

    /**
     * A null uri returns null. No scheme or a file scheme returns the URI path. A content scheme
     * returns the DATA column of the first row, or null if there is no row or no such column. Any
     * other scheme returns null.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null,
                    null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * If no item was recorded, the result is dropped.
     */
    private void setPhotoResult(Bitmap imageBitmap, String url) {
        if (currentPhotoItem != null) {
            currentPhotoItem.url = url;
            currentPhotoItem.bitmap = imageBitmap;
            AppLog.e(TAG, "mFrondPic=" + frontIdCard.url + "==>mBackPic=="
                    + backIdCard.url + "===>mHandAuthorizationPic" + "="
                    + handIdCard.url);
            photoAdapter.setData(photoItems);
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLeftClick() {
        this.finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Per-photo cell state. title and iconRes are resource ids, and an empty or null url means no
     * photo is uploaded yet.
     */
    public static class PhotoItem {
        String url;
        int title;
        int type;
        Bitmap bitmap;
        int iconRes;
        /**
         * Distinct bit values: 1, 2 and 4.
         */
        public static int TYPE_FRONT = 1;
        public static int TYPE_BACK = 2;
        public static int TYPE_HAND = 4;

        public PhotoItem(int type, int title, int iconRes) {
            super();
            this.type = type;
            this.title = title;
            this.iconRes = iconRes;
        }
    }

    @Override
    protected void isNetWorkOK(boolean isNetWorkOK) {
        super.isNetWorkOK(isNetWorkOK);
        if (!isNetWorkOK)
            ToastUtil.showToast(getResources().getString(
                    R.string.us_error_network_tip));
    }

    @Override
    public void onResponse(BaseGlobalBean baseGlobalBean, int i) {
        switch (i) {
            case 14036: // sign contract status check
                CommonBean data = (CommonBean) baseGlobalBean.getData();
                if (data.getCode() == 0) {
                    requestAuthorizerInfo();
                } else {
                    cancelCommonProgressDialog();
                    ToastUtil.showToast(data.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailure(Exception e, String s, int i) {
        cancelCommonProgressDialog();
        ToastUtil.showToast(s);
    }

    @Override
    public void onSessionInvalid(String s, int i) {
        cancelCommonProgressDialog();
        handleSessionInvalid(s);
    }
}
