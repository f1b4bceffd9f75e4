/*
 * Runs a guided camera screen that captures car photos one template slot at a time. A horizontal
 * gallery merges template slots, each carrying prompts, an outline and guidance drawables, with
 * photos already in the shared list, and the first empty slot is the capture target. Setup waits
 * until the fragment is visible and CAMERA permission is granted. It then reads the arguments,
 * builds the slots, opens the camera and draws mask overlays over the preview. Each JPEG is saved
 * to a file and written into the current slot or appended as an extra, and the filled items are
 * pushed to the host CarCameraAlbumActivity, which can push its own list back through
 * updateSelectPics. mPicItems, mPicModeItems, mCurSelectedPicItem and mCamera are shared by all
 * these paths; the camera is released in onStop and reopened on resume.
 */
package car.wuba.saas.media.publish.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.media.R;
import car.wuba.saas.media.publish.activity.CarCameraAlbumActivity;
import car.wuba.saas.media.publish.activity.ShootingGuidanceActivity;
import car.wuba.saas.media.publish.adapter.CarPublishCameraRcyAdapter;
import car.wuba.saas.media.publish.carplate.CoverLicensePlatePresenter;
import car.wuba.saas.media.publish.carplate.ICoverLicensePlateView;
import car.wuba.saas.media.publish.edit.IPicEditView;
import car.wuba.saas.media.publish.edit.PicEditController;
import car.wuba.saas.media.publish.edit.PicEditDataManager;
import car.wuba.saas.media.publish.model.CameraTemplateNewMode;
import car.wuba.saas.media.publish.model.CameraTemplateOldMode;
import car.wuba.saas.media.publish.model.CarPicItem;
import car.wuba.saas.media.publish.model.PicItem;
import car.wuba.saas.media.publish.model.event.CarPublishAlbumSelectEvent;
import car.wuba.saas.media.publish.utils.AlbumUtils;
import car.wuba.saas.media.publish.utils.BitmapUtils;
import car.wuba.saas.media.publish.utils.CameraHolder;
import car.wuba.saas.media.publish.utils.CameraHolder.FlashState;
import car.wuba.saas.media.publish.utils.CameraUtils;
import car.wuba.saas.media.publish.utils.ImageUtils;
import car.wuba.saas.media.publish.utils.ScreenUtils;
import car.wuba.saas.media.publish.view.CarCoverView;
import car.wuba.saas.media.publish.view.PreviewFrameLayout;
import car.wuba.saas.media.publish.view.RotateImageView;
import car.wuba.saas.media.video.zenvelor.model.PicFlowData;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.PermissionUtil;
import car.wuba.saas.ui.dialogs.parts.LoadingDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dortefen.rx.RxDataManager;
import com.dortefen.rx.utils.RxWubaSubsriber;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class CarCameraCaptureFragment extends Fragment implements SurfaceHolder.Callback, View.OnClickListener, IPicEditView {

    private static final String TAG = "CarCameraCapture";

    /**
     * 标识用户是否可见, init时没有处于相机拍摄tab，所有不初始化camera的数据
     */
    private boolean mIsVisibleToUser;
    private View view;
    private SurfaceView surfaceView;
    private ImageView mFocus; // 聚焦图片
    private RotateImageView mModLayerIv;
    private ImageView mPicViewIv;
    private TextView mModeTips;
    private View mCaptureTips;
    private ImageView mZheDangIv;
    private TextView mZheDangTv;
    private TextView select_cnt;
    private TextView max_cnt;
    private PreviewFrameLayout mPreviewLayout;
    private RelativeLayout mEditRl;
    private ImageView mFlashBtn,iv_shooting_guidance;
    private TextView tv_top_prompt,tv_bottom_prompt,tv_shooting_guidance;
    /**
     * Passed as the orientation argument to saveCameraDataInPublish2 for every shot; nothing in
     * this class changes it from 90.
     */
    private int mLastOrientation = 90;
    /**
     * Opened lazily through CameraUtils.getCamera from several entry points, and released and
     * nulled in onStop, so every user checks for null first.
     */
    private Camera mCamera;
    /**
     * Cached by initCamera and edited again by setCameraFlashState; while it is null, flash
     * changes only update the button icon.
     */
    private Camera.Parameters parameters;
    /**
     * Blocks a second takePicture while one is pending; onPictureTaken and onStop set it back to
     * true.
     */
    private boolean safeToTakePicture = true;
    /**
     * Backing list of the gallery adapter: the template slots first, then any extra photos
     * appended by captures that have no template slot.
     */
    private List<CarPicItem> mPicItems = new ArrayList<>();
    /**
     * Rebuilt by getPicModItems or getPicOldModItems; its size marks where template-derived
     * entries end in mPicItems, which handleDelete, setCurSelectedPicItem and onPictureTaken rely
     * on.
     */
    private List<CarPicItem> mPicModeItems = new ArrayList<>(); // 模板列表
    private CarPublishCameraRcyAdapter mAdapter;
    private RecyclerView mGallery;
    /**
     * Adapter index of the capture target. The value mPicItems.size(), set by
     * setCurSelectedPicItem when no slot is empty, means past the end, so the next shot is
     * appended as an extra.
     */
    private int mCurSelectedPicItem = 0; // 选中的item index
    private CarCoverView mCoverView;
    /**
     * Decoded and rotated previews keyed by file path. Being a WeakHashMap, entries can vanish
     * once a key is no longer held elsewhere, so the item click handler re-decodes on a miss.
     */
    public WeakHashMap<String, Bitmap> mWeakBitmapMap = new WeakHashMap<>();
    private String mReuploadPosition; // 重拍的位置
    private boolean mHasInitScrollToIndex; // 重拍的index有没有初始化
    private int mInitScrollToIndex; // 重拍图片的index
    private int maxImageSize; // 最大图片数
    private Bitmap mBitmap; // camera点击RecyclerView图片预览框的缩略图
    private SurfaceHolder mSurfaceHolder;
    /**
     * True while licence-plate covering is active; the presenter sets it through
     * setCoverButtonSelect, and the take, finish and cover handlers branch on it.
     */
    private boolean mIsCoverShow = false;
    private Subscription mSelectSubscription;
    /**
     * Slot that a covering operation writes back to. It is captured when covering starts, so later
     * presenter and edit callbacks hit that slot even if the selection has moved.
     */
    private int mCoverIndex;
    private PicEditController mPicEditCtrl;
    private ArrayList<PicItem> mAllPicList; // 全量的pic list
    private CameraHolder.FlashState mFlashState;
    /**
     * Set once the permission path has reached initData.
     */
    public boolean mAllGranted;
    private boolean needUpdateMode; // 标识是否需要更新当前模板
    private int mSelectedSize; // 更新完的selected size
    /**
     * The measured preview layout width and its 4:3 height, both computed in initCamera.
     */
    private int mTargetWidth;
    private int mTargetHeight;
    /**
     * Created on the first tap of the cover button, in onClick.
     */
    CoverLicensePlatePresenter mCoverLicensePlatePresenter;
    // 拍摄辅助
    private View topPromptView;
    private ImageView auxiliaryLine;

    private ImageView shootingFrame;
    private View topShadowView;
    private View leftShadowView;
    private View rightShadowView;
    private View bottomShadowView;
    /**
     * ARGB colour string; the leading CC byte makes the four shadow views mostly opaque black.
     */
    private String cameraShadowColor="#CC000000";
    private LoadingDialog mLoadingDialog;//牌照识别的loading框
    /**
     * Set by initData. checkPermission clears it when it has to ask for permission, and onResume
     * reopens the camera only while it is true.
     */
    private boolean initialized;
    /**
     * Top offset in dp of the preview window inside the preview layout; the shadows, outline and
     * bottom prompt are all placed relative to it.
     */
    private int marginTop = 90;
    public boolean deniedByUser = false;

    /**
     * Read from the arguments and passed to the covering presenter along with the image to
     * process.
     */
    String channelType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the views only; camera and data setup waits for checkPermission, which runs once
        // the fragment is visible.
        view = inflater.inflate(R.layout.car_publish_camera_new_layout, container, false);
        initView(view);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Subscribes to album delete events as soon as the fragment is attached; onDestroy
        // unsubscribes.
        monitorSelectEvent();
    }

    /**
     * Caches view references, wires click handling to onClick, and registers as the SurfaceHolder
     * callback so surfaceCreated can start the preview.
     */
    private void initView(View view) {
        surfaceView = (SurfaceView) view.findViewById(R.id.preview_view);
        mFocus = (ImageView) view.findViewById(R.id.preview_focus);
        mModLayerIv = (RotateImageView) view.findViewById(R.id.mode_layer_iv);
        mPicViewIv = (ImageView) view.findViewById(R.id.pic_view_iv);
        mModeTips = (TextView) view.findViewById(R.id.mode_tips);
        mCaptureTips = view.findViewById(R.id.capture_tips);
        mZheDangIv = (ImageView) view.findViewById(R.id.zhedang_iv);
        mZheDangTv = (TextView) view.findViewById(R.id.zhedang_tv);
        select_cnt = (TextView) view.findViewById(R.id.select_cnt);
        max_cnt = (TextView) view.findViewById(R.id.max_cnt);
        mPreviewLayout = (PreviewFrameLayout) view.findViewById(R.id.preview_layout);
        mEditRl = (RelativeLayout) view.findViewById(R.id.edit_rl);
        mGallery = (RecyclerView) view.findViewById(R.id.fixed_gallery);
        mFlashBtn = (ImageView) view.findViewById(R.id.flash_btn);


        view.findViewById(R.id.back_btn).setOnClickListener(this);
        view.findViewById(R.id.takeshot_camera).setOnClickListener(this);
        view.findViewById(R.id.finish).setOnClickListener(this);
        view.findViewById(R.id.zhedang_ll).setOnClickListener(this);
        mFlashBtn.setOnClickListener(this);

        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        // Push-buffer surfaces were required for camera preview on old Android releases; newer
        // releases ignore this setting.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // Flash starts off; initCamera re-applies whatever state is current each time the camera
        // is configured.
        mFlashState = FlashState.FLASH_OFF;


        Logger.e("@@@", "initView-CaptureFragment");
    }

    /**
     * Order matters here. The flag is set first so repeated checkPermission calls skip setup.
     * handleIntent fills mPicItems before initGallery binds the adapter to it, updateMode needs
     * that adapter, and onResumeCamera goes last because initCamera builds the overlay views that
     * dealCameraMask fills.
     */
    private void initData() {
        initialized = true;
        handleIntent();
        initGallery();
        // Selects the slot chosen in getPicModItems: the reupload position if it matched,
        // otherwise the first empty slot.
        updateMode(mInitScrollToIndex, false);
        mGallery.scrollToPosition(mInitScrollToIndex);
        initCoverView();
        onResumeCamera();
        ((CarCameraAlbumActivity) getActivity()).updateSelectPics(null);
    }

    /**
     * Creates the loading dialog and the covering presenter. The callbacks it supplies write
     * results into the slot at mCoverIndex and mirror the presenter's state into mIsCoverShow and
     * the cover button label.
     */
    private void initCoverLicense() {
        if (getContext() != null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        mCoverLicensePlatePresenter = new CoverLicensePlatePresenter(getContext(), new ICoverLicensePlateView() {
            @Override
            public void closePage() {

            }

            @Override
            public void setPageTitle(String title) {

            }

            @Override
            public void toast(String msg) {
                Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void setResultCode(int resultCode, Intent data) {

            }
            //展示图片
            @Override
            public void showImage(String imagePath) {
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }
                // The processed image replaces the slot's file, and serverPath is cleared so the
                // slot counts as a local photo from now on.
                mPicItems.get(mCoverIndex).path = imagePath;
                mPicItems.get(mCoverIndex).serverPath = "";
                mAdapter.notifyItemChanged(mCoverIndex);

                // A cached bitmap is reused only when covering is not shown; otherwise the path is
                // loaded through Glide, which bypasses its caches.
                if (mWeakBitmapMap.get(imagePath) != null && !mIsCoverShow) {
                    mBitmap = mWeakBitmapMap.get(imagePath);
                    //把bitmap展示到车辆展示框内
                    updatePicView();
                } else {
                    //把图片展示到车辆展示框内
                    updatePicView(imagePath);
                }

                // Recounts the filled slots and pushes them to the host activity.
                updateData();
            }
            //遮挡按钮选中状态
            @Override
            public void setCoverButtonSelect(boolean selected) {
                mIsCoverShow = selected;
            }

            @Override
            public Resources provideResource() {
                return getContext().getResources();
            }

            @Override
            public void runMainThread(Runnable runnable) {
                getActivity().runOnUiThread(runnable);
            }

            @Override
            public void setSelectTxt(String str) {
                mZheDangTv.setText(str);
            }

            @Override
            public void showMyLoading(String txt) {
                // Passes a single space as the text, so the dialog shows no wording and the
                // message appears as a toast instead.
                setOnBusy(true, " ");
                Toast.makeText(getContext(), txt, Toast.LENGTH_LONG).show();
            }

            @Override
            public void disableMyLoading() {
                setOnBusy(false, " ");
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The host calls this when the fragment's visibility changes; checkPermission acts only
        // while it is visible.
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;

        checkPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the camera that onStop released, but only after setup has already run once.
        if (initialized && mCamera == null) {
            onResumeCamera();
        }
        checkPermission();
    }

    /**
     * The local boolean is true when CAMERA is denied. In that case permission is requested, a
     * grant runs initData and a refusal is reported to the host. If permission is already held and
     * setup has not run, initData runs directly, so setup happens once even though both onResume
     * and setUserVisibleHint call this.
     */
    private void checkPermission() {
        if (mIsVisibleToUser && getActivity() != null) {
            boolean hasPermission = (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED);

            if (hasPermission) {
                // While the request is pending, this keeps onResume from reopening the camera; a
                // later grant reruns the full setup.
                initialized = false;
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.CAMERA);
                PermissionUtil.requestPermission(getActivity(), permissions, new PermissionUtil.OnPermissionCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if(allGranted){
                            mAllGranted = allGranted;
                            initData();
                        }else{
                            deniedByUser = true;
                            ((car.wuba.saas.media.publish.activity.CarCameraAlbumActivity) getActivity()).onPermissionStated(false,CarCameraCaptureFragment.this);
                        }

                    }

                });
            } else if (!initialized) {
                mAllGranted = true;
                initData();
            }
        }
    }

    /**
     * Builds the edit controller and the cover overlay view; the overlay is only added to the
     * layout by showCoverView.
     */
    private void initCoverView() {

        mPicEditCtrl = new PicEditController(new PicEditDataManager(), this);
        mCoverView = new CarCoverView(getContext());
        // -1 is MATCH_PARENT for both dimensions.
        mCoverView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        mCoverView.findViewById(R.id.cancel).setOnClickListener(this);
        mCoverView.findViewById(R.id.rotate).setOnClickListener(this);
        mCoverView.findViewById(R.id.logo).setOnClickListener(this);
    }

    private void hideCoverView() {
        mIsCoverShow = false;
    }

    private void showCoverView() {
        // The view is removed before it is added, because addView throws if the child already has
        // a parent, so repeated calls never attach it twice.
        mIsCoverShow = true;
        mEditRl.removeView(mCoverView);
        mEditRl.addView(mCoverView);
        mCoverView.setVisibility(View.VISIBLE);
        mCoverIndex = mCurSelectedPicItem;
    }

    /**
     * 获取封面的bitmap
     *
     * @return 封面的bitmap
     */
    private Bitmap getCoverBitmap() {
        // Hides the overlay background before snapshotting mEditRl, so the captured bitmap shows
        // the photo and cover without it.
        mCoverView.hideBg(true);

        Bitmap pic = ImageUtils.getBtmFromView(mEditRl);
        return pic;
    }

    private void initGallery() {

        // The adapter wraps the mPicItems list itself, so later clear and addAll calls show up
        // after a notify. The delete listener casts the tapped view's tag to the item position.
        mAdapter = new CarPublishCameraRcyAdapter(getContext(), mPicItems, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                handleDelete(position);
            }
        });

        mAdapter.setOnItemClickListener(new CarPublishCameraRcyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                final CarPicItem item = mAdapter.getItem(index);
                AnalyticsAgent.getInstance().onEvent(getActivity(),"fabu29_pic_pzmoban_click","点击模板-"+item.type);

                // Tapping the slot that is already selected does nothing.
                if(item.isSelected){
                    return;
                }

                // There are three cases: a local file is decoded and shown; a server-only photo is
                // loaded by URL; an empty slot is selected so its template and mask are shown.
                if(!TextUtils.isEmpty(item.path)){

                    if (mWeakBitmapMap.get(item.path) == null) {
                        // Decodes at the preview ImageView's measured size, then rotates by the
                        // file's EXIF degree so the cached bitmap displays upright.
                        Bitmap bitmap = BitmapUtils.readBitmapFromFileDescriptor(item.path, mPicViewIv.getMeasuredWidth(), mPicViewIv.getMeasuredHeight());
                        Matrix matrix = new Matrix();
                        matrix.postRotate(BitmapUtils.readPictureDegree(item.path));
                        if (bitmap != null) {
                            Bitmap rotaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            mWeakBitmapMap.put(item.path, rotaBitmap);
                        }
                    }

                    mBitmap = mWeakBitmapMap.get(item.path);
                    //把bitmap展示到车辆展示框内
                    updatePicView();

                    //修改选择图标和车辆模板样式状态
                    setSelected(index);
                    if (mIsCoverShow) {
                        hideCoverView();
                    }
                    mZheDangIv.setSelected(true);
                    mZheDangTv.setTextColor(Color.parseColor("#FF552E"));
                    mZheDangTv.setText("遮挡车牌");
                }else if(!TextUtils.isEmpty(item.serverPath)){
                    if (!TextUtils.isEmpty(item.serverPath)) {
                        updatePicView(item.serverPath);

                        //修改选择图标和车辆模板样式状态
                        setSelected(index);
                        if (mIsCoverShow) {
                            hideCoverView();
                        }
                        mZheDangIv.setSelected(true);
                        mZheDangTv.setTextColor(Color.parseColor("#FF552E"));
                        mZheDangTv.setText("遮挡车牌");

                    }

                } else{
                    // An empty slot has nothing to cover, so the cover button is deselected and
                    // greyed out before updateMode selects the slot.
                    mZheDangIv.setSelected(false);
                    mZheDangTv.setText("遮挡车牌");
                    mZheDangTv.setTextColor(Color.parseColor("#999999"));
                    updateMode(index);
                }
                // Refreshes the prompts for whatever mCurSelectedPicItem is after the selection
                // change above.
                dealCameraMask(mAdapter.getItem(mCurSelectedPicItem));
            }
        });

        mGallery.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mGallery.setAdapter(mAdapter);
    }

    /**
     * Listens on the shared event bus for deletions made in the album. The first slot whose local
     * path equals the event path is cleared through handleDelete. Events are observed on the main
     * thread because handleDelete touches views.
     */
    private void monitorSelectEvent() {
        mSelectSubscription = RxDataManager.getBus().observeEvents(CarPublishAlbumSelectEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<CarPublishAlbumSelectEvent, Boolean>() {
                    @Override
                    public Boolean call(CarPublishAlbumSelectEvent event) {
                        return event != null;
                    }
                })
                .subscribe(new RxWubaSubsriber<CarPublishAlbumSelectEvent>() {
                    @Override
                    public void onNext(CarPublishAlbumSelectEvent event) {
                        if (event.isDelete) {
                            for (CarPicItem item : mPicItems) {
                                if (!TextUtils.isEmpty(item.path) && item.path.equals(event.path)) {
                                    int index = mPicItems.indexOf(item);
                                    handleDelete(index);
                                    // Stops after the first match, so only one slot is cleared per
                                    // event.
                                    break;
                                }
                            }
                        }
                    }
                });

    }

    private void updatePicView() {
        // With no bitmap the previous image stays on screen.
        if (mBitmap != null) {
            mPicViewIv.setImageBitmap(mBitmap);
        }
    }

    private void updatePicView(String picUrl) {
        // Turning off both memory and disk caching makes an image rewritten at the same path load
        // fresh instead of being served from cache.
        RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this).load(picUrl).apply(requestOptions).into(mPicViewIv);
    }

    /**
     * Clears every other item's flag and toggles the target. Example: tapping position 2 while it
     * is already selected deselects it, removes the template overlay and tips, and moves
     * mCurSelectedPicItem to the first empty slot. A position past the end is ignored.
     */
    private void setSelected(int position) {
        if (position >= mAdapter.getItemCount()) {
            return;
        }
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (i == position) {
                continue;
            }
            mAdapter.getItem(i).isSelected = false;
        }
        CarPicItem item = mAdapter.getItem(position);
        item.isSelected = !item.isSelected;
        if (!item.isSelected) {
            mModLayerIv.setImageDrawable(null);
            mModeTips.setVisibility(View.GONE);
            mCaptureTips.setVisibility(View.GONE);
            setCurSelectedPicItem();
        } else {
            mCurSelectedPicItem = position;
        }
        mAdapter.notifyDataSetChanged();
    }

    private void updateMode(int i) {
        updateMode(i, false);
    }

    private void handleIntent() {
        // Reads the full photo list and the limits, builds the template slots for the mode the
        // host reports, and seeds mPicItems from them.
        Bundle bundle = getArguments();
        if(bundle != null){
            mAllPicList = (ArrayList<PicItem>) bundle.getSerializable("extra_camera_album_path");
            // finish() does not stop this method, so it returns here before mAllPicList is read.
            if (mAllPicList == null) {
                getActivity().finish();
                return;
            }
            PicFlowData picFlowData = AlbumUtils.parsePicFlowData(bundle);
            picFlowData.getExtras().getString("publishMode");
            picFlowData.getExtras().getString("templateMode");
            channelType = picFlowData.getExtras().getString("channel");
            //系统可以允许用户拍摄多少张
            maxImageSize = picFlowData.getMaxImageSize();
            // Shown as the denominator next to select_cnt, for example "3" and "/9".
            max_cnt.setText("/" + maxImageSize);
            select_cnt.setText(String.valueOf(mAllPicList.size()));

        }

        handleEditIntent(bundle);

        // The host decides whether the new or the old template set is used.
        if (((CarCameraAlbumActivity)getActivity()).getLimitCount()) {
            getPicModItems();
        } else {
            getPicOldModItems();
        }
        // Both lists now hold the same CarPicItem objects in the same order, so clearing a field
        // through one list shows through the other.
        mPicItems.clear();
        mPicItems.addAll(mPicModeItems);
    }

    private void handleEditIntent(Bundle bundle) {
        // The slot type the caller wants to reshoot; getPicModItems scrolls to the empty slot with
        // this type.
        mReuploadPosition = bundle.getString("reuploadPosition");
    }

    private void getPicModItems() {
        // Walks every template constant except the last. Each photo whose type matches a template
        // becomes a filled item, so two photos of one type give two items and no empty slot. A
        // template with no match becomes an empty placeholder. Photos whose types are absent from
        // modelMap are appended, and the result is sorted.
        mPicModeItems.clear();

        for (int i = 0; i < CameraTemplateNewMode.values().length - 1; i++) { // 减掉最后一项"其他"
            CameraTemplateNewMode mode = CameraTemplateNewMode.values()[i];
            boolean isExist = false;
            for (int j = 0; j < mAllPicList.size(); j++) {
                PicItem picItem = mAllPicList.get(j);
                Log.d("test11", "mode.value is:" + mode.value + " picItem.type is:" +picItem.type);
                // TextUtils.equals treats two nulls as equal and never throws on null.
                if (TextUtils.equals(mode.value, picItem.type)) {
						//把与模版匹配的照片加入mPicModeItems
                    CarPicItem carPicItem = new CarPicItem(picItem.path, 1);
                    carPicItem.path = picItem.path;
                    carPicItem.position = picItem.getPosition();
                    carPicItem.serverPath = picItem.serverPath;
                    carPicItem.processStatus = picItem.processStatus;
                    carPicItem.type = picItem.type;
                    // Compares the template's position in the enum with the current selection
                    // index.
                    if (i == mCurSelectedPicItem) {
                        carPicItem.isSelected = true;
                    }
                    //生成拍照引导页等所需要的基础数据
                    initCameraMaskData(mode, carPicItem);
                    mPicModeItems.add(carPicItem);
                    isExist = true;
                }
            }
						//没有发现与本地拍照的照片匹配的模版的时候，查看编辑状态的场景，进入编辑状态的时候有个初始化的位置
            if (!isExist) {
								//把模版信息加入了mPicModeItems
                CarPicItem carPicItem = new CarPicItem("", 1);
                carPicItem.type = mode.value;
                //恢复编辑的场景
                if (carPicItem.type.equals(mReuploadPosition)) {
                    mInitScrollToIndex = i;
                    mHasInitScrollToIndex = true;
                } else if (mInitScrollToIndex == 0 && !mHasInitScrollToIndex) {
                    mInitScrollToIndex = i;
                    mHasInitScrollToIndex = true;
                }
                if (i == mCurSelectedPicItem) {
                    carPicItem.isSelected = true;
                }
                initCameraMaskData(mode, carPicItem);
                mPicModeItems.add(carPicItem);
            }
        }
        //本地拍株的照片并不是精确匹配前面的模版列表，所以把本地部分照片加入列表
				//把mAllPicList中插入模型表中没有的图片信息加入了mPicModeItems
        for (int i = 0; i < mAllPicList.size(); i++) {
            // A type present in modelMap was already handled by the template loop above; only
            // unknown types fall through and are appended here.
            if (CameraTemplateNewMode.modelMap.containsKey(mAllPicList.get(i).type)) { // 已经包含了不需要添加
                continue;
            }
            CarPicItem carPicItem = new CarPicItem("", 1);
            carPicItem.type = mAllPicList.get(i).type;
            carPicItem.path = mAllPicList.get(i).path;
            carPicItem.serverPath = mAllPicList.get(i).serverPath;
            carPicItem.processStatus = mAllPicList.get(i).processStatus;
            // Extras take the QITA constant's index; the sort below then places them using
            // CarPicItem's own ordering.
            carPicItem.index = CameraTemplateNewMode.QITA.index;
            mPicModeItems.add(carPicItem);
        }

        // Orders by CarPicItem's natural ordering, so final positions come from that comparison
        // rather than from insertion order.
        Collections.sort(mPicModeItems);
    }

    private void getPicOldModItems() {
        // Same merge as getPicModItems over the old template set, minus its last two constants. It
        // fills in no mask data and marks no item as selected.
        mPicModeItems.clear();

        for (int i = 0; i < CameraTemplateOldMode.values().length - 2; i++) { // 减掉最后2项
            CameraTemplateOldMode mode = CameraTemplateOldMode.values()[i];
            boolean isExist = false;
            for (int j = 0; j < mAllPicList.size(); j++) {
                PicItem picItem = mAllPicList.get(j);
                Log.d("test11", "mode.value is:" + mode.value + " picItem.type is:" +picItem.type);
                if (TextUtils.equals(mode.value, picItem.type)) {
                    CarPicItem carPicItem = new CarPicItem(picItem.path, 1);
                    carPicItem.path = picItem.path;
                    carPicItem.position = picItem.getPosition();
                    carPicItem.serverPath = picItem.serverPath;
                    carPicItem.processStatus = picItem.processStatus;
                    carPicItem.type = picItem.type;
                    mPicModeItems.add(carPicItem);
                    isExist = true;
                }
            }
            if (!isExist) {
                CarPicItem carPicItem = new CarPicItem("", 1);
                carPicItem.type = mode.value;
                if (carPicItem.type.equals(mReuploadPosition)) {
                    mInitScrollToIndex = i;
                    mHasInitScrollToIndex = true;
                } else if (mInitScrollToIndex == 0 && !mHasInitScrollToIndex) {
                    mInitScrollToIndex = i;
                    mHasInitScrollToIndex = true;
                }

                mPicModeItems.add(carPicItem);
            }
        }
        for (int i = 0; i < mAllPicList.size(); i++) {
            if (CameraTemplateOldMode.modelMap.containsKey(mAllPicList.get(i).type)) { // 已经包含了不需要添加
                continue;
            }
            CarPicItem carPicItem = new CarPicItem("", 1);
            carPicItem.type = mAllPicList.get(i).type;
            carPicItem.path = mAllPicList.get(i).path;
            carPicItem.serverPath = mAllPicList.get(i).serverPath;
            carPicItem.processStatus = mAllPicList.get(i).processStatus;
            carPicItem.index = CameraTemplateOldMode.QITA.index;
            mPicModeItems.add(carPicItem);
        }

        Collections.sort(mPicModeItems);
    }

    /**
     * 初始化模板所需的数据
     */
    private void initCameraMaskData(CameraTemplateNewMode mode, CarPicItem carPicItem) {
        //左前45°
        if (Objects.equals(mode.value, CameraTemplateNewMode.ZUOQIAN_45.value)) {
            // Each branch sets one template's top and bottom prompts, outline drawable, example
            // drawable and guidance. A value that matches no branch leaves the item's fields as
            // they were, which makes dealCameraMask hide the guidance buttons.
            carPicItem.setTopPrompt("左前45°");
            carPicItem.setBottomPrompt("请将车身外围位于线框内拍摄");
            carPicItem.setAuxDrawableId(R.drawable.car_auxiliary_line_left_front);
            carPicItem.setCarDiagramExampleId(R.drawable.car_example_left_front_45);
            carPicItem.setCarShootingGuidanceId(R.drawable.car_guidance_left_front_45);
            carPicItem.setCarShootingGuidanceText("站在车头左侧45度方向，根据辅助线，车身侧面占画面2/3，以大灯为焦点，注意角度，拍摄完整车身。");
            //车头
        } else if (Objects.equals(mode.value, CameraTemplateNewMode.CHETOU.value)) {
            carPicItem.setTopPrompt("正前");
            carPicItem.setBottomPrompt("请将车头两侧贴位于线框内拍摄");
            carPicItem.setAuxDrawableId(R.drawable.car_auxiliary_line_front);
            carPicItem.setCarDiagramExampleId(R.drawable.car_example_zheng_qian);
            carPicItem.setCarShootingGuidanceText("站在车身正前方拍摄完整车头");
            carPicItem.setCarShootingGuidanceId(R.drawable.car_guidance_front);
            //右前45°
        } else if (Objects.equals(mode.value, CameraTemplateNewMode.YOUQIAN_45.value)) {
            carPicItem.setTopPrompt("右前45°");
            carPicItem.setBottomPrompt("请将车身外围位于线框内拍摄");
            carPicItem.setAuxDrawableId(R.drawable.car_auxiliary_line_right_front);
            carPicItem.setCarDiagramExampleId(R.drawable.car_example_right_front_45);
            carPicItem.setCarShootingGuidanceId(R.drawable.car_guidance_right_front_45);
            carPicItem.setCarShootingGuidanceText("站在车头右侧45度方向，根据辅助线，车身侧面占画面2/3，以大灯为焦点，注意角度，拍摄完整车身。");
            //侧面
        } else if (Objects.equals(mode.value, CameraTemplateNewMode.CEMIAN.value)) {
            carPicItem.setTopPrompt("侧面");
            carPicItem.setBottomPrompt("请将车头及车位贴于线框内拍摄");
            carPicItem.setAuxDrawableId(R.drawable.car_auxiliary_line_ce_mian);
            carPicItem.setCarDiagramExampleId(R.drawable.car_example_ce_mian);
            carPicItem.setCarShootingGuidanceText("站在车辆正侧方，车辆侧视图，车辆垂直水平居剧中画面拍摄完整车身");
            carPicItem.setCarShootingGuidanceId(R.drawable.car_guidance_ce_mian);
            //正后
        } else if (Objects.equals(mode.value, CameraTemplateNewMode.ZHENGHOU.value)) {
            carPicItem.setTopPrompt("正后");
            carPicItem.setBottomPrompt("请将车尾两侧贴位于线框内拍摄");
            carPicItem.setAuxDrawableId(R.drawable.car_auxiliary_line_zheng_hou);
            carPicItem.setCarDiagramExampleId(R.drawable.car_example_zheng_hou);
            carPicItem.setCarShootingGuidanceText("站在车身正后方拍摄完整车尾");
            carPicItem.setCarShootingGuidanceId(R.drawable.car_guidance_zheng_hou);
            //轮胎
        } else if (Objects.equals(mode.value, CameraTemplateNewMode.LUNTAI.value)) {
            carPicItem.setTopPrompt("轮胎");
            carPicItem.setBottomPrompt("请将完整轮胎位于线框内拍摄");
            carPicItem.setAuxDrawableId(R.drawable.car_auxiliary_line_lun_tai);
            carPicItem.setCarDiagramExampleId(R.drawable.car_example_lun_tai);
            carPicItem.setCarShootingGuidanceText("站在轮胎正对方向拍摄完整轮胎");
            carPicItem.setCarShootingGuidanceId(R.drawable.car_guidance_lun_tai);
            //前排座椅
        } else if (Objects.equals(mode.value, CameraTemplateNewMode.QIANPAIZUOYI.value)) {
            carPicItem.setTopPrompt("前排座椅");
            carPicItem.setBottomPrompt("前排座椅空间完整位于线框内拍摄");
            carPicItem.setAuxDrawableId(R.drawable.car_auxiliary_line_qian_pai_zuo_yi);
            carPicItem.setCarDiagramExampleId(R.drawable.car_example_qian_pai_zuo_yi);
            carPicItem.setCarShootingGuidanceText("站在车门打开的座椅正侧方，保留完整驾驶位门框，拍摄完整前排结构，包括副驾驶位置");
            carPicItem.setCarShootingGuidanceId(R.drawable.car_guidance_qian_pai_zuo_yi);
            //后排座椅
        } else if (Objects.equals(mode.value, CameraTemplateNewMode.HOUPAIZUOYI.value)) {
            carPicItem.setTopPrompt("后排座椅");
            carPicItem.setBottomPrompt("后排座椅空间完全位于线框内拍摄");
            carPicItem.setAuxDrawableId(R.drawable.car_auxiliary_line_hou_pai_zuo_yi);
            carPicItem.setCarDiagramExampleId(R.drawable.car_example_hou_pai_zuo_yi);
            carPicItem.setCarShootingGuidanceText("站在车门打开的座椅正侧方，保留完整门框，拍摄完整后排结构。");
            carPicItem.setCarShootingGuidanceId(R.drawable.car_guidance_hou_pai_zuo_yi);
            //中控全景
        } else if (Objects.equals(mode.value, CameraTemplateNewMode.ZHONGKONGQUANJING.value)) {
            carPicItem.setTopPrompt("中控全景");
            carPicItem.setBottomPrompt("车辆完整中控位于线框内拍摄");
            carPicItem.setAuxDrawableId(R.drawable.car_auxiliary_line_zhong_kong_quan_jing);
            carPicItem.setCarDiagramExampleId(R.drawable.car_example_zhong_kong_quan_jing);
            carPicItem.setCarShootingGuidanceText("坐在后排中间位置，拍摄完整中控，范围上到后视镜下到挡杆，且包含左右两根A住");
            carPicItem.setCarShootingGuidanceId(R.drawable.car_guidance_zhong_kong_quan_jing);
            //变速杆
        } else if (Objects.equals(mode.value, CameraTemplateNewMode.BIANSUGAN.value)) {
            carPicItem.setTopPrompt("变速杆");
            carPicItem.setBottomPrompt("变速杆及总程全景位于线框内拍摄");
            carPicItem.setAuxDrawableId(R.drawable.car_auxiliary_line_bian_su_gan);
            carPicItem.setCarDiagramExampleId(R.drawable.car_example_bian_su_gan);
            carPicItem.setCarShootingGuidanceText("坐在后排中间位置俯视拍摄，需要呈现挡把磨损、材质，注意怀挡和按钮档位的拍摄");
            carPicItem.setCarShootingGuidanceId(R.drawable.car_guidance_bian_su_gan);
            //仪表盘
        } else if (Objects.equals(mode.value, CameraTemplateNewMode.YIBIAOPAN.value)) {
            carPicItem.setTopPrompt("仪表盘");
            carPicItem.setBottomPrompt("仪表盘完整居中拍摄");
            carPicItem.setAuxDrawableId(R.drawable.car_auxiliary_line_yi_biao_pan);
            carPicItem.setCarDiagramExampleId(R.drawable.car_example_yi_biao_pan);
            carPicItem.setCarShootingGuidanceText("坐在驾驶位拍摄，启动车辆，需要调出总里程数（公里），注意怠速表数值不得超过1，无故障灯，无遮挡，呈现完整的仪表盘（包括部分车型中控上的仪表盘信息)");
            carPicItem.setCarShootingGuidanceId(R.drawable.car_guidance_yi_biao_pan);
            //后备箱
        } else if (Objects.equals(mode.value, CameraTemplateNewMode.HOUBEIXIANG.value)) {
            carPicItem.setTopPrompt("后备箱");
            carPicItem.setBottomPrompt("后备箱四周边缘贴近线框内拍摄");
            carPicItem.setAuxDrawableId(R.drawable.car_auxiliary_line_hou_bei_xiang);
            carPicItem.setCarDiagramExampleId(R.drawable.car_example_hou_bei_xiang);
            carPicItem.setCarShootingGuidanceText("站在车尾正后方，清理杂物，展示后备箱内部完整结构");
            carPicItem.setCarShootingGuidanceId(R.drawable.car_guidance_hou_bei_xiang);
            //发动机
        } else if (Objects.equals(mode.value, CameraTemplateNewMode.FADONGJI.value)) {
            carPicItem.setTopPrompt("发动机");
            carPicItem.setBottomPrompt("发动机完整位于线框内拍摄");
            carPicItem.setAuxDrawableId(R.drawable.car_auxiliary_line_fa_dong_ji);
            carPicItem.setCarDiagramExampleId(R.drawable.car_example_fa_dong_ji);
            carPicItem.setCarShootingGuidanceText("打开引擎盖，站在车头前方，呈现完整机舱，发动机完整且清晰可见");
            carPicItem.setCarShootingGuidanceId(R.drawable.car_guidance_fa_dong_ji);
            //天窗
        } else if (Objects.equals(mode.value, CameraTemplateNewMode.DINGBU.value)) {
            carPicItem.setTopPrompt("顶部/天窗");
            carPicItem.setBottomPrompt("呈现完整天窗和顶部按钮");
            carPicItem.setAuxDrawableId(R.drawable.car_auxiliary_line_ding_bu);
            carPicItem.setCarDiagramExampleId(R.drawable.car_example_ding_bu);
            carPicItem.setCarShootingGuidanceText("在前门拍摄，呈现完整天窗和顶部按钮。");
            carPicItem.setCarShootingGuidanceId(R.drawable.car_guidance_ding_bu);
            //其他
        } else if (Objects.equals(mode.value, CameraTemplateNewMode.QITA.value)) {
            // This branch sets no guidance text or image; dealCameraMask hides the guidance
            // buttons when the top prompt equals QITA.value.
            carPicItem.setTopPrompt("其他");
            carPicItem.setBottomPrompt("可连续拍摄补充其他部位");
            carPicItem.setAuxDrawableId(R.drawable.car_auxiliary_line_qi_ta);
            carPicItem.setCarDiagramExampleId(R.drawable.car_example_qi_ta);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing the camera frees it for other apps. Resetting the flag keeps a capture cut
        // short by the release from blocking later shots.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            safeToTakePicture = true;
        }
    }

    /**
     * Opens the camera if needed, shows a toast and stops if it cannot be opened, and otherwise
     * starts the preview on the holder created in initView.
     */
    private void onResumeCamera() {
        if (mCamera == null) {
            mCamera = CameraUtils.getCamera();
        }
        if (mCamera == null) {
            Toast.makeText(getContext(), "相机不支持，请检查相机权限", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mSurfaceHolder != null) {
            startPreview(mCamera, mSurfaceHolder);
        }
    }

    /**
     * 启动相机预览
     */
    private void startPreview(Camera camera, SurfaceHolder holder) {

        if (camera == null)
            return;

        try {
            // Preview must be stopped before preview parameters such as its size may change, and
            // startPreview runs on every resume and surface creation.
            camera.stopPreview();
            // Configuration uses the field holder, while the display is bound to the holder that
            // was passed in.
            initCamera(mSurfaceHolder);
            camera.setPreviewDisplay(holder);//通过SurfaceView显示取景画面
            camera.startPreview();//开始预览
        } catch (Exception ex) {
            // Failures are only logged, so the preview can stay blank without any message.
            ex.printStackTrace();
        }
    }

    private void initCamera(SurfaceHolder holder) {
        parameters = mCamera.getParameters();

        //设置PreviewSize使显示比例为4:3
        List<Camera.Size> supportPreviewSizes = parameters.getSupportedPreviewSizes();
        // Relies on the preview layout having been measured. Example: width 1080 gives a target
        // height of 1440, matching the 0.75 aspect ratio set on the layout.
        mTargetWidth = mPreviewLayout.getMeasuredWidth();
        mTargetHeight = (int) (mTargetWidth * 4.f / 3.f);
        mPreviewLayout.setAspectRatio(0.75);

        Camera.Size optimalSize = CameraUtils.getOptimalSize(supportPreviewSizes, mTargetWidth, mTargetHeight);
        parameters.setPreviewSize(optimalSize.width, optimalSize.height);

        //设置PictureSize
        List<Camera.Size> supportPictureSizes = parameters.getSupportedPictureSizes();
        // The ratio of the chosen preview size guides the picture size. For a 1440x1080 preview it
        // is about 1.333, and 3000x4000 is passed as the preferred size.
        double tagRatio = optimalSize.width * 1.0 / optimalSize.height;
        Camera.Size pictureSize = CameraUtils.findBestPictureSize(supportPictureSizes, tagRatio, mCamera.new Size(3000, 4000));
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        Log.e("Camera", "initCamera: realPreviewSize = " + mTargetWidth + "*" + mTargetHeight + " supportPreviewSize = " + optimalSize.width + "*" + optimalSize.height + " supportPictureSize = " + pictureSize.width + "*" + pictureSize.height);
        parameters.setPictureFormat(PixelFormat.JPEG);
        // 100 is the highest JPEG quality the Camera API accepts.
        parameters.setJpegQuality(100);

        // Continuous-picture focus is set only when the device lists it, since unsupported values
        // make setParameters throw.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        parameters.set("orientation", "portrait");
        // Rotates the preview 90 degrees so the sensor's landscape image reads upright in
        // portrait.
        mCamera.setDisplayOrientation(90);
        mCamera.setParameters(parameters);

        // Writes the current flash mode into the freshly read parameters and applies them.
        setFlashState(mFlashState);

        try {
            mCamera.setPreviewDisplay(holder);//通过SurfaceView显示取景画面
        } catch (IOException e) {
            e.printStackTrace();
        }
        initFloatingLayer();
    }

    /**
     * 初始化拍摄辅助样式
     */
    private void initFloatingLayer() {

        // The window is the screen width minus 30 dp, leaving 15 dp margins, and its height is 3/4
        // of that. Example: a 1080 px screen at density 3 gives 1080 - 90 = 990 px wide and 990 *
        // 3 / 4 = 742 px high. Each view is created once, so calls from later startPreview runs
        // add nothing.
        final int previewWidth = ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(getActivity(), 30f);
        final int previewHeight = previewWidth * 3 / 4;
        //顶部阴影部分
        if(topShadowView == null) {
            topShadowView = new View(getActivity());
            topShadowView.setBackgroundColor(Color.parseColor(cameraShadowColor));
            RelativeLayout.LayoutParams topShadowViewLp = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams.MATCH_PARENT), RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Top shadow covers everything above the window, marginTop dp tall.
            topShadowViewLp.height = ScreenUtils.dp2px(getActivity(), marginTop);
            mPreviewLayout.addView(topShadowView, topShadowViewLp);
        }
        //左侧阴影部分
        if(leftShadowView == null) {
            leftShadowView = new View(getActivity());
            leftShadowView.setBackgroundColor(Color.parseColor(cameraShadowColor));
            RelativeLayout.LayoutParams leftShadowViewLp = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams.MATCH_PARENT), RelativeLayout.LayoutParams.WRAP_CONTENT);
            leftShadowViewLp.width = ScreenUtils.dp2px(getActivity(), 15);
            leftShadowViewLp.height = previewHeight;
            leftShadowViewLp.topMargin = ScreenUtils.dp2px(getActivity(), marginTop);
            mPreviewLayout.addView(leftShadowView, leftShadowViewLp);
        }
        //右侧阴影部分
        if(rightShadowView == null) {
            rightShadowView = new View(getActivity());
            rightShadowView.setBackgroundColor(Color.parseColor(cameraShadowColor));
            RelativeLayout.LayoutParams rightShadowViewLp = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams.MATCH_PARENT), RelativeLayout.LayoutParams.WRAP_CONTENT);
            rightShadowViewLp.width = ScreenUtils.dp2px(getActivity(), 15);
            rightShadowViewLp.height = previewHeight;
            rightShadowViewLp.topMargin = ScreenUtils.dp2px(getActivity(), marginTop);
            rightShadowViewLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mPreviewLayout.addView(rightShadowView, rightShadowViewLp);
        }
        //底部阴影部分
        if(bottomShadowView == null) {
            bottomShadowView = new View(getActivity());
            bottomShadowView.setBackgroundColor(Color.parseColor(cameraShadowColor));
            RelativeLayout.LayoutParams bottomShadowViewLp = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams.MATCH_PARENT), RelativeLayout.LayoutParams.MATCH_PARENT);
            // Bottom shadow starts at the window's lower edge and fills the rest of the layout.
            bottomShadowViewLp.topMargin = ScreenUtils.dp2px(getActivity(), marginTop) + previewHeight;
            mPreviewLayout.addView(bottomShadowView, bottomShadowViewLp);
        }
        //拍摄框部分
        if(shootingFrame == null) {
            shootingFrame = new ImageView(getActivity());
            shootingFrame.setScaleType(ImageView.ScaleType.FIT_XY);
            shootingFrame.setImageResource(R.drawable.car_publish_shooting_frame);
            RelativeLayout.LayoutParams shootingFrameLp = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams.WRAP_CONTENT), RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The frame is 5 dp larger than the window in both directions and starts at 87.5 dp
            // instead of 90, so it overhangs the window by 2.5 dp on every side.
            shootingFrameLp.width = previewWidth + ScreenUtils.dip2px(getActivity(), 5f);
            shootingFrameLp.height = previewHeight + ScreenUtils.dip2px(getActivity(), 5f);
            shootingFrameLp.topMargin = ScreenUtils.dp2px(getActivity(), 87.5f);
            shootingFrameLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            mPreviewLayout.addView(shootingFrame, shootingFrameLp);
        }
        //辅助框部分
        if(auxiliaryLine == null) {
            auxiliaryLine = new ImageView(getActivity());
            auxiliaryLine.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams auxiliaryLineLp = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams.WRAP_CONTENT), RelativeLayout.LayoutParams.WRAP_CONTENT);
            auxiliaryLineLp.width = previewWidth;
            auxiliaryLineLp.height = previewHeight;
            auxiliaryLineLp.topMargin = ScreenUtils.dp2px(getActivity(), marginTop);
            auxiliaryLineLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            mPreviewLayout.addView(auxiliaryLine, auxiliaryLineLp);
        }
        //文字辅助部分
        if (topPromptView == null) {
            // Inflating with a null root means only tvTopLp decides how the prompt bar is laid
            // out.
            topPromptView = LayoutInflater.from(getActivity()).inflate(R.layout.car_view_publish_camera_top, null);
            tv_top_prompt = topPromptView.findViewById(R.id.tv_prompt);
            tv_shooting_guidance = topPromptView.findViewById(R.id.tv_shooting_guidance);
            iv_shooting_guidance = topPromptView.findViewById(R.id.iv_shooting_guidance);
            RelativeLayout.LayoutParams tvTopLp = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams.MATCH_PARENT), RelativeLayout.LayoutParams.WRAP_CONTENT);
            tvTopLp.topMargin = ScreenUtils.dp2px(getActivity(), 24f);
            mPreviewLayout.addView(topPromptView, tvTopLp);
            if (tv_shooting_guidance != null) {
                tv_shooting_guidance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guidanceClick();
                    }
                });
            }
            if (iv_shooting_guidance != null) {
                iv_shooting_guidance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guidanceClick();
                    }
                });
            }
        }
        if (tv_bottom_prompt == null) {
            tv_bottom_prompt = new TextView(getActivity());
            tv_bottom_prompt.setTextSize(14);
            tv_bottom_prompt.setTextColor(Color.parseColor("#FFFFFF"));
            RelativeLayout.LayoutParams tvBottomLp = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams.WRAP_CONTENT), RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Bottom prompt sits 26 dp below the window's lower edge.
            tvBottomLp.topMargin = ScreenUtils.dp2px(getActivity(), marginTop) + previewHeight + ScreenUtils.dp2px(getActivity(), 26);
            tvBottomLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            mPreviewLayout.addView(tv_bottom_prompt, tvBottomLp);
        }
    }



    /**
     *  点击拍摄引导
     */
    private void guidanceClick(){
        // Opens the guidance screen for the current slot with request code 1110, which
        // onActivityResult handles.
        if(mAdapter == null||mAdapter.getItem(mCurSelectedPicItem) == null){
            return;
        }
        CarPicItem picItem = mAdapter.getItem(mCurSelectedPicItem);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CarPicItem", picItem);
        startActivityForResult(new Intent(getActivity(), ShootingGuidanceActivity.class).putExtras(bundle), 1110);
    }
    /**
     * 初始化动态的样式部分
     */
    private void dealCameraMask(CarPicItem carPicItem) {

        // Copies the item's prompts and outline into the overlay views. Each view may still be
        // null if initFloatingLayer has not run yet.
        if (carPicItem == null) {
            return;
        }
        if (auxiliaryLine != null) {
            auxiliaryLine.setImageResource(carPicItem.getAuxDrawableId());
        }
        if (tv_top_prompt != null) {
            tv_top_prompt.setText(carPicItem.getTopPrompt());
        }
        if (tv_bottom_prompt != null) {
            tv_bottom_prompt.setText(carPicItem.getBottomPrompt());
        }
        if (tv_shooting_guidance != null) {
            // Items without mask data, such as old-template slots and extras, have a null top
            // prompt, so the guidance buttons are hidden for them as well as for QITA.
            if (CameraTemplateNewMode.QITA.value.equals(carPicItem.getTopPrompt())  || carPicItem.getTopPrompt() == null) {
                tv_shooting_guidance.setVisibility(View.GONE);
                iv_shooting_guidance.setVisibility(View.GONE);
            } else {
                tv_shooting_guidance.setVisibility(View.VISIBLE);
                iv_shooting_guidance.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateMode(int position, boolean listChange) {
        // The template overlay is cleared before any early return, so a rejected position still
        // leaves it blank.
        mModLayerIv.setImageDrawable(null);
        if (mAdapter == null || position < 0) {
            return;
        }
        if (position >= mAdapter.getItemCount()) { // 选中其他
            // A position past the end shows the mask of the adapter item at index values().length
            // - 2 and selects nothing.
            dealCameraMask(mAdapter.getItem(CameraTemplateNewMode.values().length - 2));
            return;
        }
        if (mPicItems.get(position) == null) {
            return;
        }
        mPicViewIv.setImageBitmap(null);
        final CarPicItem carPicItem = mPicItems.get(position);
        // 提示区域
        dealCameraMask(carPicItem);
        // This block runs only when type is non-empty, so the switch never sees null.
        if (!TextUtils.isEmpty(carPicItem.type)) {
            mModeTips.setText("拍摄" + carPicItem.type);
            // Only these two exact type strings get a template image; any other type hides the
            // capture tips.
            switch (carPicItem.type) {
                case "左前45":
                    mModLayerIv.setImageResource(R.drawable.car_camera_template_new_zuoqian);
                    break;
                case "右前45°":
                    mModLayerIv.setImageResource(R.drawable.car_camera_template_new_youqian);
                    break;
                default:
                    mCaptureTips.setVisibility(View.GONE);
            }
        }
        // Callers reach this with the slot unselected, so the toggle in setSelected selects it and
        // makes it current.
        setSelected(position);
    }

    /**
     * 删除选中的某一项
     */
    private void handleDelete(int index) {
        // Extras past the template range are dropped from mPicItems. Entries with an empty type
        // are dropped from both lists. Typed template slots are kept but emptied, so their
        // placeholder stays in place.
        CarPicItem picItem = mAdapter.getItem(index); // 判断当前的item位置
        if (index >= mPicModeItems.size()) { // 点击的是其他扩展位置
            mPicItems.remove(picItem);
        } else {
            if (TextUtils.isEmpty(picItem.type)) {
                mPicItems.remove(picItem);
                mPicModeItems.remove(picItem);
            } else {
                picItem.path = "";
                picItem.serverPath = "";
                if (index < mPicModeItems.size()) {
                    mPicModeItems.get(index).path = "";
                    mPicModeItems.get(index).serverPath = "";
                }

                // Deleting the selected slot clears the preview and reselects the slot so its
                // template shows again.
                if (mCurSelectedPicItem == index) {
                    mPicViewIv.setImageBitmap(null);
                    mAdapter.getItem(index).isSelected = false;
                    updateMode(index);
                }
            }
        }
        // The target moves to the first empty slot, which can be the slot just emptied.
        setCurSelectedPicItem();
        mAdapter.notifyDataSetChanged();
        updateData();
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the main layout and from the cover overlay's buttons.
        if (v.getId() == R.id.takeshot_camera) {
            showTakePic();
        } else if (v.getId() == R.id.finish) {
            showFinish(v);
        } else if (v.getId() == R.id.back_btn) {
            showBack();
        } else if (v.getId() == R.id.zhedang_ll) {
            if (mCoverLicensePlatePresenter == null) {
                initCoverLicense();
            }
            showZhedang(v);
        } else if (v.getId() == R.id.cancel) {
            hideCoverView();
        } else if (v.getId() == R.id.rotate) {
            mCoverView.rotate();
        } else if (v.getId() == R.id.logo) {
            mCoverView.hideBg(!mCoverView.isBgVisible());
        } else if (v.getId() == R.id.flash_btn) {
            showFlash();
        }
    }

    private void showTakePic() {
        // Example: with maxImageSize 9 and 9 photos selected, only a toast is shown and nothing is
        // captured.
        if (mSelectedSize >= maxImageSize) {
            Toast.makeText(getContext(), "已达到最大数量", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mIsCoverShow) {
            hideCoverView();
        }

        // An index past the end is recomputed before it is used to fetch an item.
        if (mCurSelectedPicItem >= mAdapter.getItemCount()) {
            setCurSelectedPicItem();
        }
        CarPicItem carPicItem = mAdapter.getItem(mCurSelectedPicItem);
        
        // A filled slot is never overwritten; the target moves to the first empty slot first.
        if(carPicItem != null && (!TextUtils.isEmpty(carPicItem.path)  || !TextUtils.isEmpty(carPicItem.serverPath))) { // 当前项已有图片，切换到空的模板位
            carPicItem.isSelected = false;
            setCurSelectedPicItem();
            setSelected(mCurSelectedPicItem);
        }

        if (mCamera == null) {
            mCamera = CameraUtils.getCamera();
        }
        if (mCamera != null && safeToTakePicture) {
            try {
                mCamera.takePicture(null, null, new JpegPictureCallback());
                // The flag is cleared only when takePicture succeeds; onPictureTaken sets it back.
                safeToTakePicture = false;
            } catch (Exception e) {
                Log.e(TAG, "showTakePic: takePicture e = " + e.toString());
            }
        }
    }

    /**
     * Needs a selection in range. It starts covering on the slot's image, or cancels covering if
     * it is already shown.
     */
    private void showZhedang(View v) {
        AnalyticsAgent.getInstance().onEvent(v.getContext(), "fabu29_pic_zhedang_click");

        if (mCurSelectedPicItem >= mAdapter.getItemCount()) {
            Toast.makeText(getContext(), "您需要先选中一张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mIsCoverShow) {
            if (!TextUtils.isEmpty(mPicItems.get(mCurSelectedPicItem).path)||!TextUtils.isEmpty(mPicItems.get(mCurSelectedPicItem).serverPath)) {
                String strPath = mPicItems.get(mCurSelectedPicItem).path;
                String url = mPicItems.get(mCurSelectedPicItem).serverPath;
                // The local path is preferred: with an empty path and a server URL the URL is
                // used, otherwise the file path.
                url = TextUtils.isEmpty(strPath) ? url : strPath;
                mCoverLicensePlatePresenter.processIntent(url, channelType);
                mCoverLicensePlatePresenter.pressCoverButton();
                mCoverIndex = mCurSelectedPicItem;
            }
        } else {
            hideCoverView();
            mCoverLicensePlatePresenter.cancelCoverLicensePlate();
        }
    }

    private void showFinish(View v) {
        AnalyticsAgent.getInstance().onEvent(v.getContext(), "fabu29_pic_paizhaodone_click");
        // While covering, the edit layer is snapshotted without its background and confirmed, and
        // the result comes back through onConfirmEdited. Otherwise the host collects the
        // selection.
        if (mIsCoverShow) {
            mCoverView.hideBg(true);
            Bitmap pic = ImageUtils.getBtmFromView(mEditRl);
            mPicEditCtrl.confirmEdit(pic, true);
        } else {
            ((CarCameraAlbumActivity) getActivity()).handleSelectPicsResult();
        }
    }

    private void showBack() {
        AnalyticsAgent.getInstance().onEvent(getActivity(), "fabu29_pic_del_click");
        getActivity().finish();
    }

    private void showFlash() {
        AnalyticsAgent.getInstance().onEvent(getActivity(), "fabu29_pic_flash_click");
        // Any state other than ON, including AUTO, switches to ON.
        if (mFlashState == FlashState.FLASH_ON) {
            setFlashState(FlashState.FLASH_OFF);
        } else {
            setFlashState(FlashState.FLASH_ON);
        }
    }

    private void setFlashState(FlashState state) {
        mFlashState = state;

        // The camera is updated before the icon; the icon changes even if there is no camera or
        // the camera rejects the mode.
        setCameraFlashState(mFlashState);

        if (mFlashState == FlashState.FLASH_ON) {
            mFlashBtn.setImageResource(R.drawable.car_camera_template_flash_on);
        } else {
            mFlashBtn.setImageResource(R.drawable.car_camera_template_flash_off);
        }
    }

    private void setCameraFlashState(FlashState state) {
        // Before initCamera has run there is nothing to apply; initCamera calls setFlashState
        // again later.
        if (mCamera == null || parameters == null) {
            return;
        }

        if (state == FlashState.FLASH_AUTO) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        } else if (state == FlashState.FLASH_ON) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
        } else if (state == FlashState.FLASH_OFF) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }

        try {
            // Devices without a flash may reject these modes; the exception is logged and the new
            // state is kept.
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "setCameraFlashState: setParameters e = " + e.toString());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Surface creation can arrive before or after onResumeCamera. startPreview stops any
        // running preview first, so a second call restarts the preview instead of stacking another
        // one.
        if (mCamera == null) {
            mCamera = CameraUtils.getCamera();
        }
        startPreview(mCamera, holder);
    }

    @Override
    public void onSetAsCover(String path) {

    }

    @Override
    public void onConfirmEdited(String path) {
        // An edited image replaces the covered slot as a local file, and the host collects the
        // selection only if covering is still shown.
        if (!TextUtils.isEmpty(path)) {
            mPicItems.get(mCoverIndex).path = path;
            mPicItems.get(mCoverIndex).serverPath = "";
            mAdapter.notifyItemChanged(mCoverIndex);

            updateData();

            if (mIsCoverShow) {
                ((CarCameraAlbumActivity) getActivity()).handleSelectPicsResult();
            }
        }
    }

    @Override
    public void rotate() {

    }

    @Override
    public void switchToPortrait() {

    }

    @Override
    public void switchToLandscape() {

    }

    @Override
    public void showCropView() {

    }

    @Override
    public void showMasaicView() {

    }

    @Override
    public void onConfirmMasaic() {

    }

    @Override
    public void showRotateView() {

    }

    @Override
    public void onConfirmCrop() {

    }

    private final class JpegPictureCallback implements Camera.PictureCallback {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Cleared before any check, so a null frame or a failed save still allows another
            // shot.
            safeToTakePicture = true;
            if (data == null) {
                Toast.makeText(getContext(), R.string.camera_retry, Toast.LENGTH_SHORT).show();
            } else {
                // Writes the JPEG to a new file from ImageUtils.getImageFile with orientation
                // mLastOrientation. A null Uri means the save failed, and the slots are left
                // unchanged.
                Uri uri = CameraHolder.instance().saveCameraDataInPublish2(data, Uri.fromFile(
                        ImageUtils.getImageFile(getContext())), mLastOrientation);
                if (uri == null) {
                    return;
                }
                String path = uri.getPath();
                CameraUtils.noticeSystem(Uri.fromFile(new File(path)));
                // An empty, in-range target slot gets the photo and is deselected. If the target
                // is past the template range, the photo becomes a new extra with an empty type. A
                // filled slot inside the range gets nothing.
                if (mCurSelectedPicItem >= 0 && mCurSelectedPicItem < mPicItems.size() && TextUtils.isEmpty(mPicItems.get(mCurSelectedPicItem).path) && TextUtils.isEmpty(mPicItems.get(mCurSelectedPicItem).serverPath)) {
                    mPicItems.get(mCurSelectedPicItem).path = path;
                    mPicItems.get(mCurSelectedPicItem).isSelected = false;
                    needUpdateMode = true;
                    mAdapter.notifyItemChanged(mCurSelectedPicItem);
                } else {
                    if (mCurSelectedPicItem >= mPicModeItems.size()) {
                        CarPicItem carPicItem = new CarPicItem(path, 1);
                        carPicItem.path = path;
                        carPicItem.type = ""; // 其他
                        mPicItems.add(carPicItem);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                // Example: with slots 0 to 2 filled and slot 3 empty, the index becomes 3 and the
                // gallery scrolls there. With no empty slot it becomes mPicItems.size(), and the
                // gallery scrolls to the last item.
                setCurSelectedPicItem();
                if (mCurSelectedPicItem < mPicModeItems.size()) {
                    mGallery.scrollToPosition(mCurSelectedPicItem);
                } else {
                    mGallery.scrollToPosition(mCurSelectedPicItem - 1);
                }

                // When set, updateMode selects the new target and shows its template; otherwise
                // the overlay and preview image are cleared.
                if (needUpdateMode) {
                    updateMode(mCurSelectedPicItem);
                } else {
                    mModLayerIv.setImageDrawable(null);
                    mPicViewIv.setImageBitmap(null);
                }

                updateData();

                // The Camera API stops the preview after takePicture, so it is restarted here.
                onResumeCamera();
            }
        }
    }

    private Bitmap getTakePhotoFrameCutBitmap(Bitmap photoBitmap) {

        // Maps the on-screen window to photo pixels by ratio. Example: on a 1080 px screen at
        // density 3, startX is 45/1080, about 4.2% of the photo width, and the crop width is
        // 990/1080 of the rotated bitmap's width.
        final int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        final int previewWidth = screenWidth - ScreenUtils.dip2px(getActivity(), 30f);
        final int previewHeight = previewWidth * 3 / 4;

        // 将图像数据转换成程序能够处理的bitmap
        Bitmap correctBitmap = ImageUtils.rotateBitmapByDegree(photoBitmap, 90);

        // 根据相机预览界面裁切拍摄的照片
        int startX = (int) (photoBitmap.getWidth() * ((float) ScreenUtils.dip2px(getActivity(), 15f) / screenWidth));
        int startY = (int) (photoBitmap.getHeight() * ((float) ScreenUtils.dip2px(getActivity(), 110f) / mTargetHeight));
        int cutWidth = (int) (correctBitmap.getWidth() * ((float) previewWidth / screenWidth));
        int cutHeight = (int) (correctBitmap.getHeight() * ((float) previewHeight / mTargetHeight));
        Bitmap cutBitmap = Bitmap.createBitmap(correctBitmap, startX, startY, cutWidth, cutHeight);

        return cutBitmap;
    }

    private int setCurSelectedPicItem() {
        // Picks the first entry in the template range with neither a local nor a server image. If
        // there is none, it stores and returns mPicItems.size(). Example: all template entries
        // filled and 15 items in total gives 15.
        mCurSelectedPicItem = -1;
        for (int i = 0; i < mPicModeItems.size(); i++) {
            if (TextUtils.isEmpty(mPicModeItems.get(i).path)&&TextUtils.isEmpty(mPicModeItems.get(i).serverPath)) {
                mCurSelectedPicItem = i;
                break;
            }
        }
        if (mCurSelectedPicItem < 0) {
            mCurSelectedPicItem = mPicItems.size();
        }
        return mCurSelectedPicItem;
    }

    private ArrayList<PicItem> getRealPicItems() {
        // Copies each filled item into a new PicItem in gallery order; empty slots are skipped.
        ArrayList<PicItem> picItems = new ArrayList<>();
        for (CarPicItem item : mPicItems) {
            if (!TextUtils.isEmpty(item.path)||!TextUtils.isEmpty(item.serverPath)) {
                PicItem picItem = new PicItem(item.path, 1);
                picItem.serverPath = item.serverPath;
                picItem.processStatus = item.processStatus;
                picItem.type = item.type;
                picItem.position = item.getPosition();
                picItems.add(picItem);
            }
        }
        return picItems;
    }

    private void updateData() {
        // The recount also updates mSelectedSize, which is the limit that showTakePic checks.
        ArrayList<PicItem> realPicItems = getRealPicItems();
        setSelectCount(realPicItems);
        sycSelectToAlbum(realPicItems);
    }

    public void updateSelectPics(ArrayList<PicItem> picItems) {
        // The host pushes its full list here. Null is ignored, and the view and adapter checks
        // allow a call before the view exists. mPicItems is refilled from the rebuilt slots, so
        // only photos present in picItems remain.
        if (picItems == null) {
            return;
        }
        // 更新 selectedCount
        if (select_cnt != null) {
            select_cnt.setText(String.valueOf(picItems.size()));
        }
        // 更新 mAllPicList
        mAllPicList = picItems;
        mSelectedSize = picItems.size();
        // 更新右边显示数据
        mPicItems.clear();
        mPicModeItems.clear();
        if (((CarCameraAlbumActivity) getActivity()).getLimitCount()) {
            getPicModItems();
        } else {
            getPicOldModItems();
        }
        mPicItems.addAll(0, mPicModeItems);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            // The previous selection index is kept, and the prompts are refreshed for it.
            dealCameraMask(mAdapter.getItem(mCurSelectedPicItem));
        }
    }

    private void setSelectCount(ArrayList<PicItem> picItems) {
        mSelectedSize = picItems.size();
        select_cnt.setText(String.valueOf(mSelectedSize));
    }


    private void sycSelectToAlbum(ArrayList<PicItem> picItems) {
        // Sends the filled items to the host through updateTakePic.
        CarCameraAlbumActivity activity = (CarCameraAlbumActivity) getActivity();
        if (picItems != null) {
            activity.updateTakePic(picItems);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops album delete events from reaching a destroyed fragment.
        if (mSelectSubscription != null) {
            mSelectSubscription.unsubscribe();
        }
        // The dialog is dismissed only while the fragment is still added.
        if (mLoadingDialog != null && isAdded()) {
            mLoadingDialog.dimiss();
        }
    }

    public final void setOnBusy(boolean isOnBusy, String str) {
        // Does nothing until the presenter has created the dialog, or once the fragment is
        // detached. A non-empty text replaces the label, and any exception is printed and
        // swallowed.
        try {
            if (mLoadingDialog == null) {
                return;
            }

            if (!isAdded() || isDetached()) {
                return;
            }
            if (!TextUtils.isEmpty(str)) {
                mLoadingDialog.setLoadingText(str);
            }

            if (isOnBusy) {
                mLoadingDialog.show();
            } else {
                mLoadingDialog.dimiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1110 is the request code from guidanceClick; result 1111 closes the host activity.
            case 1110:
                if (resultCode == 1111) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
                break;
        }
    }
}
