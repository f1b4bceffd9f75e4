/*
 * Runs a Camera2 preview behind the ICamera interface. openCamera and openWideAngleCamera post
 * work to a dedicated HandlerThread, which picks a camera id, reads its sensor orientation,
 * chooses a YUV preview size and an auto-exposure fps range, then asks CameraManager to open the
 * device. Device and session callbacks move a state held under mCameraStateLock through OPENING,
 * CONFIGURING, STARTED, STOPPING and STOPPED. A CountDownLatch makes the camera thread wait until
 * setSurfaceTexture supplies the preview target. Focus, zoom, flash, exposure and stabilization
 * all edit one shared preview request builder and reissue it as the repeating request, so they
 * need a configured session. Listener events are relayed through MainHandler onto the main looper.
 */
package com.zenvelor.capture.camera2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.zenvelor.capture.CameraSharedData;
import com.zenvelor.capture.CameraUtil;
import com.zenvelor.core.ICamera;
import com.zenvelor.core.ICameraListener;
import com.zenvelor.core.other.MemorySafetyHandler;
import com.zenvelor.core.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * getCamera returns null and takePhoto returns false in every case, so this implementation only
 * offers preview, focus, zoom, flash and exposure control. mCamera2Id and isFront change on switch
 * and wide-angle opens, so one instance serves several camera ids over its life.
 */
public class CameraController2 implements ICamera {

    private static final String TAG = "CameraController2";
    /**
     * Multiplied by 1000 before it is matched against the scaled fps ranges in doOpenCamera, so 24
     * becomes 24000.
     */
    private static final int TARGET_FRAMERATE = 24;

    private Context mContext;
    private ICameraListener mCameraListener; //回调
    private boolean isFront; //是否前置摄像头
    //安全的存储状态锁，用于对相机状态、停止请求和请求完成操作的线程安全访问
    private final Object mCameraStateLock = new Object();
    /**
     * Set when a start arrives while a close is still in progress. onClosed clears it and issues
     * the start once the state has become STOPPED.
     */
    private volatile boolean mPendingStartRequest; //指示一个异步相机开始的请求是否当前正准备在等待相机停止之后处理
    /**
     * Every write goes through changeCameraStateAndNotify, which holds mCameraStateLock and wakes
     * any thread waiting on that lock.
     */
    private Camera2Util.CameraState mCameraState = Camera2Util.CameraState.STOPPED; //记录相机当前状态的内部变量；更新且只更新于相机刚状态变化时

    /**
     * A latch with a count of one, created in the constructor. setSurfaceTexture and closeCamera
     * count it down, and the camera thread waits on it when no texture is set yet. After one wait
     * it is set to null, so later preview starts do not block.
     */
    private CountDownLatch mInitialSyncLock; //同步控制
    private CameraThread mCameraThread; // 新的线程用来初始化相机
    /**
     * Holds the chosen preview width and height in sensor orientation, the sensor degrees and the
     * facing. MainHandler reports these to the listener after the session is configured.
     */
    private CameraSharedData sharedData; //获取一些相机和预览的尺寸数据
    /**
     * Static, so every constructor call reassigns the one instance that all controllers share.
     */
    private static CameraManager mCameraManager; //用来启动一个相机
    /**
     * Chosen by lens facing in doOpenCamera(), or by focal length in openWideAngleCamera. Zoom,
     * flash, exposure and max-zoom lookups read the characteristics of this id.
     */
    private String mCamera2Id; //当前显示相机的id
    /**
     * Set in onOpened and cleared on disconnect or error. stopCaptureAndBlockUntilStopped closes
     * only a non-null device.
     */
    private CameraDevice mCameraDevice; //Camera2 CameraDevice
    /**
     * Wraps pPreviewSurfaceTexture. Each preview start releases the previous wrapper and creates a
     * new one.
     */
    private Surface mSurface;
    private CameraCaptureSession mPreviewSession;
    /**
     * One builder is shared by every control method. Each method changes some keys and rebuilds
     * the repeating request, so settings such as the crop region, torch and exposure stay in force
     * until a new preview start creates a fresh builder.
     */
    private CaptureRequest.Builder mPreviewRequestBuilder; //相机预览请求构造器
    /**
     * Stored in the device's own units, after the 1000 scale used for matching has been divided
     * back out.
     */
    private Range<Integer> mAeFpsRange;
    /**
     * Upright-display size of the preview. For example, a 1920x1080 preview on a sensor at 90
     * degrees gives the rect 0,0,1080,1920.
     */
    private Rect mPreviewRect; //预览区域
    /**
     * The reference width and height passed to preview size selection. updateRefWidthAndHeight
     * changes them for the next open only.
     */
    private int mRefWidth;
    private int mRefHeight;
    private boolean mDisplayLandscapeMode = false;
    private MainHandler mHandler;
    /**
     * Preview target supplied by setSurfaceTexture. Its buffer size is set to the chosen preview
     * size before a Surface is made from it.
     */
    private SurfaceTexture pPreviewSurfaceTexture;

    /**
     * Sensor orientation of the last camera configured, in degrees. It is returned by
     * getPreviewDegree and is 0 before any open.
     */
    private int pCameraNativeOrientation;
    private boolean pInvertDeviceOrientationReadings; //方向
    /**
     * Set by focus and cleared in onCaptureCompleted once the AF state locks or is missing.
     */
    private boolean isFocusing; //是否正在对焦
    /**
     * Maps rectangles from mPreviewRect space into the camera's coordinate space for AF regions.
     * It is rebuilt on every open.
     */
    private CoordinateTransformer mTransformer; //坐标系转换器
    /**
     * Reused by every tap-area calculation, and each call overwrites it.
     */
    private Rect mFocusRect;

    /**
     * Records the last flash call, not the device's reported flash state.
     */
    private boolean mIsFlashOpen; // 是否开启闪光灯

    /**
     * True while a wide-angle open is being tried. An open failure or a device error then falls
     * back to openCamera(false).
     */
    private boolean isOpenWideCamera; //是否开启了广角摄像头

    /**
     * The latch is created here, so the first preview start waits for setSurfaceTexture.
     * MainHandler runs on the main looper no matter which thread builds the controller.
     */
    public CameraController2(Context context, ICameraListener listener, int refW, int refH, boolean isFront) {
        mContext = context;
        mCameraListener = listener;
        mRefWidth = refW;
        mRefHeight = refH;
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        sharedData = new CameraSharedData();
        mFocusRect = new Rect();
        mHandler = new MainHandler(this, Looper.getMainLooper());
        initPreviewSyncLock();
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        LogUtils.d(TAG,"setSurfaceTexture");
        pPreviewSurfaceTexture = surfaceTexture;
        initPreviewSyncCountDown();
    }

    @Override
    public Camera getCamera() {
        return null;
    }


    @Override
    public boolean openCamera(boolean front) {

        isFront = front;

        // The thread is created once and reused. createHandler must follow start, because the
        // handler is built on the thread's looper.
        if (mCameraThread == null) {
            // Start new thread to initialize camera on.
            mCameraThread = new CameraThread("CameraCtrl2");
            mCameraThread.start();
            mCameraThread.createHandler();
        }

        // Posting keeps opens and closes in submission order on one thread. switchCamera depends
        // on this, since its close runs before its open.
        mCameraThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                doOpenCamera();
            }
        });
        return true;
    }

    /**
     * Refuses to start while another open or configure is under way. Otherwise it takes the first
     * listed id whose LENS_FACING matches isFront. If none matches, or the id list throws,
     * mCamera2Id keeps its earlier value.
     */
    private boolean doOpenCamera() {

        synchronized (mCameraStateLock) {
            switch (mCameraState) {
                case OPENING:
                case CONFIGURING:
                    LogUtils.e(TAG, "openCamera invoke while Camera is busy opening/configuring "
                            + isFront);
                    return false;
                default:
                    break;
            }
        }

        try {
            for (String camId : mCameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = getCameraCharacteristics(camId);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (isFront) {
                    if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                        mCamera2Id = camId;
                        break;
                    }
                } else {
                    if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                        mCamera2Id = camId;
                        break;
                    }
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        // Characteristics are read again for the chosen id. All values below, from orientation to
        // fps range, come from that one camera.
        CameraCharacteristics characteristics = getCameraCharacteristics(
                mCamera2Id);
        StreamConfigurationMap streamConfigurationMap =
                characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        pCameraNativeOrientation =
                characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        pInvertDeviceOrientationReadings =
                characteristics.get(CameraCharacteristics.LENS_FACING) ==
                        CameraCharacteristics.LENS_FACING_FRONT;

        sharedData.previewDegrees = pCameraNativeOrientation;
        sharedData.isFrontCamera = isFront;

        mHandler.sendEmptyMessage(MainHandler.MSG_PRE_OPEN_SUCCESS);

        // The context given to the constructor must be an Activity here, or the cast below throws
        // ClassCastException.
        Size sizes[] = streamConfigurationMap
                .getOutputSizes(ImageFormat.YUV_420_888);

        Size previewSize =
                CameraUtil.getOptimalPreviewSizeMars((Activity) mContext, pCameraNativeOrientation, sizes,
                        mRefWidth, mRefHeight);
        // Returning false here leaves the state unchanged and sends no error callback, so the
        // listener only ever sees the earlier pre-open message.
        if (previewSize == null) {
            LogUtils.e(TAG, "No supported resolutions.");
            return false;
        }
        LogUtils.d(TAG,
                "openCamera: matched (" + previewSize.getWidth() + " x " + previewSize.getHeight()
                        + ")"
                        + "refW*H:" + mRefWidth + "*" + mRefHeight);


        sharedData.previewWidth = previewSize.getWidth();
        sharedData.previewHeight = previewSize.getHeight();

        // Calculate active preview rect depending on device orientation.
        int actualWidth;
        int actualHeight;

        // At 90 or 270 degrees the sensor is rotated against the display, so width and height are
        // swapped. sharedData itself keeps the unswapped values.
        if (pCameraNativeOrientation == 90 || pCameraNativeOrientation == 270) {
            actualWidth = sharedData.previewHeight;
            actualHeight = sharedData.previewWidth;
        } else {
            actualWidth = sharedData.previewWidth;
            actualHeight = sharedData.previewHeight;
        }
        mPreviewRect = new Rect(0, 0, actualWidth, actualHeight);
        LogUtils.d(TAG, "mPreviewRect " + mPreviewRect.toString());
        // The transformer is built from these characteristics and the upright rect, so tap
        // coordinates given to focus must be in that upright space.
        mTransformer = new CoordinateTransformer(characteristics, new RectF(mPreviewRect));

        // If target device supports at least one frame rate range, we accept it and setup FPS
        // range that would be attached to our CaptureRequest

        List<Range<Integer>> frameRateRanges = Arrays.asList(
                characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES));
        // Return false when the camera lists no AE target fps range; no preview is started then.
        if (frameRateRanges.isEmpty()) {
            LogUtils.e(TAG, "No supported frameRate ranges.");
            return false;
        }
        List<Camera2Util.FrameRateRange> supportedFrameRates = new ArrayList<>(
                frameRateRanges.size());
        // Append FrameRateRange list with 1000 multiplied ranges.
        int rangeMultiplier = 1000;
        // The unit is decided from the first range only. If its upper bound exceeds 1000, every
        // range is taken as already scaled. Otherwise, for example, [15,30] becomes [15000,30000]
        // and is compared with a target of 24000.
        if (frameRateRanges.get(0).getUpper() > 1000) {
            rangeMultiplier = 1;
        }
        for (Range<Integer> fpsRange : frameRateRanges) {
            supportedFrameRates.add(new Camera2Util.FrameRateRange(rangeMultiplier * fpsRange.getLower(),
                    rangeMultiplier * fpsRange.getUpper()));
        }
        // Use framerate fixed range depending on TARGET_FRAMERATE.

        Camera2Util.FrameRateRange bestFpsRange = Camera2Util.getClosestFrameRateRange(supportedFrameRates,
                TARGET_FRAMERATE * 1000);
        // Divides the chosen range back by the same multiplier, so a chosen [24000,24000] becomes
        // [24,24] for CONTROL_AE_TARGET_FPS_RANGE.
        mAeFpsRange =
                new Range<>(bestFpsRange.min / rangeMultiplier,
                        bestFpsRange.max / rangeMultiplier);
        LogUtils.d(TAG, "allocate: fps set to [" + mAeFpsRange.getLower() + "-" + mAeFpsRange.getUpper() + "]");

        // Nothing in startCaptureMaybeAsync reads this argument.
        startCaptureMaybeAsync(false);

        return true;
    }

    /**
     * Same as doOpenCamera() except that it uses the given id without a facing search and returns
     * false when the characteristics cannot be read. openWideAngleCamera treats a false result as
     * the cue to fall back to the back camera.
     */
    private boolean doOpenCamera(String cameraId) {

        synchronized (mCameraStateLock) {
            switch (mCameraState) {
                case OPENING:
                case CONFIGURING:
                    LogUtils.e(TAG, "openCamera invoke while Camera is busy opening/configuring "
                            + isFront);
                    return false;
                default:
                    break;
            }
        }
        CameraCharacteristics characteristics = getCameraCharacteristics(cameraId);
        if (characteristics == null) {
            LogUtils.e(TAG, "doOpenCamera cameraCharacteristics is null ");
            return false;
        }


        StreamConfigurationMap streamConfigurationMap =
                characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        pCameraNativeOrientation =
                characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        pInvertDeviceOrientationReadings =
                characteristics.get(CameraCharacteristics.LENS_FACING) ==
                        CameraCharacteristics.LENS_FACING_FRONT;

        sharedData.previewDegrees = pCameraNativeOrientation;
        // isFront was set false by openWideAngleCamera before this runs, so a wide-angle open is
        // reported as a back camera.
        sharedData.isFrontCamera = isFront;


        mHandler.sendEmptyMessage(MainHandler.MSG_PRE_OPEN_SUCCESS);


        Size sizes[] = streamConfigurationMap
                .getOutputSizes(ImageFormat.YUV_420_888);

        Size previewSize =
                CameraUtil.getOptimalPreviewSizeMars((Activity) mContext, pCameraNativeOrientation, sizes,
                        mRefWidth, mRefHeight);
        if (previewSize == null) {
            LogUtils.e(TAG, "No supported resolutions.");
            return false;
        }
        LogUtils.d(TAG,
                "openCamera: matched (" + previewSize.getWidth() + " x " + previewSize.getHeight()
                        + ")"
                        + "refW*H:" + mRefWidth + "*" + mRefHeight);


        sharedData.previewWidth = previewSize.getWidth();
        sharedData.previewHeight = previewSize.getHeight();

        // Calculate active preview rect depending on device orientation.
        int actualWidth;
        int actualHeight;

        if (pCameraNativeOrientation == 90 || pCameraNativeOrientation == 270) {
            actualWidth = sharedData.previewHeight;
            actualHeight = sharedData.previewWidth;
        } else {
            actualWidth = sharedData.previewWidth;
            actualHeight = sharedData.previewHeight;
        }
        mPreviewRect = new Rect(0, 0, actualWidth, actualHeight);
        LogUtils.d(TAG, "mPreviewRect " + mPreviewRect.toString());
        mTransformer = new CoordinateTransformer(characteristics, new RectF(mPreviewRect));

        // If target device supports at least one frame rate range, we accept it and setup FPS
        // range that would be attached to our CaptureRequest

        List<Range<Integer>> frameRateRanges = Arrays.asList(
                characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES));
        if (frameRateRanges.isEmpty()) {
            LogUtils.e(TAG, "No supported frameRate ranges.");
            return false;
        }
        List<Camera2Util.FrameRateRange> supportedFrameRates = new ArrayList<>(
                frameRateRanges.size());
        // Append FrameRateRange list with 1000 multiplied ranges.
        int rangeMultiplier = 1000;
        if (frameRateRanges.get(0).getUpper() > 1000) {
            rangeMultiplier = 1;
        }
        for (Range<Integer> fpsRange : frameRateRanges) {
            supportedFrameRates.add(new Camera2Util.FrameRateRange(rangeMultiplier * fpsRange.getLower(),
                    rangeMultiplier * fpsRange.getUpper()));
        }
        // Use framerate fixed range depending on TARGET_FRAMERATE.

        Camera2Util.FrameRateRange bestFpsRange = Camera2Util.getClosestFrameRateRange(supportedFrameRates,
                TARGET_FRAMERATE * 1000);
        mAeFpsRange =
                new Range<>(bestFpsRange.min / rangeMultiplier,
                        bestFpsRange.max / rangeMultiplier);
        LogUtils.d(TAG, "allocate: fps set to [" + mAeFpsRange.getLower() + "-" + mAeFpsRange.getUpper() + "]");

        startCaptureMaybeAsync(false);

        return true;
    }

    /**
     * Under the lock there are three outcomes: STOPPING records a pending start, STOPPED moves to
     * OPENING and opens the device, and OPENING, CONFIGURING or STARTED ignore the call.
     * startPreview runs while the lock is held, but openCamera only queues the open, so the lock
     * is not held across the device callbacks.
     */
    public void startCaptureMaybeAsync(boolean wipeout) {
        LogUtils.d(TAG, "startCaptureMaybeAsync " + pPreviewSurfaceTexture);
        synchronized (mCameraStateLock) {
            if (mCameraState == Camera2Util.CameraState.STOPPING) {
                mPendingStartRequest = true; //wipeout now has no effect & at stopping point asynchronous
                // restart will be issued
            } else if (mCameraState == Camera2Util.CameraState.STOPPED) {
                // OPENING is set before the open request, so a second start or a doOpenCamera
                // arriving meanwhile is turned away.
                changeCameraStateAndNotify(Camera2Util.CameraState.OPENING);
                startPreview();
            }
        }
    }

    protected void startPreview() {
        LogUtils.d(TAG, "startPreview");
        CameraStateListener cameraStateListener = new CameraStateListener();
        try {
            // Device callbacks are delivered on the camera thread's handler, so onOpened and the
            // preview setup run there.
            mCameraManager.openCamera(mCamera2Id, cameraStateListener, mCameraThread.getHandler());
        } catch (CameraAccessException | IllegalArgumentException | SecurityException e) {
            LogUtils.e(TAG, "allocate: manager.openCamera: ", e);
            // Throwing here puts the state back to STOPPED, so a later open can try again.
            changeCameraStateAndNotify(Camera2Util.CameraState.STOPPED);
        }
        // Sent whether or not the open request threw, so onCameraPreOpen reaches the listener in
        // both cases.
        mHandler.sendEmptyMessage(MainHandler.MSG_CAM_PRE_OPEN);
    }

    // Starts the preview; on failure the camera state goes back to STOPPED.
    private void createPreviewObjectsAndStartPreviewOrFail() {
        // Any false result, whether from a missing device, a builder failure, a missing texture or
        // a session error, puts the state back to STOPPED.
        if (createPreviewObjectsAndStartPreview()) {
            return;
        }
        changeCameraStateAndNotify(Camera2Util.CameraState.STOPPED);
        LogUtils.e(TAG, "Error starting or restarting preview");
    }

    /**
     * Runs on the camera thread from onOpened. The steps are ordered: build the request, then wait
     * if needed for a texture, then size its buffer, then wrap it and create the session. Session
     * callbacks go to mHandler, so they run on the main looper.
     */
    private boolean createPreviewObjectsAndStartPreview() {
        LogUtils.d(TAG, "createPreviewObjectsAndStartPreview");
        // onDisconnected and onError clear the device, so it can be null if they ran first.
        if (mCameraDevice == null) {
            return false;
        }

        try {
            // 创建预览的请求
            mPreviewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

        } catch (CameraAccessException | IllegalArgumentException | SecurityException e) {
            LogUtils.e(TAG, "createCaptureRequest: ", e);
            return false;
        }
        if (mPreviewRequestBuilder == null) {
            LogUtils.e(TAG, "mPreviewRequestBuilder error");
            return false;
        }

        // Blocks the camera thread until setSurfaceTexture or closeCamera counts the latch down.
        // After a close, the texture may still be null and the check below fails.
        if (pPreviewSurfaceTexture == null) {
            initPreviewSyncAwait();
        }

        if (pPreviewSurfaceTexture == null) {
            LogUtils.e(TAG, "pPreviewSurfaceTexture error");
            return false;
        }

        // Uses the preview size in sensor orientation, not mPreviewRect, because the camera stream
        // is produced unrotated.
        pPreviewSurfaceTexture.setDefaultBufferSize(sharedData.previewWidth, sharedData.previewHeight);
        // A Surface from an earlier start would otherwise stay alive alongside the new one.
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = new Surface(pPreviewSurfaceTexture);
        mPreviewRequestBuilder.addTarget(mSurface);

        // Applied after the target is added and before the request is built, so the session's
        // first repeating request already carries the fps range, AF mode and stabilization.
        configureCommonCaptureSettings(mPreviewRequestBuilder);
        final List<Surface> outputSurfaces = new ArrayList<>(1);
        outputSurfaces.add(mSurface);

        try {
            // If a stop or an error changed the state after onOpened, no session is created and
            // the method still returns true.
            if (mCameraState == Camera2Util.CameraState.CONFIGURING) {
                mCameraDevice.createCaptureSession(outputSurfaces,
                        new CameraPreviewSessionListener(mPreviewRequestBuilder.build()), mHandler);
            }
        } catch (CameraAccessException | IllegalArgumentException | SecurityException e) {
            LogUtils.e(TAG, "createCaptureSession: ", e);
            return false;
        }
        return true;
    }

    /* Common settings for the preview request.
    *  开始预览时配置的相机参数会影响帧捕获请求的构造。
    * **/
    private void configureCommonCaptureSettings(CaptureRequest.Builder requestBuilder) {
        // Runs once per preview start on a fresh builder. Later control calls overwrite single
        // keys such as AF mode or stabilization on the same builder.
        requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, mAeFpsRange);
        // 对焦模式为连续拍照对焦
        requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

        // Turn on video stabilization.
        requestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON);

        // Turn on optical image stabilization.
        requestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE,
                CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON);
    }

    /**
     * Holding the lock while writing makes each state change visible to every method that checks
     * the state under that lock.
     */
    private void changeCameraStateAndNotify(Camera2Util.CameraState state) {
        synchronized (mCameraStateLock) {
            mCameraState = state;
            mCameraStateLock.notifyAll();
        }
    }

    @Override
    public void setVideoStabilizationEnable(boolean enable) {
        LogUtils.d(TAG, "setVideoStabilizationEnable " + enable);
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                enable ? CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON :
                        CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
        try {
            mPreviewSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mCaptureCallback, null);
        } catch (CameraAccessException e) {
            LogUtils.e(TAG, "setvideostable setRepeatingRequest failed, " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns null instead of throwing when the id is unknown or the camera service fails. Callers
     * must be ready for that; doOpenCamera(String) checks it.
     */
    private CameraCharacteristics getCameraCharacteristics(String cameraId) {
        CameraCharacteristics ret = null;
        try {
            ret = mCameraManager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException | IllegalArgumentException | AssertionError e) {
            LogUtils.e(TAG, "getCameraCharacteristics: ", e);
        }
        return ret;
    }

    // Closes the preview session if it exists and the camera device if it exists.
    public void stopCaptureAndBlockUntilStopped() {
        // Returns right after requesting the close and does not wait for it to finish. The
        // listener learns of the close through the session's onClosed.
        LogUtils.d(TAG, "stopCaptureAndBlockUntilStopped");

        synchronized (mCameraStateLock) {
            if (mCameraState == Camera2Util.CameraState.STOPPED ||
                    mCameraState == Camera2Util.CameraState.STOPPING) {
                LogUtils.w(TAG, "Camera is already stopped.");
                return;
            }
            // Nothing is closed unless the device exists. The state becomes
            // STOPPING here and becomes STOPPED only in onClosed.
            if (mCameraDevice != null) {
                // The session is closed and dropped before the device, so control methods no
                // longer reach it once STOPPING is set.
                if (mPreviewSession != null) {
                    mPreviewSession.close();
                    mPreviewSession = null;
                }
                mCameraDevice.close();
                changeCameraStateAndNotify(Camera2Util.CameraState.STOPPING);
            }
        }
    }

    @Override
    public boolean closeCamera() {
        if (mCameraThread != null && mCameraThread.getHandler() != null) {
            mCameraThread.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    stopCaptureAndBlockUntilStopped();
                }
            });
            // Once this countdown has been awaited, the latch is set to null, so later preview
            // starts no longer wait for a texture.
            initPreviewSyncCountDown();
        }
        return false;
    }

    @Override
    public boolean takePhoto() {
        return false;
    }

    @Override
    public boolean switchCamera() {
        LogUtils.d(TAG, "switchCam");
        closeCamera();
        openCamera(!isFront);
        return false;
    }

    @Override
    public int getCameraState() {
        if (mCameraState == Camera2Util.CameraState.STARTED){
            return 263;
        }else if(mCameraState == Camera2Util.CameraState.STOPPED){
            return 262;
        }
        return -1;
    }

    @Override
    public int getPreviewDegree() {
        return pCameraNativeOrientation;
    }

    @Override
    public boolean isCameraFront() {
        return isFront;
    }

    @Override
    public boolean isCameraSupported() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    public boolean isFrontCameraSupported() {
        try {
            for (String camId : mCameraManager.getCameraIdList()) {

                CameraCharacteristics characteristics = getCameraCharacteristics(camId);
                Integer cameraDirection = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (cameraDirection == CameraCharacteristics.LENS_FACING_FRONT) {
                    return true;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean checkCameraPermission() {

        PackageManager pm = mContext.getPackageManager();
        final String packageName = mContext.getPackageName();
        if (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(android.Manifest.permission.CAMERA,
                        packageName)) {
            LogUtils.d(TAG, "camera permission granted");
            return true;
        } else {
            LogUtils.d(TAG, "camera permission denied");
            return false;
        }
    }

    @Override
    public void autofocus() {
        Log.d(TAG,"autofocus");

        // 触发AF扫描和AE预捕获序列
        mPreviewRequestBuilder
                .set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);

        mPreviewRequestBuilder
                .set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);

        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

        try {
            // This needs a started preview session. The triggers are sent once, then reset to
            // idle for the repeating request.
            mPreviewSession.capture(mPreviewRequestBuilder.build(), mCaptureCallback, null);
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                    CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
            mPreviewSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mCaptureCallback, null);
        } catch (CameraAccessException e) {
            LogUtils.e(TAG, "autofocus setRepeatingRequest failed, " + e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public boolean focus(Rect rect) {
        if (mPreviewRequestBuilder == null) {
            LogUtils.w(TAG,"focus mPreviewRequestBuilder is null");
            return false;
        }

        MeteringRectangle aeRegion = calcTapAreaForCamera2(mPreviewRect.width() / 5, 1000, rect);
        Log.d(TAG, "focus " + aeRegion);

        // Set before the capture is sent, so onCaptureCompleted starts watching the AF state from
        // the first result that follows.
        isFocusing = true;
        //触发AE预捕获
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
        //对焦区域
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{aeRegion});

        //对焦模式自动
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_AUTO);

        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                CaptureRequest.CONTROL_AF_TRIGGER_START);
        try {
            //发送对焦请求，进入对焦状态
            mPreviewSession.capture(mPreviewRequestBuilder.build(), mCaptureCallback, null);
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                    CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
            mPreviewSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mCaptureCallback, null);
        } catch (CameraAccessException e) {
            LogUtils.e(TAG, "focus setRepeatingRequest failed, " + e.getMessage());
            e.printStackTrace();
        }

        return false;

    }

    @Override
    public boolean zoom(int value) {
        Log.d(TAG,"zoom " + value);

        CameraCharacteristics cameraCharacteristics = this.getCameraCharacteristics(mCamera2Id);
        float maxDigitalZoom = cameraCharacteristics
                .get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM).floatValue();
        Rect valid = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        mPreviewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION,
                getZoomRect(valid, value, maxDigitalZoom));

        try {
            mPreviewSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mCaptureCallback, null);
        } catch (CameraAccessException e) {
            LogUtils.e(TAG, "zoom setRepeatingRequest failed, " + e.getMessage());
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean zoomF(float zoom) {
        CameraCharacteristics cameraCharacteristics = this.getCameraCharacteristics(mCamera2Id);
        float maxDigitalZoom = cameraCharacteristics
                .get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM).floatValue();
        Rect valid = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        mPreviewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION,
                getZoomRect(valid, zoom, maxDigitalZoom));

        try {
            mPreviewSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mCaptureCallback, null);
        } catch (CameraAccessException e) {
            LogUtils.e(TAG, "zoom setRepeatingRequest failed, " + e.getMessage());
            e.printStackTrace();
        }
        return true;
    }

    private Rect getZoomRect(Rect rect, float value, float maxDigitalZoom) {
        int cropW = (int) (rect.width() / maxDigitalZoom);
        int cropH = (int) (rect.height() / maxDigitalZoom);
        int cropW2 = rect.width() - cropW;
        int cropH2 = rect.height() - cropH;
        // The crop keeps 1/value of each side, centred in the active array and offset by its
        // origin. For example, with a 4000x3000 array at 0,0 and value 2: l=1000, giving the
        // rect 1000,750,3000,2250, which is half the width, so 2x.
        int l = (int) ((rect.width() - rect.width() / value) / 2);
        int t = (int) ((rect.height() - rect.height() / value) / 2);

        return new Rect(rect.left + l, rect.top + t, rect.right - l, rect.bottom - t);
    }

    /**
     * Builds a square of side areaSize in upright preview space, with its corner at rect.left and
     * rect.top plus 100 minus half the size, clamped to stay inside mPreviewRect. For example,
     * with a 1080x1920 preview, size 216 and a rect at 500,800, the square is 492,792,708,1008. A
     * left of 1000 would clamp to 864. The square is then mapped into camera space and rounded
     * into mFocusRect.
     */
    private MeteringRectangle calcTapAreaForCamera2(int areaSize, int weight, Rect rect) {
        int size = areaSize;
        int left = clamp(rect.left + 100 - size / 2, mPreviewRect.left, mPreviewRect
                .right - size);
        int top = clamp(rect.top + 100 - size / 2, mPreviewRect.top, mPreviewRect
                .bottom - size);
        RectF rectF = new RectF(left, top, left + size, top + size);
        toFocusRect(mTransformer.toCameraSpace(rectF));
        return new MeteringRectangle(mFocusRect, weight);
    }

    /**
     * Rounds each edge to the nearest integer in place. Each call overwrites the shared rect.
     */
    private void toFocusRect(RectF rectF) {
        mFocusRect.left = Math.round(rectF.left);
        mFocusRect.top = Math.round(rectF.top);
        mFocusRect.right = Math.round(rectF.right);
        mFocusRect.bottom = Math.round(rectF.bottom);
    }

    /**
     * Checks max before min. When min is not above max, the result lies within [min, max].
     */
    private int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    @Override
    public boolean openFlash() {
        LogUtils.d(TAG,"openFlash");
        mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
        try {
            mPreviewSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mCaptureCallback, null);
        } catch (CameraAccessException e) {
            LogUtils.e(TAG, "openFlash setRepeatingRequest failed, " + e.getMessage());
            e.printStackTrace();
        }
        mIsFlashOpen = true;
        return true;
    }

    @Override
    public boolean closeFlash() {
        LogUtils.d(TAG,"closeFlash");
        // Flash off is applied on the same shared builder, so zoom, exposure and other settings
        // already set stay in the repeating request.
        mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
        try {
            mPreviewSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mCaptureCallback, null);
        } catch (CameraAccessException e) {
            LogUtils.e(TAG, "closeFlash setRepeatingRequest failed, " + e.getMessage());
            e.printStackTrace();
        }
        mIsFlashOpen = false;
        return true;
    }

    @Override
    public boolean isFlashOpen() {
        return mIsFlashOpen;
    }

    @Override
    public boolean isFlashSupported() {
        if (!TextUtils.isEmpty(mCamera2Id)) {
            return getCameraCharacteristics(mCamera2Id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        } else {
            return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        }
    }

    @Override
    public boolean openWideAngleCamera() {

        mCamera2Id = getDefaultCameraId();

        float minFocalLength = Integer.MAX_VALUE;
        try {
            // With two or fewer ids, the scan is skipped and the default id from
            // getDefaultCameraId is used as it is.
            if (mCameraManager.getCameraIdList().length > 2){
                for (String camId : mCameraManager.getCameraIdList()) {

                    CameraCharacteristics characteristics = getCameraCharacteristics(camId);
                    Integer cameraDirection = characteristics.get(CameraCharacteristics.LENS_FACING);
                    // This local isFront hides the field, so the scan leaves the field unchanged.
                    boolean isFront = cameraDirection == CameraCharacteristics.LENS_FACING_FRONT;
                    if (!isFront) {
                        float[] mySensorFocalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                        if (mySensorFocalLengths.length == 1) {
                            if (mySensorFocalLengths[0] < minFocalLength && isContainsSupportSize(camId)) {
                                minFocalLength = mySensorFocalLengths[0];
                                mCamera2Id = camId;
                            }
                        }
                    }
                }
            }

        } catch (CameraAccessException e) {
            e.printStackTrace();

        }

        // The field is set before the close, so callbacks and sharedData report a back camera for
        // the wide-angle open.
        isFront = false;
        closeCamera();

        if (mCameraThread == null) {
            // Start new thread to initialize camera on.
            mCameraThread = new CameraThread("CameraCtrl2");
            mCameraThread.start();
            mCameraThread.createHandler();
        }

        mCameraThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Set on the camera thread before the open, so onError, which also runs there, can
                // see it and fall back.
                isOpenWideCamera = true;
                if (!doOpenCamera(mCamera2Id)) {
                    isOpenWideCamera = false;
                    openCamera(false);
                }
            }
        });

        return true;
    }


    private String getDefaultCameraId(){
        // Returns "3" unless Build.MODEL is one of the three listed values, in which case it
        // returns "2".
        String name = "3";
        if (TextUtils.equals(Build.MODEL, "2210132C") || TextUtils.equals(Build.MODEL, "2211133C") || TextUtils.equals(Build.MODEL, "V2046A")){
            name = "2";
        }
        return name;
    }

    /**
     * True when the camera reports at least one YUV_420_888 output size, which is the format
     * doOpenCamera uses to choose a preview size.
     */
    private boolean isContainsSupportSize(String cameraId){
        Size[] cameraData = getCameraCharacteristics(cameraId).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                .getOutputSizes(ImageFormat.YUV_420_888);

        return cameraData != null && cameraData.length > 0;
    }

    @Override
    public boolean closeWideAngleCamera() {
        closeCamera();
        openCamera(false);
        return true;
    }

    @Override
    public void release() {
        LogUtils.d(TAG, "release");
        if (mHandler != null) {
            // 也是方便 GC
            mHandler.release();
            mHandler = null;
        }
        // The camera is closed, and the looper quits once the pending work has run.
        if (mCameraThread != null) {
            closeCamera();
            mCameraThread.cancel();
            mCameraThread.quitSafely();
            mCameraThread = null;
        }
        mCameraListener = null;
        mContext = null;
    }

    @Override
    public int getMaxZoom() {
        float maxZoom = getCameraCharacteristics(mCamera2Id)
                .get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);

        Log.d(TAG, "getMaxZoom " + maxZoom );
        return (int) maxZoom;
    }

    @Override
    public void setExposureCompensation(float value) {
        Range<Integer> erange = getCameraCharacteristics(mCamera2Id)
                .get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);

        int emin = erange.getLower();
        int emax = erange.getUpper();
        if (emin == 0 && emax == 0) {
        }else {
            float fexp = 0;
            if (value >= 0){
                fexp = emax * value;
            }else {
                fexp = -emin * value;
            }
            LogUtils.d(TAG, "setExposureCompensation ["+emin + "," + emax + "] adjust:" + value + " exposure:" + fexp);
            // A builder exists only after the device opened, and the session must also be set by
            // then for the call below to work.
            if (mPreviewRequestBuilder != null) {
                try {
                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, (int) fexp);
                    mPreviewSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mCaptureCallback, null);
                } catch (CameraAccessException e) {
                    LogUtils.e(TAG, "setec setRepeatingRequest failed, " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void updateRefWidthAndHeight(int width, int height) {
        mRefWidth = width;
        mRefHeight = height;
    }

    @Override
    public void setDisplayLandscapeMode(boolean isDisplayLandscapeMode) {
        LogUtils.d(TAG, "setDisplayLandscapeMode " + isDisplayLandscapeMode);
        mDisplayLandscapeMode = isDisplayLandscapeMode;
    }

    /**
     * Camera2下相机设备的状态回调
     */
    private class CameraStateListener extends CameraDevice.StateCallback {

        /**
         * Device callbacks, including onOpened, run on the camera thread because that handler was
         * passed to openCamera.
         */
        @Override
        public void onOpened(CameraDevice cameraDevice) {
            LogUtils.d(TAG, "onOpened ");
            mHandler.sendEmptyMessage(MainHandler.MSG_CAMERA_OPENED);
            mCameraDevice = cameraDevice;
            changeCameraStateAndNotify(Camera2Util.CameraState.CONFIGURING);
            createPreviewObjectsAndStartPreviewOrFail();
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            LogUtils.e(TAG, "cameraDevice was closed unexpectedly");
            cameraDevice.close();
            mCameraDevice = null;
            changeCameraStateAndNotify(Camera2Util.CameraState.STOPPED);
        }

        @Override
        public void onError(CameraDevice cameraDevice, int i) {
            LogUtils.e(TAG, "cameraDevice encountered an error:" + i);
            cameraDevice.close();
            mCameraDevice = null;

            if (isOpenWideCamera) {
                isOpenWideCamera = false;
                openCamera(false);
            }
        }

        @Override
        public void onClosed(CameraDevice camera) {
            LogUtils.d(TAG, "cameraDevice closed");


            if (mPreviewSession != null) {
                mPreviewSession = null;
            }

            changeCameraStateAndNotify(Camera2Util.CameraState.STOPPED);

            if (mPendingStartRequest) {
                mPendingStartRequest = false;
                startCaptureMaybeAsync(false);
            }
        }

    }

    /**
     * Camera2下，预览Session的状态回调处理
     */
    private class CameraPreviewSessionListener extends CameraCaptureSession.StateCallback {
        /**
         * Holds the request built when the session was created; later control calls do not change
         * it.
         */
        private final CaptureRequest mPreviewRequest;

        CameraPreviewSessionListener(CaptureRequest previewRequest) {
            mPreviewRequest = previewRequest;
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            LogUtils.d(TAG, "CameraPreviewSessionListener.onConfigured");
            mPreviewSession = session;
            try {
                if (mCameraState == Camera2Util.CameraState.CONFIGURING) {
                    mPreviewSession
                            .setRepeatingRequest(mPreviewRequest, mCaptureCallback, null);
                }
            } catch (CameraAccessException | SecurityException | IllegalStateException
                    | IllegalArgumentException e) {
                LogUtils.e(TAG, "setRepeatingRequest: ", e);
                return;
            }


            changeCameraStateAndNotify(Camera2Util.CameraState.STARTED);
            mHandler.sendEmptyMessage(MainHandler.MSG_CONFIRM_PREVIEW_SIZE);
            mHandler.sendEmptyMessage(MainHandler.MSG_PREVIEW_STARTED);
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            LogUtils.e(TAG, "CameraPreviewSessionListener.onConfigureFailed");
            changeCameraStateAndNotify(Camera2Util.CameraState.STOPPED);
            session.getDevice().close();
        }

        @Override
        public void onClosed(CameraCaptureSession session) {
            LogUtils.d(TAG, "CameraPreviewSessionListener.onClosed");
            if (mCameraListener != null) {
                mCameraListener.onCameraClosed(isFront);
            }
        }
    }

    /**
     * Shared by every repeating request and one-shot capture in this class. Only
     * onCaptureCompleted acts; the other overrides just call super.
     */
    CameraCaptureSession.CaptureCallback mCaptureCallback =
            new CameraCaptureSession.CaptureCallback() {

                @Override
                public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request,
                                             long timestamp, long frameNumber) {
                    super.onCaptureStarted(session, request, timestamp, frameNumber);
                }

                @Override
                public void onCaptureProgressed(CameraCaptureSession session,
                                                CaptureRequest request,
                                                CaptureResult partialResult) {
                    super.onCaptureProgressed(session, request, partialResult);
                }

                //捕捉完成
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                                               TotalCaptureResult result) {
                    // This runs only after focus() sets isFocusing. Frames are checked until the
                    // focus state locks: a locked state reports true and resets the triggers, and
                    // a missing state reports false. The flag is cleared only then, so later
                    // frames are ignored.
                    if (isFocusing) {
                        Integer states = result.get(CaptureResult.CONTROL_AF_STATE);
                        LogUtils.d(TAG, "onCaptureCompleted afState=" + states);
                        // Both locked states end the wait and report true, including
                        // NOT_FOCUSED_LOCKED. Scanning or inactive states leave isFocusing set, so
                        // the check repeats on the next frame.
                        if (states != null && (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == states
                                || CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == states)) {
                            if (mCameraListener != null) {
                                mCameraListener.onAutoFocus(true);
                            }
                            //对焦完成后重置
                            //取消对焦触发
                            mPreviewRequestBuilder
                                    .set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
                            //自动曝光
                            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                                    CaptureRequest.CONTROL_AE_MODE_ON);
                            //对焦触发置为空闲
                            mPreviewRequestBuilder
                                    .set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                            //恢复预览
                            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                                    CaptureRequest.CONTROL_AF_MODE_AUTO);
                            // The later set wins, so the rebuilt repeating request returns to
                            // continuous-picture AF.
                            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                            // A CameraAccessException here is ignored, and isFocusing is still
                            // cleared below.
                            if (mPreviewRequestBuilder != null) {
                                try {
                                    mPreviewSession
                                            .setRepeatingRequest(mPreviewRequestBuilder.build(), mCaptureCallback,
                                                    null);
                                } catch (CameraAccessException ignored) {
                                }
                            }
                            isFocusing = false;
                        } else if (states == null) {
                            if (mCameraListener != null) {
                                mCameraListener.onAutoFocus(false);
                            }
                            isFocusing = false;
                        }
                    }
                    super.onCaptureCompleted(session, request, result);
                }

                @Override
                public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request,
                                            CaptureFailure failure) {
                    super.onCaptureFailed(session, request, failure);
                }

                @Override
                public void onCaptureSequenceCompleted(CameraCaptureSession session, int
                        sequenceId, long frameNumber) {
                    super.onCaptureSequenceCompleted(session, sequenceId, frameNumber);
                }

                @Override
                public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
                    super.onCaptureSequenceAborted(session, sequenceId);
                }

                @Override
                public void onCaptureBufferLost(CameraCaptureSession session,
                                                CaptureRequest request,
                                                Surface target, long frameNumber) {
                    super.onCaptureBufferLost(session, request, target, frameNumber);
                }
            };

    /**
     * 执行相机操作的HandlerThread
     */
    private class CameraThread extends HandlerThread {
        /**
         * Holds the handler created by createHandler; it is null until that call runs.
         */
        private Handler mCamHandler;
        private volatile boolean needCancel;

        public CameraThread(String name) {
            super(name);
        }

        /**
         * Must follow start(). HandlerThread.getLooper waits until the looper is prepared, but
         * returns null if the thread has not been started.
         */
        public void createHandler() {
            mCamHandler = new Handler(getLooper());
        }

        public Handler getHandler() {
            return mCamHandler;
        }

        void cancel() {
            needCancel = true;
        }

        @Override
        public void run() {
            Log.d(TAG, "CameraThread run");
            // super.run prepares the looper and loops until quit or quitSafely is called.
            super.run();
        }

    }

    /**
     * 主线程Handler，把相机事件回调给监听者
     */
    private class MainHandler extends MemorySafetyHandler<CameraController2> {

        /**
         * Messages are dropped once the controller reference yields null or the listener has been
         * cleared by release.
         */
        MainHandler(CameraController2 controller, Looper looper) {
            super(controller, looper);
        }

        public static final int MSG_PRE_OPEN_SUCCESS = 0;
        public static final int MSG_PREVIEW_STARTED = 1;
        public static final int MSG_CAMERA_OPENED = 2;
        public static final int MSG_OPENGL_ERROR = 3;
        public static final int MSG_CAMERA_INTERRUPTED = 4;
        public static final int MSG_CAMERA_CLOSED = 5;
        public static final int MSG_FLASH_CLOSED = 6;
        public static final int MSG_FLASH_OPENED = 7;
        public static final int MSG_CONFIRM_PREVIEW_SIZE = 9;
        public static final int MSG_CAM_PRE_OPEN = 10;


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            CameraController2 outerContext = mOperatedEntityReference.get();
            if (outerContext == null || outerContext.mCameraListener == null) {
                return;
            }

            switch (msg.what) {
                case MSG_CAM_PRE_OPEN:
                    outerContext.mCameraListener.onCameraPreOpen();
                    break;
                case MSG_CAMERA_OPENED:
                    // isFront is read when the message is handled, not when it was sent.
                    outerContext.mCameraListener.onCameraOpened(isFront);
                    break;
                case MSG_PREVIEW_STARTED:
                    outerContext.mCameraListener.onCameraPreviewed(isFront);
                    break;
                case MSG_OPENGL_ERROR:
                    outerContext.mCameraListener.onError(524544, "相机OpenGL开启失败");
                    break;
                case MSG_CAMERA_INTERRUPTED:
                    outerContext.mCameraListener.onError(524544, "相机不可用");
                    break;
                case MSG_CAMERA_CLOSED:
                    outerContext.mCameraListener.onCameraClosed(isFront);
                    break;
                case MSG_FLASH_CLOSED:
                    outerContext.mCameraListener.onFlashClosed();
                    break;
                case MSG_FLASH_OPENED:
                    outerContext.mCameraListener.onFlashOpened();
                    break;
                case MSG_CONFIRM_PREVIEW_SIZE:
                    // Reads sharedData when the message is handled. The size is in sensor
                    // orientation, sent together with the sensor degrees.
                    outerContext.mCameraListener.onPreviewSizeConfirmed(sharedData.previewWidth,
                            sharedData.previewHeight, sharedData.previewDegrees);
                    break;
                default:
                    break;
            }
        }
    }

    //创建等待预览SurfaceTexture的同步锁
    private void initPreviewSyncLock() {
        // Creates the latch only when none exists. Since the constructor is the only caller here,
        // only the first preview start after construction can wait.
        if (mInitialSyncLock == null) {
            LogUtils.d(TAG, "initPreviewSyncLock");
            mInitialSyncLock = new CountDownLatch(1);
        }
    }

    /**
     * Blocks until the latch is counted down. The finally block sets it to null even after an
     * interrupt, so every later wait returns at once.
     */
    private void initPreviewSyncAwait() {
        try {
            if (mInitialSyncLock != null) {
                LogUtils.d(TAG, "initPreviewSyncAwait");
                mInitialSyncLock.await();
            }
        } catch (InterruptedException e) {
            LogUtils.d(TAG, "initPreviewSyncAwait exp " + e.getMessage());
            e.printStackTrace();
        } finally {
            mInitialSyncLock = null;
        }
    }

    /**
     * Does nothing once the latch has been awaited and set to null. A second countdown on a latch
     * already at zero has no effect.
     */
    private void initPreviewSyncCountDown() {
        if (mInitialSyncLock != null) {
            LogUtils.d(TAG, "initPreviewSyncCountDown");
            mInitialSyncLock.countDown();
        }
    }

}
