/*
 * Drives an Android legacy Camera through a CameraProxy obtained from CameraHolder. Opening runs
 * on a background CameraThread: it opens the device, applies parameters, waits for a preview
 * surface, then starts preview. Results reach the ICameraListener through MainHandler on the main
 * looper. Two one-shot latches order the threads: the initial latch holds the thread until a
 * surface is supplied or a close counts it down, and the release latch lets a close wait up to two
 * seconds for the thread to finish. Every parameter change edits the cached Camera.Parameters,
 * pushes them with setParameters and re-reads them, while preview size, rotation and facing are
 * copied into CameraSharedData for frame and photo callbacks.
 */
package com.zenvelor.capture;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.zenvelor.core.ICamera;
import com.zenvelor.core.ICameraListener;
import com.zenvelor.core.other.MemorySafetyHandler;
import com.zenvelor.core.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 相机控制类、配置、聚焦与开关等操作
 */
public class CameraController implements ICamera, Camera.PreviewCallback, Camera.AutoFocusCallback {
    private static final String TAG = "CameraController";

    /**
     * 相机空闲状态
     */
    public static final int STATE_IDLE = 0x100;
    /**
     * 对焦中
     */
    public static final int STATE_FOCUSING = 0x101;
    /**
     * 打开完成
     */
    public static final int STATE_OPEN_DONE = 0x102;

    public static final int STATE_OPEN_FAIL = 0x103;

    /**
     * 不可用
     */
    public static final int STATE_DISABLED = 0x104;
    /**
     * 已关闭
     */
    public static final int STATE_CLOSED = 0x105;


    /**
     * 预览相关状态
     */
    public static final int STATE_PREVIEW_STOPPED = 0x106;
    public static final int STATE_PREVIEW_STARTED = 0x107;

    /**
     * 拍照中
     */
    @Deprecated
    private static final int SNAPSHOT_IN_PROGRESS = 0x03;

    /**
     * 首次初始化
     */
    @Deprecated
    public static final int FIRST_TIME_INIT = 0x02;

    /**
     * 清屏延迟
     */
    @Deprecated
    public static final int CLEAR_SCREEN_DELAY = 0x03;

    /**
     * 相机切换中
     */
    @Deprecated
    private static final int SWITCHING_CAMERA = 0x04;

    /**
     * 相机切换完毕
     */
    @Deprecated
    public static final int SWITCH_CAMERA = 0x05;

    /**
     * 设置预览
     */
    @Deprecated
    public static final int SETUP_PREVIEW = 0x01;

    /**
     * All bits are set (-1), so a mask test against both UPDATE_PARAM_INITIALIZE and
     * UPDATE_PARAM_PREFERENCE succeeds; with this value setCameraParameters runs the preference
     * update once per matching bit, twice in all.
     */
    private static final int UPDATE_PARAM_ALL = -1;

    /**
     * 初始化时更新相机参数
     */
    private static final int UPDATE_PARAM_INITIALIZE = 1;

    /**
     * 只更新偏好设置的参数
     */
    private static final int UPDATE_PARAM_PREFERENCE = 1 << 1;

    /**
     * 相机状态
     */
    private int mCameraState = STATE_DISABLED;

    /**
     * 相机控制接口，通过该接口回调相机信息给用户
     */
    private ICameraListener mListener;

    /**
     * Reference size passed to the short-focus preview-size selection; changing it through
     * updateRefWidthAndHeight only takes effect at the next parameter update, not on a preview
     * already running.
     */
    private int mRefWidth;
    private int mRefHeight;

    /**
     * 闪光灯是否开启
     */
    private boolean isOpenFlash = false;

    /**
     * 是否为前置摄像头
     */
    private boolean isFrontCamera = false;

    /**
     * 相机id
     */
    private int mCameraId;

    /**
     * Created in the constructor and set to null by release, so methods that post messages through
     * it are only usable before release.
     */
    private MainHandler mHandler;

    /**
     * Null while no device is open; most operations check it and do nothing, returning false where
     * they return a result.
     */
    private CameraManager.CameraProxy mCameraProxy;

    /**
     * Cached parameters; each change writes them to the proxy and then replaces this copy with a
     * fresh getParameters result, so later edits start from the values the device kept.
     */
    private Camera.Parameters mCameraParas;

    /**
     * Either surface may be supplied; startPreview attaches whichever ones are non-null, and
     * supplying one counts down the initial latch the camera thread waits on.
     */
    private SurfaceTexture mSurfaceTexture;

    private SurfaceHolder mSurfaceHolder;

    private CameraHolder mCameraHolder;

    /**
     * 是否开启预览
     */
    private boolean isPreviewStarted = false;

    private Context mContext;

    /**
     * 相机执行线程
     */
    private CameraThread mCameraThread;

    /**
     * Volatile because the camera thread writes preview size and degrees here while main-thread
     * handlers and frame and photo callbacks read them.
     */
    private volatile CameraSharedData sharedData;

    /**
     * mRotation is the display rotation in degrees, forced to 90 in landscape mode; mOrientation
     * is derived from it and the camera id, then applied with setDisplayOrientation.
     */
    private int mRotation = 0;
    private int mOrientation = 0;

    /**
     * 初始化同步锁
     */
    private CountDownLatch mInitialSyncLock;
    /**
     * Created by openCamera and counted down when the camera thread ends; doCloseCamera waits on
     * it for at most two seconds and then drops it.
     */
    private CountDownLatch mReleaseSyncLock;

    /**
     * Frames reach onPreviewFrame only when this is true and the mode is short focus.
     */
    private boolean mUsePreviewCallback = true;

    private boolean mEnableStabilization = true;

    private boolean mDisplayLandscapeMode = false;

    /**
     * 相机打开模式：短焦或长焦
     */
    public static final int CAMERA_MODE_SHORT = 0x64; // 100
    /**
     * The mode picks the preview-size strategy in updateCameraParasPreference and decides whether
     * the preview callback is installed; mCameraMode is never reassigned in this class, so it
     * keeps the short-focus value.
     */
    public static final int CAMERA_MODE_LONG = 0x65; // 101

    /**
     * mCameraMode == CAMERA_MODE_SHORT 短焦 mCameraMode == CAMERA_MODE_LONG 长焦
     */
    private int mCameraMode = CAMERA_MODE_SHORT;

    /**
     * Only stores configuration and builds helpers; the device is not touched until openCamera.
     * The initial latch is created here, so a surface set before openCamera has already counted it
     * down and the camera thread will not block.
     */
    public CameraController(Context context, ICameraListener listener, int refWidth, int refHeight,
            boolean usePreviewCallback) {
        mContext = context;
        mListener = listener;
        mRefWidth = refWidth;
        mRefHeight = refHeight;
        mUsePreviewCallback = usePreviewCallback;
        mCameraHolder = new CameraHolder();
        sharedData = new CameraSharedData();
        mHandler = new MainHandler(this, Looper.getMainLooper());
        initPreviewSyncLock();
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        LogUtils.d(TAG, "setSurfaceTexture");
        mSurfaceTexture = surfaceTexture;
        // Releases a camera thread waiting for a surface so it can go on to startPreview; calling
        // again is harmless because the latch is already at zero or gone.
        initPreviewSyncCountDown();
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        LogUtils.d(TAG, "setSurfaceHolder");
        mSurfaceHolder = holder;
        initPreviewSyncCountDown();
    }

    public void updateRefWidthAndHeight(int refWidth, int refHeight) {
        LogUtils.d(TAG, "updateRefW&H " + refWidth + "*" + refHeight);
        mRefWidth = refWidth;
        mRefHeight = refHeight;
    }

    public void setDisplayLandscapeMode(boolean displayLandscapeMode) {
        LogUtils.d(TAG, "setDisplayLandscapeMode " + displayLandscapeMode);
        mDisplayLandscapeMode = displayLandscapeMode;
    }

    public void setVideoStabilizationEnable(boolean enable) {
        LogUtils.d(TAG, "setVideoStabilizationEnable " + enable);
        mEnableStabilization = enable;
    }

    public void setExposureCompensation(float value) {
        LogUtils.d(TAG, "setExposureCompensation: " + value);
        if (mCameraProxy == null || mCameraParas == null) {
            return;
        }
        // The input is a ratio in [-1, 1]; values outside that range are clamped.
        if (value > 1.0f) {
            value = 1.0f;
        } else if (value < -1.0f) {
            value = -1.0f;
        }
        int min = mCameraParas.getMinExposureCompensation();
        int ma = mCameraParas.getMaxExposureCompensation();
        LogUtils.d(TAG, "曝光补偿指数支持最小值：" + min + ",最大值：" + ma);
        if (min == 0 || ma == 0) {
            // 相机不支持调整曝光
            return;
        }
        // Scales by the maximum only. For example, max 12, min -12 and value 0.5 give index 6;
        // with min -6, a value of -1 gives -12, which fails the range check below, so nothing is
        // applied.
        int exp = (int) (value * ma);
        if (exp < min || exp > ma) {
            return;
        }
        LogUtils.d(TAG, "曝光补偿指数exp：" + exp);
        mCameraParas.setExposureCompensation(exp);
        mCameraProxy.setParameters(mCameraParas);
        // Re-read so the cache holds the values the device accepted.
        mCameraParas = mCameraProxy.getParameters();
    }

    public Camera getCamera() {
        if (mCameraProxy != null) {
            return mCameraProxy.getCamera();
        }
        return null;
    }

    public int getCameraState() {
        return mCameraState;
    }

    /**
     * Set by setDisplayOrientation; it stays 0 until the first preview start.
     */
    public int getPreviewDegree() {
        return sharedData.previewDegrees;
    }

    public boolean isFlashOpen() {
        return isOpenFlash;
    }

    public boolean isCameraFront() {
        return isFrontCamera;
    }

    public boolean isCameraSupported() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public boolean isFlashSupported() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Opens the back camera; the return value only says the camera thread was started, not that
     * the device is open.
     */
    public boolean openWideAngleCamera() {
        return openCamera(false);
    }

    /**
     * Closes and then starts a new back-camera open, so the camera is running again afterwards.
     */
    public boolean closeWideAngleCamera() {
        closeCamera();
        openCamera(false);
        return true;
    }

    public boolean isFrontCameraSupported() {
        // Uses the static camera API, so it works without an open device.
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    public boolean checkCameraPermission() {
        int camStatus = mContext.getPackageManager().checkPermission(
                Manifest.permission.CAMERA,
                mContext.getPackageName());
        if (camStatus == PackageManager.PERMISSION_GRANTED) {
            LogUtils.d(TAG, "camera permission granted");
            return true;
        } else {
            LogUtils.d(TAG, "camera permission denied");
            return false;
        }
    }

    /**
     * Returns 0 when no device is open; if the proxy returns null parameters, the cached copy is
     * used instead.
     */
    public int getMaxZoom() {
        int max = 0;
        if (mCameraProxy != null) {
            Camera.Parameters param = mCameraProxy.getParameters();
            if (param == null) {
                param = mCameraParas;
            }

            max = param.getMaxZoom();
        }
        return max;
    }

    public boolean openCamera(boolean isFrontCamera) {
        if (!isCameraSupported()) {
            LogUtils.d(TAG, "camera not supported!");
            return false;
        }
        // Arms the release latch before the thread starts, so a later close can wait for that
        // thread's finally block.
        releasePreviewSyncLock();

        this.isFrontCamera = isFrontCamera;
        if (isFrontCamera) {
            // 前置摄像头
            this.mCameraId = mCameraHolder.getFrontCameraId();
        } else {
            // 后置摄像头
            this.mCameraId = mCameraHolder.getBackCameraId();
        }
        sharedData.isFrontCamera = CameraController.this.isFrontCamera;
        sharedData.cameraId = mCameraId;

        // When a thread already exists, only the id and facing change here. The running thread
        // reads mCameraId when it opens, so a second call made after that open does not reopen the
        // device until closeCamera.
        if (mCameraThread == null) {
            mCameraThread = new CameraThread();
            mCameraThread.setPriority(Thread.MAX_PRIORITY);
            mCameraThread.start();
        }
        // True means the open was scheduled; a later failure arrives as MSG_CAMERA_UNAVAILABLE.
        LogUtils.d(TAG, "open camera successed cameraId=" + mCameraId);
        return true;
    }

    public boolean closeCamera() {
        if (mCameraThread != null) {
            // Cancelling only sets a flag the thread checks between steps; it does not interrupt a
            // blocking open. The state is reset to IDLE, which lets the autofocus cancel below
            // run.
            mCameraThread.cancel();
            mCameraThread = null;
            mCameraState = STATE_IDLE;
        }
        if (mCameraProxy != null && mCameraState != STATE_PREVIEW_STOPPED) {
            mCameraProxy.cancelAutoFocus();
        }
        // stopPreview only updates flags; the device is released in doCloseCamera, which also
        // wakes the camera thread and waits for it.
        stopPreview();
        doCloseCamera();
        isOpenFlash = false;
        if (mListener != null) {
            mListener.onFlashClosed();
        }
        // Removes ids 0 to 15, which covers every MainHandler id (0 to 10), so callbacks queued by
        // the old session are not delivered after close.
        for (int msgId = 0; msgId < 16; msgId++) {
            if (mHandler != null) {
                mHandler.removeMessages(msgId);
            }
        }
        LogUtils.d(TAG, "close camera successed cameraId=" + mCameraId);
        return true;
    }

    public boolean switchCamera() {
        // 相机切换逻辑处理
        isFrontCamera = !isFrontCamera;
        LogUtils.d(TAG, "switchCamera isFrontCamera" + isFrontCamera);
        if (isFrontCamera) {
            mCameraId = mCameraHolder.getFrontCameraId();
            // Torch is only enabled on the rear camera, so the flash flag is cleared and reported
            // when switching to the front one.
            if (mListener != null && isOpenFlash) {
                isOpenFlash = false;
                mListener.onFlashClosed();
            }
        } else {
            mCameraId = mCameraHolder.getBackCameraId();
        }
        sharedData.isFrontCamera = isFrontCamera;
        sharedData.cameraId = mCameraId;
        doCloseCamera();
        try {
            mCameraProxy = mCameraHolder.open(mCameraId);
            mCameraParas = mCameraProxy.getParameters();
        } catch (CameraHardwareException che) {
            LogUtils.e(TAG, "switchCamera CameraHardwareException " + che.getMessage());
            if (mListener != null) {
                mListener.onError(524546, "相机硬件异常：" + che.getMessage());
            }
            return false;
        } catch (NullPointerException np) {
            LogUtils.e(TAG, "switchCamera Null " + np.getMessage());
            if (mListener != null) {
                mListener.onError(524547, "相机操作异常：" + np.getMessage());
            }
            return false;
        }
        startPreview();
        // Set after startPreview has marked PREVIEW_STARTED, so after a switch getCameraState
        // reads IDLE while the preview runs.
        mCameraState = STATE_IDLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mHandler.sendEmptyMessage(MainHandler.MSG_FOCUS_MODE_CHANGE);
        }
        if (mListener != null) {
            mListener.onCameraSwitched(isFrontCamera);
        }
        return true;
    }

    /**
     * Drops the handler, listener and context so later callbacks are skipped; the device is not
     * closed here, so closeCamera must come first. openCamera, isCameraSupported and size and
     * orientation selection read mContext and need to run before this.
     */
    public void release() {
        LogUtils.w(TAG, "camera release");
        if (mHandler != null) {
            mHandler.release();
            mHandler = null;
        }
        mListener = null;
        mContext = null;
    }

    /**
     * 关闭相机并释放资源
     */
    private void doCloseCamera() {
        if (mCameraProxy != null) {
            // Callbacks are detached before release so no frame, zoom or error callback reaches
            // this controller for a closed device.
            mCameraProxy.setPreviewCallbackWithBuffer(null);
            mCameraProxy.setPreviewCallback(null);
            mCameraProxy.setZoomChangeListener(null);
            mCameraProxy.setErrorCallback(null);
            mCameraHolder.release();
            mCameraProxy = null;
            // Marked PREVIEW_STOPPED, and the listener told, only when a device was actually open.
            mCameraState = STATE_PREVIEW_STOPPED;
            if (mListener != null) {
                mListener.onCameraClosed(isFrontCamera);
            }
        } else {
            mCameraHolder.release();
        }
        // Wakes a camera thread still waiting for a surface; after closeCamera its cancel flag
        // stops it before startPreview. Then this waits up to 2000 ms for that thread's finally
        // block.
        initPreviewSyncCountDown();
        releasePreviewSyncAwait();
    }

    public void autofocus() {
        LogUtils.i(TAG, "autofocus");
        if (mCameraProxy != null) {
            // The result arrives in onAutoFocus.
            mCameraProxy.autoFocus(this);
        }
    }

    public boolean focus(Rect focusRect) {
        boolean result = false;
        if (mCameraProxy != null && mCameraParas != null) {
            // Forces auto focus mode; a focus area is set only when the device reports support for
            // at least one.
            mCameraParas.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            int areasLimit = mCameraParas.getMaxNumFocusAreas();
            if (areasLimit > 0) {
                List<Camera.Area> affectRegions = new ArrayList<Camera.Area>();
                // 1000 is the top of the Camera.Area weight range; with a single area the weight
                // has no relative effect.
                affectRegions.add(new Camera.Area(focusRect, 1000));
                mCameraParas.setFocusAreas(affectRegions);
            }
            // Any running focus is cancelled before the new parameters are applied, then a new
            // focus starts with this controller as callback.
            mCameraProxy.cancelAutoFocus();
            mCameraProxy.setParameters(mCameraParas);
            mCameraProxy.autoFocus(this);
            mCameraParas = mCameraProxy.getParameters();
            result = true;
        }
        return result;
    }

    public boolean zoom(int value) {
        boolean result = false;
        if (mCameraProxy != null && mCameraParas != null) {
            // The value is passed unchecked; the legacy API accepts 0 to getMaxZoom().
            mCameraParas.setZoom(value);
            mCameraProxy.setParameters(mCameraParas);
            mCameraParas = mCameraProxy.getParameters();
            result = true;
        }
        return result;
    }

    public boolean zoomF(float x) {
        boolean result = false;
        if (mCameraProxy != null && mCameraParas != null) {
            // Truncates toward zero: for example, 2.9 becomes zoom index 2 and -0.5 becomes 0.
            mCameraParas.setZoom((int) x);
            mCameraProxy.setParameters(mCameraParas);
            mCameraParas = mCameraProxy.getParameters();
            result = true;
        }
        return result;
    }

    public boolean takePhoto() {
        LogUtils.i(TAG, "takePhoto");
        boolean result = false;
        if (mCameraProxy != null) {
            // Only the JPEG callback is set; the shutter, raw and postview callbacks are null.
            mCameraProxy.takePicture(null, null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    if (mListener != null) {
                        mListener.onTakenPhoto(data, sharedData.previewDegrees);
                    }
                    // The legacy API stops preview after taking a picture, so it is restarted
                    // here; the image is reported with the current preview degrees.
                    if (mCameraProxy != null) {
                        mCameraProxy.startPreview();
                    }
                }
            });
            result = true;
        }
        return result;
    }

    public boolean openFlash() {
        boolean result = false;
        // The preference update also reselects sizes and fps range before the parameters are
        // pushed.
        if (!isFrontCamera && mCameraParas != null) {
            LogUtils.i(TAG, "openFlash");
            mCameraParas.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            setCameraParameters(UPDATE_PARAM_PREFERENCE);
            isOpenFlash = true;
            // The listener is told through the main handler rather than directly.
            mHandler.sendEmptyMessage(MainHandler.MSG_FLASH_OPEN);
            result = true;
        }
        return result;
    }

    public boolean closeFlash() {
        boolean result = false;
        // Unlike openFlash, this does not check facing.
        if (mCameraParas != null) {
            LogUtils.i(TAG, "closeFlash");
            mCameraParas.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            setCameraParameters(UPDATE_PARAM_PREFERENCE);
            isOpenFlash = false;
            mHandler.sendEmptyMessage(MainHandler.MSG_FLASH_CLOSE);
            result = true;
        }
        return result;
    }

    /**
     * 开始预览（前置，后置摄像头）
     */
    private void startPreview() {
        LogUtils.d(TAG, "startPreview");
        if (mCameraProxy == null || mCameraParas == null) {
            LogUtils.e(TAG, "startPreview proxy or params null");
            return;
        }
        // Device errors reach the listener with a fixed code plus the raw error value.
        mCameraProxy.setErrorCallback(new Camera.ErrorCallback() {
            @Override
            public void onError(int error, Camera camera) {
                if (mListener != null) {
                    LogUtils.e(TAG, "cam err " + error);
                    mListener.onError(524545, "相机代理异常：" + error);
                }
            }
        });

        if (mCameraState == STATE_PREVIEW_STOPPED) {
            stopPreview();
        }

        // Frames passed to onPreviewFrame arrive in this format.
        mCameraParas.setPreviewFormat(ImageFormat.NV21);
        // Orientation must be computed before the parameters, because size selection in
        // updateCameraParasPreference reads mOrientation.
        setDisplayOrientation();
        setCameraParameters(UPDATE_PARAM_ALL);
        mCameraProxy.setDisplayOrientation(mOrientation);
        if (mSurfaceTexture != null) {
            mCameraProxy.setPreviewTextureAsync(mSurfaceTexture);
        }
        if (mSurfaceHolder != null) {
            LogUtils.d(TAG, "setPreviewDisplay mSurfaceHolder");
            mCameraProxy.setPreviewDisplay(mSurfaceHolder);
        }
        // The per-frame callback is installed only in short-focus mode and only when enabled in
        // the constructor.
        if (mCameraMode == CAMERA_MODE_SHORT && mUsePreviewCallback) {
            mCameraProxy.setPreviewCallback(this);
        }
        mCameraProxy.startPreview();

        // A first autofocus is started only for the back camera.
        if (mCameraId == mCameraHolder.getBackCameraId()) {
            autofocus();
        }
        isPreviewStarted = true;
        mCameraState = STATE_PREVIEW_STARTED;
        // Posted so the listener gets the final preview size and degrees on the main thread.
        mHandler.sendEmptyMessage(MainHandler.MSG_PREVIEW_CONFIRMED);
    }

    private void stopPreview() {
        if (mCameraProxy != null && mCameraState != STATE_PREVIEW_STOPPED) {
            mCameraProxy.setDisplayOrientation(mOrientation);
        }
        isPreviewStarted = false;
        mCameraState = STATE_PREVIEW_STOPPED;
    }

    private void setDisplayOrientation() {
        if (mDisplayLandscapeMode) {
            mRotation = 90;
        } else {
            // Reads the rotation from mContext, which must be an Activity here or the cast throws
            // ClassCastException.
            mRotation = CameraUtil.getDisplayRotation((Activity) mContext);
        }
        mOrientation = CameraUtil.getDisplayOrientation(mRotation, mCameraId);
        // For rotation 0 or 180 a front camera adds 180, so an mOrientation of 90 gives 270; in
        // the other rotations the front value equals mOrientation whenever it is below 360.
        if (mRotation == 0 || mRotation == 180) {
            sharedData.previewDegrees = isFrontCamera ? (mOrientation + 180) % 360 : mOrientation;
        } else {
            sharedData.previewDegrees = isFrontCamera ? (mOrientation % 360) : mOrientation;
        }
        LogUtils.d(TAG, "setDisplayOrientation： mRotation=" + mRotation + " mOrientation=" + mOrientation + " sharedData.previewDegrees="
                + sharedData.previewDegrees + " isFrontCamera" + isFrontCamera);
    }

    private void setCameraParameters(int updateSet) {
        LogUtils.d(TAG, "setCameraParameters " + updateSet);
        // With UPDATE_PARAM_ALL both tests pass, so the preference update runs twice;
        // UPDATE_PARAM_PREFERENCE runs it once. The push below happens whenever a device is open.
        if ((updateSet & UPDATE_PARAM_INITIALIZE) != 0) {
            updateCameraParasPreference();
        }
        if ((updateSet & UPDATE_PARAM_PREFERENCE) != 0) {
            updateCameraParasPreference();
        }
        if (mCameraProxy != null) {
            mCameraProxy.setParameters(mCameraParas);
            mCameraParas = mCameraProxy.getParameters();
        }
    }

    /**
     * 设置camera的参数(获取最优分辨率)
     */
    private void updateCameraParasPreference() {
        LogUtils.d(TAG, "updateCameraParasPreference");
        if (mCameraParas == null) {
            LogUtils.e(TAG, "updateCamParaPref camPars null");
            return;
        }
        List<Camera.Size> previewSizes = mCameraParas.getSupportedPreviewSizes();
        List<Camera.Size> pictureSizes = mCameraParas.getSupportedPictureSizes();
        // Without preview sizes nothing is configured, not even the fps range.
        if (previewSizes == null) {
            LogUtils.e(TAG, "updateCamParaPref supportedPreviewSizes null");
            if (mListener != null) {
                mListener.onError(524544, "相机获取预览分辨率列表异常");
            }
            return;
        }
        Camera.Size optSize = null;
        // For any mode value other than these two, optSize stays null and size setup is skipped.
        if (mCameraMode == CAMERA_MODE_SHORT) {
            optSize = CameraUtil.getOptimalPreviewSizeMars((Activity) mContext, mOrientation, previewSizes, mRefWidth,
                    mRefHeight);
        } else if (mCameraMode == CAMERA_MODE_LONG) {
            optSize = CameraUtil.getOptimalPreviewSizeMercury((Activity) mContext, previewSizes, mCameraParas.getPreferredPreviewSizeForVideo(), mCameraId);
        }
        if (optSize != null) {
            int optWidth = optSize.width;
            int optHeight = optSize.height;
            if (mListener != null) {
                mListener.onGetCameraOptimalSize(optWidth, optHeight);
            }
            // Only changes the preview size when the chosen one differs from the current one.
            if (!mCameraParas.getPreviewSize().equals(optSize)) {
                mCameraParas.setPreviewSize(optWidth, optHeight);
            }
            // The picture size is chosen from the supported list to fit the preview size; if none
            // comes back, the picture size stays as it was.
            optSize = CameraUtil.getOptimalSize(pictureSizes, optWidth, optHeight);
            if (optSize != null) {
                mCameraParas.setPictureSize(optSize.width, optSize.height);
            }
            LogUtils.d(TAG, "optimalSize.width=" + optWidth + " optimalSize.height=" + optHeight);

            try {
                // sharedData sizes are set before the CamcorderUtil calls, so they stay updated
                // even if one of those throws; such exceptions are logged and swallowed.
                sharedData.previewWidth = optWidth;
                sharedData.previewHeight = optHeight;
                CamcorderUtil.setFocusModeForCamera(mCameraParas);
                CamcorderUtil.setWhiteBalance(mCameraParas);
                if (mEnableStabilization) {
                    CamcorderUtil.setVideoStabilization(mCameraParas);
                }
                CamcorderUtil.setVideoMode(mCameraParas, true);
            } catch (Exception e) {
                LogUtils.e(TAG, "updateCamParaPref optSize exp " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            LogUtils.e(TAG, "updateCamParaPref optSize null");
        }
        List<int[]> fpsRanges = null;
        try {
            // Guarded because a failure here leaves fpsRanges null; the range is then applied only
            // if a non-null pair comes back.
            fpsRanges = mCameraParas.getSupportedPreviewFpsRange();
        } catch (Exception e) {
            LogUtils.e(TAG, "fpsRanges get exp " + e.getMessage());
            e.printStackTrace();
        }
        int[] fps = CameraUtil.getOptimalPreviewFps(fpsRanges);
        if (fps != null) {
            mCameraParas.setPreviewFpsRange(fps[0], fps[1]);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Size, degrees and facing come from sharedData as set by the last configuration, not from
        // the frame.
        if (mListener != null) {
            mListener.onPreviewFrame(data, sharedData.previewWidth, sharedData.previewHeight, sharedData.previewDegrees,
                    sharedData.isFrontCamera);
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Reports the result, then cancels the autofocus cycle so the next focus or autofocus call
        // starts a new one.
        if (mListener != null) {
            mListener.onAutoFocus(success);
        }
        if (mCameraProxy != null) {
            mCameraProxy.cancelAutoFocus();
        }
    }

    private void initPreviewSyncLock() {
        // Created only in the constructor and set to null after the first wait, so only the first
        // camera thread of this controller can block on it.
        if (mInitialSyncLock == null) {
            mInitialSyncLock = new CountDownLatch(1);
        }
    }

    private void initPreviewSyncAwait() {
        try {
            if (mInitialSyncLock != null) {
                // Waits without a timeout until a surface is set or doCloseCamera counts down; the
                // field is cleared afterwards, even on interrupt.
                mInitialSyncLock.await();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            mInitialSyncLock = null;
        }
    }

    private void initPreviewSyncCountDown() {
        if (mInitialSyncLock != null) {
            mInitialSyncLock.countDown();
        }
    }

    private void releasePreviewSyncLock() {
        if (mReleaseSyncLock == null) {
            mReleaseSyncLock = new CountDownLatch(1);
        }
    }

    private void releasePreviewSyncAwait() {
        try {
            LogUtils.d(TAG, "releasePreviewSyncAwait");
            if (mReleaseSyncLock != null) {
                // Waits at most 2000 ms, so a close cannot hang on a thread stuck in the device
                // open; the latch is then dropped and recreated by the next openCamera.
                mReleaseSyncLock.await(2000, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            LogUtils.d(TAG, "releasePreviewSyncAwait !!");
            mReleaseSyncLock = null;
        }
    }

    private void releasePreviewSyncCountDown() {
        if (mReleaseSyncLock != null) {
            mReleaseSyncLock.countDown();
            LogUtils.d(TAG, "releasePreviewSyncCountDown");
        }
    }

    /**
     * 开启相机子线程
     */
    private class CameraThread extends Thread {
        /**
         * Volatile so a cancel from the closing thread is seen here between steps.
         */
        private volatile boolean needCancel;

        void cancel() {
            needCancel = true;
        }

        @Override
        public void run() {
            try {
                LogUtils.e(TAG, "CameraThread run needCancel:" + needCancel);
                // Opens the device, applies all parameters and signals pre-open before waiting for
                // a surface, so configuration overlaps with surface creation.
                if (!needCancel) {
                    mCameraProxy = mCameraHolder.open(mCameraId);
                    mCameraParas = mCameraProxy.getParameters();
                    /**
                     * CameraProxy对象加载完成后开始配置相机参数
                     */
                    setCameraParameters(UPDATE_PARAM_ALL);
                    mHandler.sendEmptyMessage(MainHandler.MSG_PREOPEN);
                }
                initPreviewSyncAwait();
                if (!needCancel) {
                    startPreview();
                    // Posted in the order opened, previewing, open complete; preview-confirmed was
                    // already posted by startPreview.
                    mHandler.sendEmptyMessage(MainHandler.MSG_CAMERA_OPENED);
                    mHandler.sendEmptyMessage(MainHandler.MSG_PREVIEWING);
                    mHandler.sendEmptyMessage(MainHandler.MSG_OPEN_COMPLETE);
                }
            } catch (Exception e) {
                // Any failure, including a null proxy from open, is reported as camera unavailable
                // unless the open was cancelled.
                LogUtils.e(TAG, "CameraThread exception " + e.getMessage());
                if (!needCancel && mHandler != null) {
                    mHandler.sendEmptyMessage(MainHandler.MSG_CAMERA_UNAVAILABLE);
                }
                e.printStackTrace();
            } finally {
                // Counting down in finally ends closeCamera's wait whether the thread succeeded,
                // failed or was cancelled.
                releasePreviewSyncCountDown();
            }
        }
    }

    private class MainHandler extends MemorySafetyHandler<CameraController> {
        static final int MSG_OPEN_COMPLETE = 0;
        static final int MSG_PREVIEWING = 1;
        static final int MSG_CAMERA_OPENED = 2;

        static final int MSG_SDC_OPENGL_FAIL = 3;
        static final int MSG_CAMERA_UNAVAILABLE = 4;
        static final int MSG_CAMERA_CLOSED = 5;
        static final int MSG_FLASH_CLOSE = 6;
        static final int MSG_FLASH_OPEN = 7;
        static final int MSG_FOCUS_MODE_CHANGE = 8;
        static final int MSG_PREVIEW_CONFIRMED = 9;
        static final int MSG_PREOPEN = 10;

        MainHandler(CameraController controller, Looper looper) {
            super(controller, looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are dropped when the controller reference is gone or release has cleared
            // the listener.
            CameraController controller = mOperatedEntityReference.get();
            if (controller == null || controller.mListener == null) {
                return;
            }
            switch (msg.what) {
                case MSG_CAMERA_OPENED:
                    // isFrontCamera and isOpenFlash are read from the outer instance when the
                    // message is handled, so they reflect the state at delivery rather than when
                    // the message was posted.
                    controller.mListener.onCameraOpened(isFrontCamera);
                    if (isOpenFlash) {
                        controller.mListener.onFlashOpened();
                    } else {
                        controller.mListener.onFlashClosed();
                    }
                    break;
                case MSG_PREVIEW_CONFIRMED:
                    controller.mListener.onPreviewSizeConfirmed(sharedData.previewWidth,
                            sharedData.previewHeight, sharedData.previewDegrees);
                    break;
                case MSG_PREVIEWING:
                    controller.mListener.onCameraPreviewed(isFrontCamera);
                    break;
                case MSG_SDC_OPENGL_FAIL:
                    controller.mListener.onError(524544, "相机OpenGL开启失败");
                    break;
                case MSG_CAMERA_UNAVAILABLE:
                    controller.mListener.onError(524544, "相机不可用");
                    break;
                case MSG_CAMERA_CLOSED:
                    controller.mListener.onCameraClosed(isFrontCamera);
                    break;
                case MSG_FLASH_CLOSE:
                    controller.mListener.onFlashClosed();
                    break;
                case MSG_FLASH_OPEN:
                    controller.mListener.onFlashOpened();
                    break;
                default:
                    break;
                // Case order does not matter in a Java switch; this case still matches even though
                // it follows default.
                case MSG_PREOPEN:
                    controller.mListener.onCameraPreOpen();
                    break;
            }
        }
    }

}
