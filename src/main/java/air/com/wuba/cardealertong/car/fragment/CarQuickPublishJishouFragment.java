/*
 * Drives a form for quickly publishing a listing. The form holds a description, a city chosen from
 * a wheel, a contact name, a phone number and up to four pictures. Pictures come from a picker
 * activity or the camera and are compressed. They are then uploaded one at a time by a chain that
 * currentIndex drives, or singly through position when the user retries a slot. On publish, the
 * validated fields and the network URLs already held by the pictures go to CarQuickPublishProxy. A
 * success reply caches the data as JSON under a per-user key, which onCreateView reads back to
 * prefill name, phone and city.
 */
package air.com.wuba.cardealertong.car.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.model.vo.CarQuickPublishVO;
import air.com.wuba.cardealertong.car.proxy.CarQuickPublishProxy;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.CompressUtils;
import air.com.wuba.cardealertong.common.utils.ImageUploader;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.SelectPictureActivity;
import air.com.wuba.cardealertong.common.view.component.CarLocalImagePager;
import air.com.wuba.cardealertong.common.view.component.CarLocalImageView;
import air.com.wuba.cardealertong.common.view.component.CarPublishSelectView;
import car.wuba.saas.clue.view.selectcityview.SelectProvinceAndCityView;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;
import air.com.wuba.cardealertong.common.view.fragment.IFragmentCallbackListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.IMView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.imselectpicture.LocalImage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The click listener here serves the city chooser overlay. The IImageRefresh callbacks come from
 * the CarLocalImageView preview that onClickPicture opens.
 */
@SuppressLint("ValidFragment")
public class CarQuickPublishJishouFragment extends BaseFragment implements View.OnClickListener, CarLocalImagePager.IImageRefresh {

    public static final String TAG = "CarQuickPublishJishouFragment";

    /**
     * These action strings are sent to the host listener. SHOW_MASK is sent when the city chooser
     * opens, HIDE_MASK when it closes through Done or a background tap, and PUBLISH_SUCCESS after
     * the server replies with error code 0.
     */
    public static final String SHOW_MASK = "JISHOU_SHOW_MASK";
    public static final String HIDE_MASK = "JISHOU_HIDE_MASK";
    public static final String PUBLISH_SUCCESS = "JISHOU_PUBLISH_SUCCESS";

    private View view;
    private IMEditText content;
    private IMTextView countTxt;
    private IMTextView cityLabel;
    private IMEditText nameTxt;
    private IMEditText phoneTxt;
    private View cityChooser;
    private IMButton cityDoneBtn;
    private SelectProvinceAndCityView mCityWheel;

    /**
     * Filled from the cache, from the wheel's Done button or from setPublishContent.
     * getPublishData reads its id and name, while validation checks only the label text.
     */
    private City currentCity;

    /**
     * The counter shows maxChars minus the text length. For example, 180 characters show "20" and
     * 205 show "-5". Validation rejects anything over this limit.
     */
    private int maxChars = 200;
    private IFragmentCallbackListener mListener;

    /**
     * Read from the "leftcount" argument and shown inside the content hint. Validation refuses to
     * publish when it is zero or less.
     */
    public int publishCount;

    /**
     * Passed both to the selector view and to the picture activity as "SIZE", so both enforce the
     * same limit.
     */
    private static final int MAX_PICTURE_COUNT = 4;

    private CarQuickPublishProxy mProxy;

    public CarQuickPublishJishouFragment() {
        super();
    }

    // 选择省市
    private View.OnClickListener cityChooseHandler = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            cityChooser.setVisibility(View.VISIBLE);

            // hide keyboard
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard so it does not cover the wheel while the user chooses.
            if (imm != null) {
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }

            // Tells the host to show its mask. mListener is set in onAttach only when the activity
            // implements the listener interface.
            Intent intent = new Intent();
            intent.setAction(SHOW_MASK);
            mListener.onFragmentCallback(intent);
        }
    };
    private View.OnClickListener cityChooseDoneHandler = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The label and currentCity are updated only when the wheel returns a city.
            City selectedCity = mCityWheel.getSelectedCity();
            if (selectedCity != null) {
                currentCity = selectedCity;
                cityLabel.setText(currentCity.getName());
            }
            // The chooser closes and the host is told to hide its mask whether or not a city was
            // chosen.
            cityChooser.setVisibility(View.INVISIBLE);
            Intent intent = new Intent();
            intent.setAction(HIDE_MASK);
            mListener.onFragmentCallback(intent);
        }
    };
    private TextWatcher contentTextChangeHandler = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recomputed from the full text after every edit, so pasting or deleting a block is
            // counted correctly. The value goes negative once the text passes the limit.
            countTxt.setText(String.valueOf(maxChars - content.getText().length()));
        }

    };

    private CarPublishSelectView selectPictureView;

    /**
     * Set to the camera output file before the capture starts. After a successful capture it is
     * replaced by the compressed copy, which the message handler then appends to the picture list.
     */
    private File picFile;

    /**
     * 上传状态传图
     */
    private ImageUploader.ImageUploaderStateChangeHandler imageUploadCompleteHandler = new ImageUploader.ImageUploaderStateChangeHandler() {

        // A failed image is marked "reupload_img" and the chain moves on. One failure therefore
        // does not stop the remaining images, and the user can retry the marked slot.
        @Override
        public void OnUploadError() {
            setOnBusy(false);
            final ArrayList<LocalImage> localImageList = selectPictureView.getPictureData();
            selectPictureView.updateImageStatus(currentIndex, "reupload_img");
            Logger.d(TAG, "error path:" + localImageList.get(currentIndex).path);
            currentIndex++;
            uploadImg();
        }

        @Override
        public void OnStartUpload() {
            final ArrayList<LocalImage> localImageList = selectPictureView.getPictureData();
            Logger.d(TAG, "method OnStartUpload path: " + currentIndex + " " + localImageList.get(currentIndex).path);
            selectPictureView.updateImageStatus(currentIndex, "loading_img");
        }

        // The result string becomes the slot's status through updateImageStatus before the chain
        // moves to the next index. When selectPictureView is null the chain stops here.
        @Override
        public void OnUploadComplete(String result) {
            if (selectPictureView != null) {
                Logger.d(TAG, "success result:" + result);

                selectPictureView.updateImageStatus(currentIndex, result);
                currentIndex++;
                uploadImg();
            }
        }

    };

    /**
     * Used only for single retries from onClickReUpload. It reports against position and does not
     * call uploadImg, so a retry never restarts the sequential chain.
     */
    private ImageUploader.ImageUploaderStateChangeHandler oneImageUploadCompleteHandler = new ImageUploader.ImageUploaderStateChangeHandler() {

        @Override
        public void OnUploadError() {
            setOnBusy(false);
            selectPictureView.updateImageStatus(position, "reupload_img");
            final ArrayList<LocalImage> localImageList = selectPictureView.getPictureData();
            Logger.d(TAG, "error path:" + localImageList.get(position).path);
        }

        @Override
        public void OnStartUpload() {
            final ArrayList<LocalImage> localImageList = selectPictureView.getPictureData();
            Logger.d(TAG, "method OnStartUpload path: " + position + " " + localImageList.get(position).path);
            selectPictureView.updateImageStatus(position, "loading_img");
        }

        @Override
        public void OnUploadComplete(String result) {
            if (selectPictureView != null) {
                Logger.d(TAG, "success result:" + result);
                selectPictureView.updateImageStatus(position, result);
            }
        }

    };

    /**
     * Loaded from the cache in onCreateView and replaced by fresh validated data on each publish
     * click. doUploadData fills in its image URLs before sending, and onResponse writes it back to
     * the cache after a success.
     */
    private CarQuickPublishVO _currentUploadData;

    private View.OnClickListener publishHandler = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Records the click, clears any red borders left by earlier checks, then validates. A
            // null result means an alert is already showing and nothing is sent.
            Logger.trace("car_quick_business_publish_click", "", "type", "1");

            clearRedBorder();
            CarQuickPublishVO publishData = getPublishData();

            if (publishData != null) {
                publishData.setPublishType(1);
                _currentUploadData = publishData;
                checkAndUploadImages();
                // The busy state set here is cleared in onResponse once the proxy replies.
                setOnBusy(true, R.string.loading_upload_tip);
            }
        }

    };
    /**
     * Receives the message that the camera compression thread sends, so the list and view updates
     * run on this handler's looper. The compressed file is appended as NOT_UPLOAD, the busy state
     * is cleared and the chain resumes from currentIndex.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            ArrayList<LocalImage> picRawPath = selectPictureView.getPictureData();
            if (picRawPath == null) {
                picRawPath = new ArrayList<LocalImage>();
            }
            if (picFile != null) {
                LocalImage localImage = new LocalImage();
                localImage.path = picFile.getPath();
                localImage.uploadSate = LocalImage.UploadSate.NOT_UPLOAD;
                picRawPath.add(localImage);
            }
            selectPictureView.addPictureData(picRawPath, true);
            setOnBusy(false);
            uploadImg();
        };
    };

    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The proxy reports through getProxyCallbackHandler, so its replies arrive in onResponse.
        // onDestroy releases it.
        mProxy = new CarQuickPublishProxy(getProxyCallbackHandler(), getActivity());
        // The fragment must be created with an arguments bundle. A missing "leftcount" reads as 0,
        // which then blocks publishing in checkDataValidation.
        publishCount = getArguments().getInt("leftcount");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.car_quick_publish_jishou_fragment, container, false);

        content = (IMEditText) view.findViewById(R.id.car_quick_publish_jishou_content);
        cityLabel = (IMTextView) view.findViewById(R.id.car_quick_publish_jishou_city);
        nameTxt = (IMEditText) view.findViewById(R.id.car_quick_publish_jishou_name);
        phoneTxt = (IMEditText) view.findViewById(R.id.car_quick_publish_jishou_phone);
        view.findViewById(R.id.car_quick_publish_jishou_citybar).setOnClickListener(cityChooseHandler);
        cityChooser = view.findViewById(R.id.car_quick_publish_jishou_city_choose);
        cityChooser.setOnClickListener(this);
        cityDoneBtn = (IMButton) view.findViewById(R.id.car_quick_publish_jishou_city_choose_btn);
        mCityWheel = (SelectProvinceAndCityView) view.findViewById(R.id.cityWheel);
        IMView cityBg = (IMView) view.findViewById(R.id.car_quick_publish_jishou_city_choose_background);
        cityBg.setOnClickListener(this);

        countTxt = (IMTextView) view.findViewById(R.id.car_quick_publish_jishou_content_count);
        // The field is empty at this point, so the counter starts at the full allowance.
        countTxt.setText(String.valueOf(maxChars));
        content.addTextChangedListener(contentTextChangeHandler);

        content.setHint(getString(R.string.car_publish_hint_front) + publishCount
                + getString(R.string.car_publish_hint_behind));

        //读取缓存数据
        try {

            User user = User.getInstance();
            SharedPreferencesUtil mShareObject = SharedPreferencesUtil.getInstance(getActivity());

            // The key combines a fixed prefix with the user id, so each account on the device
            // keeps its own cache. onResponse writes to the same key.
            String key = "carquickpublishcache" + String.valueOf(user.getUid());
            Gson gson = new Gson();
            // If there is no cached JSON the parse yields null. The next line then throws, and the
            // catch leaves the form empty.
            _currentUploadData = gson.fromJson(mShareObject.getString(key), CarQuickPublishVO.class);

            currentCity = new City(_currentUploadData.getPublishCity(), _currentUploadData.getPublishCityName(), "A");

            nameTxt.setText(_currentUploadData.getUserName());
            phoneTxt.setText(_currentUploadData.getTelNumber());

            cityLabel.setText(currentCity.getName());

        } catch (Exception e) {
            Logger.d(getTag(), "读缓存数据失败");
        }

        IMButton fabu = (IMButton) view.findViewById(R.id.car_quick_publish_jishou_fabubtn);
        fabu.setOnClickListener(publishHandler);

        cityDoneBtn.setOnClickListener(cityChooseDoneHandler);
        selectPictureView = (CarPublishSelectView) view.findViewById(R.id.select_picture_view);
        selectPictureView.setFragmentManager(getActivity().getSupportFragmentManager());
        // Caps the selector at four pictures, the same count the picker activity receives.
        selectPictureView.setMaxPicture(MAX_PICTURE_COUNT);
        selectPictureView.setListener(new CarPublishSelectView.ISelectPictureListener() {

            @Override
            public void onSelectPicture() {
                Intent intent = new Intent(getActivity(), SelectPictureActivity.class);
                Bundle bundle = new Bundle();
                Logger.d(TAG, "onSelectPicture:" + JSON.toJSONString(selectPictureView.getPictureData()));
                bundle.putSerializable("SELECTED_PICTURE", selectPictureView.getPictureData());
                bundle.putInt("SIZE", MAX_PICTURE_COUNT);
                intent.putExtras(bundle);
                // Request code 0 is matched in onActivityResult together with a specific result
                // code. The current selection is passed along so the picker can show what is
                // already chosen.
                startActivityForResult(intent, 0);
            }

            @Override
            public void onFinishImageLoaderAllPictureSuccess() {
            }

            @Override
            public void onFinishImageLoaderAllPictureFail() {
            }

            @Override
            public void onClickTakePicture() {
                // Photos are written to a folder under external storage, and mkdirs creates it if
                // needed. The file name is the current time in milliseconds, so each capture gets
                // its own file.
                File fileParent = new File(Environment.getExternalStorageDirectory() + "/58cheshangtong/images");
                fileParent.mkdirs();

                Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                String name = System.currentTimeMillis() + ".jpg";
                picFile = new File(fileParent, name);

                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
                // Request code 1 leads onActivityResult to compress picFile on a background
                // thread.
                startActivityForResult(takeIntent, 1);
            }

            @Override
            public void onClickPicture(List<LocalImage> images, String clickUrl) {
                CarLocalImageView carLocalImageView = new CarLocalImageView();
                // Kept in a weak reference so later edits, deletes and reorders can refresh the
                // open preview without keeping a dismissed one alive.
                mCarImageViewReference = new WeakReference<CarLocalImageView>(carLocalImageView);
                carLocalImageView.setIImageRefresh(CarQuickPublishJishouFragment.this);
                carLocalImageView.setImages(images);
                int index = getPosition(clickUrl, images);
                carLocalImageView.setInitPosition(index);
                carLocalImageView.show(getActivity().getSupportFragmentManager());
            }

            @Override
            public void onClickReUpload(int index, String path) {
                // A retry goes to the single-image path, which leaves the chain cursor unchanged.
                uploadOneImg(index);
            }
        });

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any activity that does not implement the interface leaves mListener null.
        if (activity instanceof IFragmentCallbackListener) {
            mListener = (IFragmentCallbackListener) activity;
        }
    }

    /**
     * For http URLs it matches networkUrl exactly. For other URLs it compares only the last path
     * segment of the URL with each image's local file name. The last match wins, and 0 is returned
     * when nothing matches. Example: url "/a/x.jpg" with paths "/b/y.jpg" and "/c/x.jpg" gives 1.
     */
    public int getPosition(String url, List<LocalImage> images) {
        int index = 0;
        if (url.startsWith("http://")) {
            for (int i = 0; i < images.size(); i++) {
                if (TextUtils.equals(url, images.get(i).networkUrl)) {
                    index = i;
                }
            }
        } else {
            String[] strs = url.split("/");
            String temp = strs[strs.length - 1];
            for (int i = 0; i < images.size(); i++) {
                if (!TextUtils.isEmpty(images.get(i).path)) {
                    String[] strs2 = images.get(i).path.split("/");
                    if (TextUtils.equals(temp, strs2[strs2.length - 1])) {
                        index = i;
                    }
                }
            }
        }
        return index;
    }

    /**
     * 重传图片时的位置
     */
    private int position;

    /**
     * 重传单张图片
     * 
     * @param index
     *            图片的位置
     */
    private void uploadOneImg(int index) {
        ArrayList<LocalImage> localImageList = selectPictureView.getPictureData();
        // Indexes past the end of the list are ignored. position is set before compression starts,
        // so the asynchronous callbacks report against the right slot.
        if (index < localImageList.size()) {
            position = index;
            final LocalImage localImage = localImageList.get(index);
            Logger.d(TAG, "重传位置：" + index + "  localImage:" + JSON.toJSONString(localImage));
            // Only NOT_UPLOAD and FAIL_UPLOAD images are retried. Images that are already uploaded
            // are left alone.
            if (localImage.uploadSate == LocalImage.UploadSate.NOT_UPLOAD || localImage.uploadSate == LocalImage.UploadSate.FAIL_UPLOAD) {
                String path = localImage.path;
                if (!TextUtils.isEmpty(path)) {

                    // The image is compressed within a 1024 by 1024 bound before it is uploaded.
                    CompressUtils.getCompressedBitmapFileAsyc(path, 1024f, 1024f, new CompressUtils.ICompressImageCompleteResult() {
                        @Override
                        public void onResult(File file) {
                            new ImageUploader(file, oneImageUploadCompleteHandler);
                        }
                    });
                } else {
                    Logger.d(TAG, "位置：" + index + "处的图片路径为空");
                }
            }
        }
    }

    /**
     * 点要上传的图片的位置
     */
    private int currentIndex = 0;

    /**
     * 顺序上传是否正在进行
     */
    private boolean chainUploading = false;

    /**
     * 从 currentIndex 起依次上传未上传或上传失败的图片
     */
    private void uploadImg() {
        // The flag is cleared on every step and set again only when an upload actually starts. A
        // true value therefore means an upload for currentIndex is in progress.
        chainUploading = false;
        final ArrayList<LocalImage> localImageList = selectPictureView.getPictureData();
        if (currentIndex < localImageList.size()) {
            LocalImage localImage = localImageList.get(currentIndex);

            // Uploaded slots are skipped by recursion. Example: with states SUCCESS, SUCCESS,
            // NOT_UPLOAD and currentIndex 0, two recursive calls lead to an upload at index 2. A
            // state other than the three checked ends the call without advancing.
            if (localImage.uploadSate == LocalImage.UploadSate.SUCCESS_UPLOAD) {
                currentIndex++;
                uploadImg();
            } else if (localImage.uploadSate == LocalImage.UploadSate.NOT_UPLOAD || localImage.uploadSate == LocalImage.UploadSate.FAIL_UPLOAD) {
                chainUploading = true;
                CompressUtils.getCompressedBitmapFileAsyc(localImageList.get(currentIndex).path, 1024f, 1024f, new CompressUtils.ICompressImageCompleteResult() {
                    @Override
                    public void onResult(File file) {
                        new ImageUploader(file, imageUploadCompleteHandler);
                    }
                });
            }

        } else {
            // Once the chain passes the end, the cursor goes back to 0, so the next chain starts
            // from the first picture.
            currentIndex = 0;
        }
    }

    @Override
    protected void onResponse(final ProxyEntity entity) {

        // Only the quick-publish upload action is handled here. Error code 0 means success: the
        // submitted data is cached as JSON under the per-user key that onCreateView reads, and the
        // host is notified.
        if (entity.getAction().equals("car_quick_publish_upload_action")) {
            if (entity.getErrorCode() == 0) {
                //保存成功后写入缓存
                SharedPreferencesUtil mShareObject;
                User user = User.getInstance();
                mShareObject = SharedPreferencesUtil.getInstance(getActivity());

                String key = "carquickpublishcache" + String.valueOf(user.getUid());
                Gson gson = new Gson();
                mShareObject.setString(key, gson.toJson(_currentUploadData).toString());


                Intent intent = new Intent();
                intent.setAction(PUBLISH_SUCCESS);
                mListener.onFragmentCallback(intent);
            } else {
                try {
                    // The server message is shown when the data is a String. Any exception, such
                    // as a failed cast, falls back to the generic failure text.
                    Crouton.makeText(getActivity(), (String) entity.getData(), Style.CONFIRM).show();
                } catch (Exception e) {
                    Crouton.makeText(getActivity(), getString(R.string.car_publish_quick_fail), Style.CONFIRM).show();
                }
            }
            // The busy state set in the publish click is cleared on both success and failure.
            setOnBusy(false);
        }


    }

    private void doUploadData() {
        final ArrayList<LocalImage> localImageList = selectPictureView.getPictureData();

        StringBuffer buf = new StringBuffer();
        // Slots without a URL, and slots marked with the "reupload_img" status, are left out.
        // Images still uploading are therefore not waited for.
        for (int i = 0; i < localImageList.size(); i++) {
            String networkUrl = localImageList.get(i).networkUrl;
            if (!TextUtils.isEmpty(networkUrl) && !"reupload_img".equals(networkUrl)) {
                // A fixed host prefix is removed and the small-size path segment is switched to
                // the large one. Each URL is followed by "|". Example: a prefix followed by
                // "/p/tiny/a.jpg" becomes "/p/big/a.jpg|". An empty list gives an empty string.
                String tempUrl = networkUrl.replace("http://pic2.imagecdn.example", "").replace("/tiny/", "/big/");
                buf.append(tempUrl + "|");
            }
        }

        Logger.d(TAG, "上传图片汇总:" + buf);
        //上传信息
        String combineImageString = buf.toString();
        _currentUploadData.setPublishType(1);
        _currentUploadData.setImageUrls(combineImageString);

        // The proxy's reply arrives in onResponse under the upload action.
        mProxy.uploadQuickPublish(_currentUploadData);
    }

    /**
     * The reupload position is reset, and the chain cursor too when no chain upload is running,
     * before submitting; only images that already have a network URL are included in the text data.
     */
    private void checkAndUploadImages() {
        if (!chainUploading) {
            currentIndex = 0;
        }
        position = 0;
        doUploadData();
    }

    @SuppressWarnings({ "unchecked", "resource" })
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Images chosen in the picker replace the view's list, and the chain then uploads any
            // new ones. A null intent throws into the outer catch, which drops every error and
            // leaves the view unchanged.
            if (requestCode == 0 && resultCode == 51201) {

                List<LocalImage> list = (ArrayList<LocalImage>) data.getExtras().getSerializable("dataList");
                ArrayList<LocalImage> picRawPath = (ArrayList<LocalImage>) list;
                selectPictureView.addPictureData(picRawPath, true);
                uploadImg();
            } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                if (picFile != null) {
                    // Compression runs on a new thread within a 512 by 512 bound. picFile then
                    // points at the smaller file, and the message handler continues on its own
                    // looper and clears the busy state.
                    setOnBusy(true);
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            picFile = CompressUtils.getCompressedBitmapFileSyc(picFile.getPath(), 512f, 512f);
                            android.os.Message msg = android.os.Message.obtain();
                            handler.sendMessage(msg);
                        }
                    }).start();
                }
            } else if (requestCode == 2) {
                int resultCode2 = Activity.RESULT_OK;
                Activity activity = getActivity();
                if (activity != null) {
                    // resultCode2 is Activity.RESULT_OK whichever branch runs, because RESULT_OK
                    // is a static constant read through the instance.
                    resultCode2 = getActivity().RESULT_OK;
                }
                if (resultCode != resultCode2 || selectPictureView == null || data == null) {
                    return;
                }
                // srcPath identifies the edited image and dstPath is the new file. Both extras
                // must be present.
                String srcPath = data.getStringExtra("srcPath");
                String dstPath = data.getStringExtra("dstPath");
                if (srcPath == null || dstPath == null) {
                    return;
                }

                ArrayList<LocalImage> picRawPath = selectPictureView.getPictureData();
                if (picRawPath != null) {
                    int index = -1;
                    if (srcPath.startsWith("http://")) {
                        // getIndexImage compares uploaded images by their networkUrl with /big/
                        // mapped to /tiny/, so an http source is brought into the same form.
                        // Example: ".../big/a.jpg" becomes ".../tiny/a.jpg".
                        srcPath = srcPath.replace("/big/", "/tiny/");
                    }
                    index = getIndexImage(picRawPath, srcPath);
                    // The lookup is repeated after each replacement because the same source may
                    // appear in several slots; each rewritten slot no longer matches srcPath, so
                    // the loop ends once every copy has been redirected to dstPath. When dstPath
                    // equals srcPath the slots are left as they are, since they would match again.
                    while (index >= 0 && !dstPath.equals(srcPath)) {
                        LocalImage image = picRawPath.get(index);
                        image.path = dstPath;
                        // A replaced slot loses its network URL and is marked NOT_UPLOAD, so the
                        // new file gets uploaded.
                        image.uploadSate = LocalImage.UploadSate.NOT_UPLOAD;
                        image.networkUrl = null;
                        index = getIndexImage(picRawPath, srcPath);
                    }
                }
                selectPictureView.addPictureData(picRawPath, true);
                // The updated list is pushed back to the view and the chain restarts so rewritten
                // slots upload. The preview, if still alive, then opens at dstPath's position.
                uploadImg();
                if (mCarImageViewReference != null && mCarImageViewReference.get() != null) {
                    mCarImageViewReference.get().onImageRefresh(selectPictureView.getPictureData(), getPosition(dstPath, selectPictureView.getPictureData()));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 查找与 srcPath 对应的图片位置
     * @param localImageList
     * @param srcPath
     * @return 图片位置，未找到时为 -1
     */
    private int getIndexImage(ArrayList<LocalImage> localImageList, String srcPath) {
        // How an image matches depends on its state. SUCCESS_UPLOAD compares networkUrl with /big/
        // mapped to /tiny/, while FAIL_UPLOAD and NOT_UPLOAD compare the local path. Other states
        // never match. The first match is returned; otherwise -1 is returned.
        int index = -1;
        for (int i = 0; i < localImageList.size(); i++) {
            switch (localImageList.get(i).uploadSate) {
                case SUCCESS_UPLOAD:
                    if (localImageList.get(i).networkUrl.replace("/big/", "/tiny/").equals(srcPath)) {
                        index = i;
                    }
                    break;
                case FAIL_UPLOAD:
                    if (localImageList.get(i).path.equals(srcPath)) {
                        index = i;
                    }
                    break;
                case NOT_UPLOAD:
                    if (localImageList.get(i).path.equals(srcPath)) {
                        index = i;
                    }
                    break;
                default:
                    break;
            }
            if (index >= 0) {
                break;
            }
        }
        return index;
    }

    public CarQuickPublishVO getPublishData() {
        // Returns null when validation fails, and the alert is already shown by then. currentCity
        // must be non-null by this point.
        if (!checkDataValidation()) {
            return null;
        }

        CarQuickPublishVO vo = new CarQuickPublishVO();
        // Left empty here, because doUploadData fills in the image URLs just before sending.
        vo.setImageUrls("");
        vo.setPublishCity(currentCity.getId());
        vo.setUserName(nameTxt.getText().toString());
        vo.setTelNumber(phoneTxt.getText().toString());
        vo.setInfo(content.getText().toString());
        vo.setPublishCityName(currentCity.getName());

        return vo;
    }

    /**
     * Takes a snapshot of the form without validation and tolerates null views. Unlike
     * getPublishData, it stores the City object rather than its id and name, and it leaves
     * pictures out.
     */
    public CarQuickPublishVO getPublishContent() {
        CarQuickPublishVO vo = new CarQuickPublishVO();
        if (content != null && content.getText() != null) {
            vo.setInfo(content.getText().toString());
        }
        if (currentCity != null) {
            vo.setCity(currentCity);
        }
        if (nameTxt != null && nameTxt.getText() != null) {
            vo.setUserName(nameTxt.getText().toString());
        }
        if (phoneTxt != null && phoneTxt.getText() != null) {
            vo.setTelNumber(phoneTxt.getText().toString());
        }
        return vo;
    }

    public void setPublishContent(CarQuickPublishVO vo) {
        // A null or empty value leaves the matching field unchanged instead of clearing it.
        if (vo == null) {
            return;
        }
        if (!StringUtils.isNullOrEmpty(vo.getInfo())) {
            content.setText(vo.getInfo());
        }
        if (vo.getCity() != null) {
            currentCity = vo.getCity();
            cityLabel.setText(currentCity.getName());
        }
        if (!StringUtils.isNullOrEmpty(vo.getUserName())) {
            nameTxt.setText(vo.getUserName());
        }
        if (!StringUtils.isNullOrEmpty(vo.getTelNumber())) {
            phoneTxt.setText(vo.getTelNumber());
        }
    }

    private boolean checkDataValidation() {

        // Clears earlier alerts so only one message shows. The checks run in order and stop at the
        // first failure, which gets both an alert and a red border.
        Crouton.cancelAllCroutons();

        if (content.getText().toString().length() == 0) {
            Crouton.makeText(getActivity(), getString(R.string.car_publish_alert_content), Style.ALERT).show();
            content.setBackgroundResource(R.drawable.red_edittext_border_background);
        } else if (content.getText().toString().length() > maxChars) {
            Crouton.makeText(getActivity(), getString(R.string.car_publish_alert_chars_cross), Style.ALERT).show();
            content.setBackgroundResource(R.drawable.red_edittext_border_background);
        } else if (cityLabel.getText().toString().length() == 0) {
            Crouton.makeText(getActivity(), getString(R.string.car_publish_alert_city), Style.ALERT).show();
            cityLabel.setBackgroundResource(R.drawable.red_edittext_border_background);
        } else if (nameTxt.getText().toString().length() == 0) {
            Crouton.makeText(getActivity(), getString(R.string.car_publish_alert_name), Style.ALERT).show();
            nameTxt.setBackgroundResource(R.drawable.red_edittext_border_background);
        } else if (nameTxt.getText().toString().length() > 5) {
            Crouton.makeText(getActivity(), getString(R.string.car_publish_alert_name_rule), Style.ALERT).show();
            nameTxt.setBackgroundResource(R.drawable.red_edittext_border_background);
        } else if (!nameTxt.getText().toString().matches("^[\u4e00-\u9fa5]+$")) {
            Crouton.makeText(getActivity(), getString(R.string.car_publish_alert_name_rule), Style.ALERT).show();
            nameTxt.setBackgroundResource(R.drawable.red_edittext_border_background);
        } else if (phoneTxt.getText().toString().length() == 0) {
            Crouton.makeText(getActivity(), getString(R.string.car_publish_alert_phone_null), Style.ALERT).show();
            phoneTxt.setBackgroundResource(R.drawable.red_edittext_border_background);
        } else if (!phoneTxt.getText().toString().matches("^(13|14|15|17|18)\\d{9}$")) {
            Crouton.makeText(getActivity(), getString(R.string.car_publish_alert_phone_rule), Style.ALERT).show();
            phoneTxt.setBackgroundResource(R.drawable.red_edittext_border_background);
        } else if (publishCount <= 0) {
            Crouton.makeText(getActivity(), getString(R.string.car_publish_count_no_more), Style.ALERT).show();
        } else {
            return true;
        }

        return false;
    }

    private void clearRedBorder() {
        // Undoes the red borders from an earlier failed check. The content field gets its normal
        // background back and the other fields lose their background.
        content.setBackgroundResource(R.drawable.car_quick_publish_edit_bg);
        cityLabel.setBackgroundResource(0);
        nameTxt.setBackgroundResource(0);
        phoneTxt.setBackgroundResource(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProxy != null) {
            mProxy.destroy();
        }

    }

    @Override
    public void onClick(View v) {
        // The chooser container is registered too, but its id has no case, so its clicks do
        // nothing. A tap on the background closes the chooser without applying the wheel's choice.
        switch (v.getId()) {
            case R.id.car_quick_publish_jishou_city_choose_background:
                cityChooser.setVisibility(View.INVISIBLE);
                Intent intent = new Intent();
                intent.setAction(HIDE_MASK);
                mListener.onFragmentCallback(intent);
                break;
        }
    }

    /**
     * A weak reference, so a preview the user has closed can be collected even though the fragment
     * still holds this field.
     */
    private WeakReference<CarLocalImageView> mCarImageViewReference;

    @SuppressWarnings("unchecked")
    @Override
    public void onImageDelete(List<LocalImage> images, int currentPosition) {
        WeakReference<CarLocalImageView> iImageRefresh = mCarImageViewReference;
        ArrayList<LocalImage> list = (ArrayList<LocalImage>) images;
        if (list == null) {
            list = new ArrayList<LocalImage>();
        }
        // An out-of-range position falls back to 0 before it is passed on to the preview.
        if (currentPosition < 0 || currentPosition > images.size()) {
            currentPosition = 0;
        }
        if (selectPictureView != null) {
            // The selector is updated even if the preview is gone, so the form always shows the
            // list after the deletion.
            selectPictureView.addPictureData(list, true);
        }
        if (iImageRefresh == null || iImageRefresh.get() == null) {
            Logger.d("BUGFIX", "mCarImageViewReference.get() is null");
            return;
        }
        Logger.d("BUGFIX", "mCarImageViewReference.get() is not null");
        // With no pictures left the preview is dismissed. Otherwise the deletion is forwarded so
        // the preview shows the remaining images.
        if (list.size() <= 0) {
            iImageRefresh.get().dismiss();
        } else {
            iImageRefresh.get().onImageDelete(images, currentPosition);
        }
    }

    @Override
    public void onImagePositionChanged(List<LocalImage> images, int newPostion) {
        // Copying into a new list means the selector and the preview do not hold the caller's
        // list. A null input gives an empty list.
        List<LocalImage> tempList = new ArrayList<LocalImage>();
        if (images != null) {
            tempList.addAll(images);
        }
        if (selectPictureView != null) {
            selectPictureView.addPictureData((ArrayList<LocalImage>) tempList, true);
        }
        if (mCarImageViewReference != null && mCarImageViewReference.get() != null) {
            mCarImageViewReference.get().onImagePositionChanged(tempList, newPostion);
        }
    }
}
