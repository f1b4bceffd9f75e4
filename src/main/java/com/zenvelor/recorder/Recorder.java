/*
 * Wraps a camera, its GL renderer, an optional audio capture and a clip-based video recorder
 * behind one controller. Most public calls return a failure value (false, -1, -1.0f or null) until
 * initialize() has succeeded, and again after release(). initialize() checks the parameters
 * against the generators registered in EntityGeneratorProtocol, then builds the config, camera,
 * renderer, audio and video recorder in that order, because each later part takes an earlier one
 * as input. Media data goes straight from the camera, renderer and audio callbacks into the video
 * recorder; the input pixel format and audio type decide which of those paths carries data. Events
 * and errors are posted as Messages to a handler on the main looper, which turns each message code
 * into an IRecorderListener call, so those callbacks arrive on the main thread after the
 * triggering call has returned.
 */
package com.zenvelor.recorder;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;

import com.zenvelor.capture.Audio;
import com.zenvelor.capture.CameraController;
import com.zenvelor.capture.CameraRenderer;
import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.IAudio;
import com.zenvelor.core.IAudioListener;
import com.zenvelor.core.ICamera;
import com.zenvelor.core.ICameraListener;
import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.other.MemorySafetyHandler;
import com.zenvelor.core.other.ReadOnlyList;
import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.core.struct.ErrorStruct;
import com.zenvelor.core.struct.RecorderConfig;
import com.zenvelor.core.struct.TextureBundle;
import com.zenvelor.core.util.VideoFileUtil;
import com.zenvelor.recorder.video.Clip;
import com.zenvelor.recorder.video.VideoRecorder;
import com.zenvelor.recorder.video.VideoRecordListener;
import com.zenvelor.recorder.video.DefaultVideoRecorder;

import java.io.File;

import org.json.JSONObject;

/**
 * 录制Controller
 */
public class Recorder {

    /**
     * Public state values for callers; the handler below matches its message codes 256 to 261 as
     * literal numbers, not through these constants.
     */
    public static final int RECORD_STATE_IDLE = 0;
    public static final int RECORD_STATE_RECORDING = 1;
    public static final int RECORDER_STATE_COMPOSING = 2;

    public static final int CAMERA_STATE_IDLE = 256;
    public static final int CAMERA_STATE_FOCUSING = 257;
    public static final int CAMERA_STATE_OPEN_DONE = 258;
    public static final int CAMERA_STATE_OPEN_FAIL = 259;
    public static final int CAMERA_STATE_DISABLED = 260;
    public static final int CAMERA_STATE_CLOSED = 261;
    public static final int CAMERA_STATE_PREVIEW_STOPPED = 262;
    public static final int CAMERA_STATE_PREVIEW_STARTED = 263;

    protected RecorderParameters parameters;
    /**
     * Audio sample layout. It defaults to 1 and may be replaced in checkParameters by the
     * generator's getSupportAudioType result. AudioListener forwards short PCM only when this is 1
     * and byte PCM only when it is 16.
     */
    protected int audioType = 1;
    /**
     * Upper bound compared with the summed clip durations in VideoRecorderListener.onRecording, in
     * whatever unit Clip.getDuration() returns.
     */
    protected long maxLength;
    protected CustomGLSurfaceView glSurfaceView;
    protected Activity activity;
    protected IRecorderListener listener;
    protected ICamera camera;
    protected ICameraListener cameraListener;
    /**
     * Device rotation snapped to 0, 90, 180 or 270 by the orientation listener. It stays 0 when
     * orientation cannot be detected, and its value at start time is passed to each new recording.
     */
    protected int orientation;
    protected OrientationEventListener orientationListener;
    protected IAudio audio;
    protected IAudioListener audioListener;
    protected VideoRecorder videoRecorder;
    protected VideoRecordListener recorderCallback;
    protected CameraRenderer cameraRenderer;
    protected RecorderConfig config;
    /**
     * Preview size last confirmed by the camera; 0 until onPreviewSizeConfirmed runs. Used by the
     * size check and by its error text.
     */
    protected int previewWidth;
    protected int previewHeight;
    /**
     * Result of isSizeSupported for the current preview. It is false until a preview size has been
     * confirmed, so startRecord fails before the first preview.
     */
    protected boolean sizeSupported;
    /**
     * A Recorder moves from new to initialized to released once. Neither flag is ever reset, so a
     * released instance cannot be initialized again.
     */
    protected boolean initialized = false;
    protected boolean released = false;
    protected SurfaceHolder.Callback surfaceCallback;

    /**
     * Main-looper handler that delivers every posted event and error to the listener.
     */
    protected MemorySafetyHandler handler;

    /**
     * Constructor
     *
     * @param activity The Activity
     * @param view Preview view
     * @param parameters Recorder parameters
     * @param maxLength The maximum duration
     * @param listener Message listener
     */
    public Recorder(
            Activity activity,
            CustomGLSurfaceView view,
            RecorderParameters parameters,
            long maxLength,
            IRecorderListener listener
    ) {
        // Registers the activity's application globally here in the constructor, so this happens
        // before initialize() builds any component.
        AndroidGlobalResource.registerApplication(activity);

        this.activity = activity;
        this.glSurfaceView = view;
        this.parameters = parameters;
        this.maxLength = maxLength;
        this.listener = listener;
        // Bound to the main looper, so listener callbacks posted through sendMessage run on the
        // main thread whichever thread posted them.
        this.handler = new MainHandler(this, Looper.getMainLooper());

        // Preview size and support flag start empty; CameraListener.onPreviewSizeConfirmed fills
        // them once the camera reports its size.
        this.previewWidth = 0;
        this.previewHeight = 0;
        this.sizeSupported = false;
    }

    /**
     * Initialise
     *
     * @return Whether the call was successful
     */
    public boolean initialize() {
        // A second call, or a call after release(), fails without posting any error.
        if (initialized || released) {
            return false;
        }

        // Validation failures are reported asynchronously as message 0. The exception's own code
        // is used when it is a CodeMessageException, and a fixed initialization code otherwise.
        // Nothing has been built yet at this point, so returning here leaves no partial state.
        try {
            // 检查参数
            this.checkParameters();
        } catch (Exception e) {
            ErrorStruct error = new ErrorStruct();
            if (e instanceof CodeMessageException) {
                error.code = ((CodeMessageException) e).getCode();
            } else {
                error.code = 8454658;
            }
            error.msg = e.getMessage();
            this.sendMessage(0, error);
            return false;
        }

        // 根据参数，建立录制配置
        this.createConfig();
        // 建立Camera
        this.createCamera();
        // 相机渲染器
        this.createCameraRenderer();
        // 录音器
        if (!"SimpleRecorder".equals(this.parameters.getRecorder())) {
            // Audio is skipped for SimpleRecorder, leaving audio null. It is built after the
            // config it reads and before the video recorder, which takes its sample rate (0 when
            // audio is null). In the same way, the camera is built before the renderer, which is
            // constructed with it.
            this.createAudio();
        }
        // 视频录制器
        this.createVideoRecorder();
        // 监听Orientation
        this.createOrientationListener();

        // The flag is set before onInitialized is posted. That message is delivered later on the
        // main thread, so the listener sees onInitialized after this method has returned true.
        initialized = true;
        this.sendMessage(1, null);
        return true;
    }

    /**
     * Load preset for json
     *
     * @param json Json data
     * @param directory Material root directory path
     * @return Whether the call was successful
     */
    public synchronized boolean loadJson(JSONObject json, String directory) {
        // Runs under this object's lock, so concurrent loadJson calls are serialized. While the
        // renderer still reports that it is parsing, a new call is rejected and reported as an
        // error.
        if (!this.checkInitialized()) {
            return false;
        }

        if (cameraRenderer.isParsing()) {
            ErrorStruct error = new ErrorStruct();
            error.code = 8454659;
            error.msg = "正在加载特效，请勿重复调用。";
            this.sendMessage(0, error);
            return false;
        }

        try {
            // Returns the renderer's own parse result; the parsed parameters reach the listener
            // later through onJsonLoaded (message 1280).
            return cameraRenderer.parse(json, directory);
        } catch (Exception e) {
            ErrorStruct error = new ErrorStruct();
            if (e instanceof CodeMessageException) {
                error.code = ((CodeMessageException) e).getCode();
            } else {
                error.code = 8454659;
            }
            error.msg = e.getMessage();
            this.sendMessage(0, error);
            return false;
        }
    }

    /**
     * Open camera
     * @param useFront Whether to use front
     * @return Whether the call was successful
     */
    public boolean openCamera(boolean useFront) {
        // Opening is reported back through CameraListener.onCameraOpened and later
        // onPreviewSizeConfirmed, which enables rendering and runs the size check.
        if (!this.checkInitialized()) {
            return false;
        }

        return camera.openCamera(useFront);
    }

    /**
     * Close camera
     * @return Whether the call was successful
     */
    public boolean closeCamera() {
        if (!this.checkInitialized()) {
            return false;
        }

        return camera.closeCamera();
    }

    /**
     * Switch camera
     * @return Whether the call was successful
     */
    public boolean switchCamera() {
        if (!this.checkInitialized()) {
            return false;
        }

        // Rendering is paused before the switch and turned back on only in onPreviewSizeConfirmed,
        // so the renderer stays disabled until the new camera's preview size has been applied.
        cameraRenderer.setEnable(false);

        return camera.switchCamera();
    }

    /**
     * Return Camera state
     *
     * @return State value
     */
    public int getCameraState() {
        // -1 stands for a Recorder that is not initialized or has been released.
        if (!this.checkInitialized()) {
            return -1;
        }
        return camera.getCameraState();
    }

    /**
     * Return whether currently front
     *
     * @return Whether currently front
     */
    public boolean isCameraFront() {
        if (!this.checkInitialized()) {
            return false;
        }

        return camera.isCameraFront();
    }

    /**
     * 是否支持摄像头
     */
    public boolean isCameraSupported() {
        if (!this.checkInitialized()) {
            return false;
        }

        return camera.isCameraSupported();
    }

    /**
     * 是否支持前置摄像头
     */
    public boolean isFrontCameraSupported() {
        if (!this.checkInitialized()) {
            return false;
        }

        return camera.isFrontCameraSupported();
    }

    /**
     * 检测摄像头权限
     */
    public boolean checkCameraPermission() {
        if (!this.checkInitialized()) {
            return false;
        }

        return camera.checkCameraPermission();
    }

    /**
     * Focus
     *
     * @param percentX 横向坐标百分比
     * @param percentY 纵向坐标百分比
     * @return Whether the call was successful
     */
    public boolean focus(float percentX, float percentY) {
        if (!this.checkInitialized()) {
            return false;
        }

        return camera.focus(percentX, percentY);
    }

    /**
     * 变焦
     *
     * @param delta
     *            变化的步长
     * @return Whether the call was successful
     */
    public boolean zoom(int delta) {
        if (!this.checkInitialized()) {
            return false;
        }

        return camera.zoom(delta);
    }

    /**
     * 拍照
     *
     * @return Whether the call was successful
     */
    public boolean takePhoto() {
        if (!this.checkInitialized()) {
            return false;
        }

        return camera.takePhoto();
    }

    /**
     * 检测Audio权限
     */
    public boolean checkAudioPermission() {
        if (!this.checkInitialized()) {
            return false;
        }

        // audio is null for SimpleRecorder, so the check reports false in that case.
        return audio != null && audio.checkAudioPermission();
    }

    /**
     * Start录音
     *
     * @return Whether the call was successful
     */
    public boolean startAudio() {
        if (!this.checkInitialized()) {
            return false;
        }

        // With no audio component (SimpleRecorder), starting audio does nothing and still returns
        // true.
        if (audio != null) {
            try {
                audio.start();
            } catch (Exception e) {
                ErrorStruct error = new ErrorStruct();
                if (e instanceof CodeMessageException) {
                    error.code = ((CodeMessageException) e).getCode();
                } else {
                    error.code = 8454660;
                }
                error.msg = e.getMessage();
                this.sendMessage(0, error);
                return false;
            }
        }

        return true;
    }

    /**
     * Stop录音
     *
     * @return Whether the call was successful
     */
    public boolean stopAudio() {
        if (!this.checkInitialized()) {
            return false;
        }

        // As in startAudio, a missing audio component counts as success.
        if (audio != null) {
            try {
                audio.stop();
            } catch (Exception e) {
                ErrorStruct error = new ErrorStruct();
                if (e instanceof CodeMessageException) {
                    error.code = ((CodeMessageException) e).getCode();
                } else {
                    error.code = 8454661;
                }
                error.msg = e.getMessage();
                this.sendMessage(0, error);
                return false;
            }
        }

        return true;
    }

    /**
     * 打开闪光灯
     *
     * @return Whether the call was successful
     */
    public boolean openFlash() {
        if (!this.checkInitialized()) {
            return false;
        }

        return camera.openFlash();
    }

    /**
     * 关闭闪光灯
     *
     * @return Whether the call was successful
     */
    public boolean closeFlash() {
        if (!this.checkInitialized()) {
            return false;
        }

        return camera.closeFlash();
    }

    /**
     * 闪光是否已经打开
     *
     * @return Whether the call was successful
     */
    public boolean isFlashOpen() {
        if (!this.checkInitialized()) {
            return false;
        }

        return camera.isFlashOpen();
    }

    /**
     * 是否支持闪光灯
     *
     * @return Whether the call was successful
     */
    public boolean isFlashSupported() {
        if (!this.checkInitialized()) {
            return false;
        }

        return camera.isFlashSupported();
    }

    /**
     * Set the recording speed
     * @param speed Speed multiple
     * @return Whether the call was successful
     */
    public boolean setRecordSpeed(float speed) {
        if (!this.checkInitialized()) {
            return false;
        }

        return videoRecorder.setRecordSpeed(speed);
    }

    /**
     * Get the recording speed
     *
     * @return Speed multiple
     */
    public float getRecordSpeed() {
        // -1.0f stands for not initialized or released.
        if (!this.checkInitialized()) {
            return -1.0f;
        }

        return videoRecorder.getRecordSpeed();
    }

    /**
     * Start录制
     *
     * @return Whether the call was successful
     */
    public boolean startRecord() {
        if (!this.checkInitialized()) {
            return false;
        }

        // Fails, and posts the size error, until a preview size has been confirmed and judged
        // compatible with the recorder type.
        if (!this.checkSizeSupported()) {
            return false;
        }
        // The camera, its preview rotation and its facing are handed over on every start, because
        // switchCamera may have changed them between clips. The orientation captured at this
        // moment is passed for the new clip.
        try {
            videoRecorder.setCamera(
                    camera.getCamera(),
                    camera.getPreviewDegree(),
                    camera.isCameraFront()
            );
            videoRecorder.startRecord(orientation);
        } catch (Exception e) {
            ErrorStruct error = new ErrorStruct();
            if (e instanceof CodeMessageException) {
                error.code = ((CodeMessageException) e).getCode();
            } else {
                error.code = 8454662;
            }
            error.msg = e.getMessage();
            this.sendMessage(0, error);
            return false;
        }

        return true;
    }

    /**
     * Start录制
     *
     * @return Whether the call was successful
     */
    public boolean startRecordAt(int index) {
        if (!this.checkInitialized()) {
            return false;
        }

        if (!this.checkSizeSupported()) {
            return false;
        }
        // Same steps as startRecord, but the clip position is passed to the video recorder, which
        // decides what index means for its clip list.
        try {
            videoRecorder.setCamera(
                    camera.getCamera(),
                    camera.getPreviewDegree(),
                    camera.isCameraFront()
            );
            videoRecorder.startRecordAt(orientation, index);
        } catch (Exception e) {
            ErrorStruct error = new ErrorStruct();
            if (e instanceof CodeMessageException) {
                error.code = ((CodeMessageException) e).getCode();
            } else {
                error.code = 8454662;
            }
            error.msg = e.getMessage();
            this.sendMessage(0, error);
            return false;
        }

        return true;
    }

    /**
     * Stop录制
     * @return Whether the call was successful
     */
    public boolean stopRecord() {
        if (!this.checkInitialized()) {
            return false;
        }

        try {
            // Also called from VideoRecorderListener.onRecording once the total length reaches
            // maxLength.
            videoRecorder.stopRecord(true);
        } catch (Exception e) {
            ErrorStruct error = new ErrorStruct();
            if (e instanceof CodeMessageException) {
                error.code = ((CodeMessageException) e).getCode();
            } else {
                error.code = 8454663;
            }
            error.msg = e.getMessage();
            this.sendMessage(0, error);
            return false;
        }

        return true;
    }

    /**
     * 获取录制状态
     */
    public int getRecordState() {
        if (!this.checkInitialized()) {
            return -1;
        }

        // -1 stands for not initialized or released.
        return videoRecorder.getRecordState();
    }

    /**
     * 获取片段列表
     */
    public ReadOnlyList<Clip> getClips() {
        // null doubles as the not-initialized result; getRecordLength checks for it.
        if (!this.checkInitialized()) {
            return null;
        }

        return videoRecorder.getClips();
    }

    /**
     * Obtain recording duration
     * @return Total duration of all clips
     */
    public long getRecordLength() {
        // Sums Clip.getDuration() over all clips; for example, clips of 1200 and 800 give 2000. It
        // goes through getClips, so before initialize() it returns 0 and also posts the
        // not-initialized error.
        long length = 0;
        ReadOnlyList<Clip> clips = this.getClips();
        if (clips == null) {
            return length;
        }
        for (int i = 0; i < clips.size(); i++) {
            length += clips.get(i).getDuration();
        }
        return length;
    }

    /**
     * 删除片段
     *
     * @return Whether the call was successful
     */
    public boolean deleteClip() {
        if (!this.checkInitialized()) {
            return false;
        }

        try {
            // The video recorder decides which clip the no-argument form removes; the listener
            // learns the index through onClipDeleted (message 770).
            videoRecorder.deleteClip();
        } catch (Exception e) {
            ErrorStruct error = new ErrorStruct();
            if (e instanceof CodeMessageException) {
                error.code = ((CodeMessageException) e).getCode();
            } else {
                error.code = 8454664;
            }
            error.msg = e.getMessage();
            this.sendMessage(0, error);
            return false;
        }

        return true;
    }

    /**
     * 删除指定片段
     *
     * @param index 片段位置
     * @return Whether the call was successful
     */
    public boolean deleteClip(int index) {
        if (!this.checkInitialized()) {
            return false;
        }

        try {
            // Index checking is left to the video recorder; anything it throws is reported as an
            // error and turned into false.
            videoRecorder.deleteClipAt(index);
        } catch (Exception e) {
            ErrorStruct error = new ErrorStruct();
            if (e instanceof CodeMessageException) {
                error.code = ((CodeMessageException) e).getCode();
            } else {
                error.code = 8454664;
            }
            error.msg = e.getMessage();
            this.sendMessage(0, error);
            return false;
        }

        return true;
    }

    /**
     * 移动指定片段
     *
     * @param start 原位置
     * @param end 目标位置
     * @return Whether the call was successful
     */
    public boolean moveClip(int start, int end) {
        if (!this.checkInitialized()) {
            return false;
        }

        try {
            // The listener receives both positions later through onClipMoved (message 769).
            videoRecorder.moveClip(start, end);
        } catch (Exception e) {
            ErrorStruct error = new ErrorStruct();
            if (e instanceof CodeMessageException) {
                error.code = ((CodeMessageException) e).getCode();
            } else {
                error.code = 8454665;
            }
            error.msg = e.getMessage();
            this.sendMessage(0, error);
            return false;
        }

        return true;
    }

    /**
     * Compose the recorded clips into one file
     *
     * @param savePath Output file path
     * @return Whether the call was successful
     */
    public boolean compose(String savePath) {
        if (!this.checkInitialized()) {
            return false;
        }

        try {
            // Progress and the output file arrive later through onComposeBegin, onComposing and
            // onComposeFinished. A true return only means compose did not throw.
            videoRecorder.compose(savePath);
        } catch (Exception e) {
            ErrorStruct error = new ErrorStruct();
            if (e instanceof CodeMessageException) {
                error.code = ((CodeMessageException) e).getCode();
            } else {
                error.code = 8454672;
            }
            error.msg = e.getMessage();
            this.sendMessage(0, error);
            return false;
        }

        return true;
    }

    /**
     * Clean up the default cache directory
     *
     * @return Whether the call was successful
     */
    public static boolean clearDefaultCache(Context context) {
        // Builds the same cache path that createVideoRecorder hands to DefaultVideoRecorder, so
        // the cache can be cleared without a Recorder instance.
        String cacheDir = VideoFileUtil.getExternalFilesDir(
                context
        ).getAbsolutePath()
                + "/zenvelor_recorder/temp/";

        File dir = new File(cacheDir);
        // Returns false when the path is missing or is not a directory; otherwise it returns true
        // after deleteDir, whatever deleteDir did.
        if (!dir.exists()
                || !dir.isDirectory()) {
            return false;
        }

        VideoFileUtil.deleteDir(dir);

        return true;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Later calls return at once. Each component is torn down even when an earlier one threw,
        // because failures are posted as errors and the reference is cleared anyway.
        if (released) {
            return;
        }

        // Orientation updates stop first, so the listener no longer writes orientation during
        // teardown.
        if (orientationListener != null) {
            orientationListener.disable();
        }

        // An audio release failure is posted as an error, and audio is still cleared so teardown
        // continues.
        if (audio != null) {
            try {
                audio.release();
            } catch (Exception e) {
                ErrorStruct error = new ErrorStruct();
                if (e instanceof CodeMessageException) {
                    error.code = ((CodeMessageException) e).getCode();
                } else {
                    error.code = 8454673;
                }
                error.msg = e.getMessage();
                this.sendMessage(0, error);
            }
            audio = null;
        }
        audioListener = null;

        // The camera is released before the video recorder and renderer; its callbacks check those
        // references for null before writing to them.
        if (camera != null) {
            camera.release();
            camera = null;
        }
        cameraListener = null;
        surfaceCallback = null;

        if (videoRecorder != null) {
            try {
                videoRecorder.release();
            } catch (Exception e) {
                ErrorStruct error = new ErrorStruct();
                if (e instanceof CodeMessageException) {
                    error.code = ((CodeMessageException) e).getCode();
                } else {
                    error.code = 8454673;
                }
                error.msg = e.getMessage();
                this.sendMessage(0, error);
            }
            videoRecorder = null;
        }
        recorderCallback = null;

        if (cameraRenderer != null) {
            cameraRenderer.release();
            cameraRenderer = null;
        }

        // The handler is released after all components, so any error posted during teardown has
        // already been queued before this point.
        handler.release();

        // The activity and view references are dropped, so this object keeps no UI references
        // after release.
        activity = null;
        glSurfaceView = null;

        // released is set last while initialized stays true, so from now on checkInitialized
        // returns false without posting an error.
        released = true;
        // onReleased is called directly on the calling thread, not posted through the handler like
        // the other events.
        if (this.listener != null){
            this.listener.onReleased();
        }
    }

    /**
     * Throws CodeMessageException 8454657 on the first rule that fails. Frame rate must lie in
     * 15..30 and bit rate in 600000..5000000, both inclusive, so 30 and 600000 pass while 31 and
     * 599999 fail. The encoder format must be 0 or 1, and every generator the chosen recorder type
     * needs must be registered. As a side effect, it may set audioType.
     */
    protected void checkParameters() throws Exception {
        if (parameters.getFrameRate() < 15 || parameters.getFrameRate() > 30) {
            throw new CodeMessageException(
                    8454657,
                    "录制帧率取值范围必须大于等于15,小于等于30"
            );
        }
        if (parameters.getBitRate() < 600000 || parameters.getBitRate() > 5000000) {
            throw new CodeMessageException(
                    8454657,
                    "录制码率取值范围必须大于等于600000,小于等于5000000"
            );
        }

        if (parameters.getEncoderFormat() != 0
                && parameters.getEncoderFormat() != 1) {
            throw new CodeMessageException(
                    8454657,
                    "编码格式设置错误，请选择支持的编码格式"
            );
        }

        // Each recorder type needs its own generator. FFmpegRecorder also needs Frame,
        // HardRecorder needs HardCodecFrame, and SoftRecorder needs the generator named by
        // parameters.getFrame(). Any other type name, null included, is rejected.
        String recorder = parameters.getRecorder();
        EntityGeneratorProtocol.EntityGenerator generator;
        if ("FFmpegRecorder".equals(recorder)) {
            generator = EntityGeneratorProtocol.getGenerator(recorder);
            if (generator == null) {
                throw new CodeMessageException(
                        8454657,
                        "无法找到FFmpegRecorder生成器，请确认是否已经注册到EntityGeneratorProtocol中"
                );
            }
            if (EntityGeneratorProtocol.getGenerator("Frame") == null) {
                throw new CodeMessageException(
                        8454657,
                        "无法找到Frame生成器，请确认是否已经注册到EntityGeneratorProtocol中"
                );
            }
        } else if ("SimpleRecorder".equals(recorder)) {
            generator = EntityGeneratorProtocol.getGenerator(recorder);
            if (generator == null) {
                throw new CodeMessageException(
                        8454657,
                        "无法找到SimpleRecorder生成器，请确认是否已经注册到EntityGeneratorProtocol中"
                );
            }
        } else if ("HardRecorder".equals(recorder)) {
            generator = EntityGeneratorProtocol.getGenerator(recorder);
            if (generator == null) {
                throw new CodeMessageException(
                        8454657,
                        "无法找到HardRecorder生成器，请确认是否已经注册到EntityGeneratorProtocol中"
                );
            }
            if (EntityGeneratorProtocol.getGenerator("HardCodecFrame") == null) {
                throw new CodeMessageException(
                        8454657,
                        "无法找到HardCodecFrame生成器，请确认是否已经注册到EntityGeneratorProtocol中"
                );
            }
        } else if ("SoftRecorder".equals(recorder)) {
            generator = EntityGeneratorProtocol.getGenerator(recorder);
            if (generator == null) {
                throw new CodeMessageException(
                        8454657,
                        "无法找到SoftRecorder生成器，请确认是否已经注册到EntityGeneratorProtocol中"
                );
            }
            if (EntityGeneratorProtocol.getGenerator(parameters.getFrame()) == null) {
                throw new CodeMessageException(
                        8454657,
                        "无法找到HardCodecFrame生成器，请确认是否已经注册到EntityGeneratorProtocol中"
                );
            }
        } else {
            throw new CodeMessageException(
                    8454657,
                    "不支持的Recorder类型：" + recorder);
        }

        // Every path that reaches this line has a non-null generator. getSupportAudioType is
        // invoked on it as a static method, and a null result keeps the current audioType.
        if (generator != null) {
            Integer type = (Integer) generator.invokeStaticMethod(
                    "getSupportAudioType",
                    null
            );
            if (type != null) {
                this.audioType = type;
            }
        }

        // Effects additionally require the Timeline and Frame generators, and SoundTouch requires
        // its own generator; these checks leave audioType untouched.
        if (parameters.isUseEffect()) {
            generator = EntityGeneratorProtocol.getGenerator("Timeline");
            if (generator == null) {
                throw new CodeMessageException(
                        8454657,
                        "无法找到Timeline生成器，请确认是否已经注册到EntityGeneratorProtocol中"
                );
            }
            generator = EntityGeneratorProtocol.getGenerator("Frame");
            if (generator == null) {
                throw new CodeMessageException(
                        8454657,
                        "无法找到Frame生成器，请确认是否已经注册到EntityGeneratorProtocol中"
                );
            }
        }

        if (parameters.isUseSoundTouch()) {
            generator = EntityGeneratorProtocol.getGenerator("SoundTouch");
            if (generator == null) {
                throw new CodeMessageException(
                        8454657,
                        "无法找到SoundTouch生成器，请确认是否已经注册到EntityGeneratorProtocol中"
                );
            }
        }
    }

    /**
     * Builds the encoder config from the encoder format, then copies the output size, frame rate
     * and bit rate from the parameters. It must run before createAudio and createVideoRecorder,
     * which both take config.
     */
    protected void createConfig() {
        config = RecorderConfig.createRecorderConfig(parameters.getEncoderFormat());
        config.targetWidth = parameters.getWidth();
        config.targetHeight = parameters.getHeight();
        config.frameRate = parameters.getFrameRate();
        config.videoBitrate = parameters.getBitRate();
    }

    /**
     * The renderer is built with the existing camera and the GL view at the output size, and
     * reports back through CameraRendererListener, so the camera must be created first.
     */
    protected void createCameraRenderer() {
        cameraRenderer = new CameraRenderer(
                camera,
                glSurfaceView,
                new CameraRendererListener(),
                parameters.getWidth(),
                parameters.getHeight()
        );
    }

    /**
     * The last flag requests NV21 preview data only when the input pixel format is 21, matching
     * onPreviewFrame, which forwards NV21 bytes only for that format.
     */
    protected void createCamera() {
        cameraListener = new CameraListener();
        // 输入像素格式为21时使用NV21预览数据
        camera = new CameraController(
                activity,
                cameraListener,
                parameters.getWidth(),
                parameters.getHeight(),
                parameters.getInputPixelFormat() == 21
        );
    }

    /**
     * A failing audio.initialize() is reported but not fatal: audio stays assigned and
     * initialize() still succeeds.
     */
    protected void createAudio() {
        audioListener = new AudioListener();
        audio = new Audio(config, audioListener, audioType);
        try {
            audio.initialize();
        } catch (Exception e) {
            ErrorStruct error = new ErrorStruct();
            if (e instanceof CodeMessageException) {
                error.code = ((CodeMessageException) e).getCode();
            } else {
                error.code = 8454674;
            }
            error.msg = e.getMessage();
            this.sendMessage(0, error);
        }
    }

    /**
     * The cache directory is the same path clearDefaultCache deletes. The sample rate comes from
     * the audio component, or is 0 when audio was skipped, so audio must be created before this
     * runs.
     */
    protected void createVideoRecorder() {
        recorderCallback = new VideoRecorderListener();
        String cacheDir = VideoFileUtil.getExternalFilesDir(
                activity.getApplicationContext()
        ).getAbsolutePath()
                + "/zenvelor_recorder/temp/";
        videoRecorder = new DefaultVideoRecorder(
                parameters,
                cacheDir,
                config,
                0,
                audio == null ? 0 : audio.getAudioInfo().sampleRate,
                recorderCallback
        );
    }

    protected void createOrientationListener() {
        // Snaps the device rotation to the nearest multiple of 90: adding 45 rounds to the nearest
        // quarter, integer division then multiplication snaps it, and % 360 folds 360 back to 0.
        // For example, 44 gives 89/90=0, so 0; 46 gives 1, so 90; 350 gives 395/90=4, so 360 and
        // then 0; the unknown value -1 gives 44/90=0, so 0.
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int rotation) {
                Recorder.this.orientation =
                        (((rotation + 45) / 90) * 90) % 360;
            }
        };
        // When the sensor cannot report orientation, the listener is never enabled and orientation
        // keeps its initial 0.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    /**
     * Posts the unsupported-size error each time the flag is false, including on every preview
     * size confirmation, then returns the flag.
     */
    protected boolean checkSizeSupported() {
        if (!sizeSupported) {
            ErrorStruct error = new ErrorStruct();
            error.code = 8454676;
            error.msg = "该分辨率不支持此编码格式，输出宽高："
                    + parameters.getWidth() + "*" + parameters.getHeight()
                    + "，相机宽高：" + previewWidth + "*" + previewHeight;
            this.sendMessage(0, error);
        }
        return sizeSupported;
    }

    /**
     * Decides whether the recorder type can produce the target size from the current preview. For
     * 90 or 270 degrees the preview dimensions are swapped to match the output orientation.
     * FFmpegRecorder and SoftRecorder accept any even size, SimpleRecorder needs an exact match,
     * and HardRecorder needs an equal width/height ratio. For example, preview 1280x720 at 90
     * becomes 720x1280: target 720x1280 passes every type, while 540x960 passes HardRecorder (both
     * ratios 0.5625) but not SimpleRecorder.
     */
    protected boolean isSizeSupported(
            int targetWidth, /* px */
            int targetHeight, /* px */
            int previewWidth, /* px */
            int previewHeight, /* px */
            int angle /* deg */
    ) {
        if (angle == 90 || angle == 270) {
            int temp = previewWidth;
            previewWidth = previewHeight;
            previewHeight = temp;
        }

        String recorder = this.parameters.getRecorder();
        // Odd target dimensions fail before any type check, so even FFmpegRecorder rejects
        // 721x1280.
        if (targetWidth % 2 != 0 || targetHeight % 2 != 0) {
            return false;
        }

        if ("FFmpegRecorder".equals(recorder)) {
            return true;
        }

        if ("SimpleRecorder".equals(recorder)) {
            if (targetWidth == previewWidth
                    && targetHeight == previewHeight) {
                return true;
            }
        } else if ("HardRecorder".equals(recorder)) {
            // The ratios are compared for exact equality after float division, so 720x1280 and
            // 1080x1920 match because both give 0.5625.
            if ((float)targetWidth / targetHeight == (float)previewWidth / previewHeight) {
                return true;
            }
        } else if ("SoftRecorder".equals(recorder)) {
            return true;
        }

        // Reached for SimpleRecorder or HardRecorder sizes that do not match, and for a type name
        // that checkParameters would have rejected.
        return false;
    }

    /**
     * Only a Recorder that was never initialized gets error 8454675; a released one just returns
     * false, because initialized stays true after release().
     */
    protected boolean checkInitialized() {
        if (!initialized) {
            ErrorStruct error = new ErrorStruct();
            error.code = 8454675;
            error.msg = "Recorder未初始化，请先调用initialize()方法。";
            this.sendMessage(0, error);
            return false;
        }

        return !released;
    }

    /**
     * Takes a Message from the platform pool and queues it on the main-looper handler, then
     * returns at once. obj is left unset for null data, as with onInitialized and the flash
     * events.
     */
    protected void sendMessage(int what, Object data) {
        Message msg = Message.obtain();
        msg.what = what;
        if (data != null) {
            msg.obj = data;
        }
        handler.sendMessage(msg);
    }

    //region MainHandler

    protected static class MainHandler extends MemorySafetyHandler<Recorder> {

        /**
         * Runs on the main looper and turns each message code into one IRecorderListener call,
         * casting obj back to the payload its sender stored. Code 0 carries an ErrorStruct, camera
         * events carry a Boolean facing, most record and clip events carry an Integer clip index,
         * and 513, 769 and 772 carry arrays.
         */
        public MainHandler(Recorder recorder, Looper looper) {
            super(recorder, looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                // The recorder comes from the base class's stored reference; when that yields
                // null, the message is dropped.
                Recorder recorder = mOperatedEntityReference.get();
                if (recorder == null) {
                    return;
                }

                switch (msg.what) {
                    // Every error source in this class builds an ErrorStruct holding the code and
                    // message before posting code 0.
                    case 0 : {
                        if (recorder.listener != null) {
                            ErrorStruct error = (ErrorStruct) msg.obj;
                            recorder.listener.onError(error.code, error.msg);
                        }
                        break;
                    }

                    case 1 : {
                        if (recorder.listener != null) {
                            recorder.listener.onInitialized();
                        }
                        break;
                    }

                    case 2 : {
                        if (recorder.listener != null) {
                            recorder.listener.onReleased();
                        }
                        break;
                    }

                    case 1280: {
                        if (recorder.listener != null) {
                            // The payload may be null, and then onJsonLoaded receives null.
                            JSONObject parameter = msg.obj != null ? (JSONObject) msg.obj : null;
                            recorder.listener.onJsonLoaded(parameter);
                        }
                        break;
                    }

                    //region Camera
                    case 256 :{
                        if (recorder.listener != null) {
                            Boolean front = (Boolean) msg.obj;
                            recorder.listener.onCameraOpened(front);
                        }
                        break;
                    }

                    case 257 : {
                        if (recorder.listener != null) {
                            Boolean front = (Boolean) msg.obj;
                            recorder.listener.onCameraClosed(front);
                        }
                        break;
                    }

                    case 258 : {
                        if (recorder.listener != null) {
                            Boolean front = (Boolean) msg.obj;
                            recorder.listener.onCameraSwitched(front);
                        }
                        break;
                    }

                    case 259 : {
                        if (recorder.listener != null) {
                            recorder.listener.onFlashOpened();
                        }
                        break;
                    }

                    case 260 : {
                        if (recorder.listener != null) {
                            recorder.listener.onFlashClosed();
                        }
                        break;
                    }

                    case 261 : {
                        if (recorder.listener != null) {
                            Boolean front = (Boolean) msg.obj;
                            recorder.listener.onCameraPreviewed(front);
                        }
                        break;
                    }
                    //endregion

                    //region Record
                    case 512 : {
                        if (recorder.listener != null) {
                            Integer clipIndex = (Integer) msg.obj;
                            recorder.listener.onRecordStarted(clipIndex);
                        }
                        break;
                    }

                    case 513 : {
                        if (recorder.listener != null) {
                            Object[] data = (Object[]) msg.obj;
                            // Payload built by VideoRecorderListener.onRecording: {Integer
                            // clipIndex, Long duration}.
                            recorder.listener.onRecording((Integer) data[0], (Long) data[1]);
                        }
                        break;
                    }

                    case 514 : {
                        if (recorder.listener != null) {
                            Integer clipIndex = (Integer) msg.obj;
                            recorder.listener.onRecordStopped(clipIndex);
                        }
                        break;
                    }
                    //endregion

                    //region Clip
                    case 768 : {
                        if (recorder.listener != null) {
                            Integer clipIndex = (Integer) msg.obj;
                            recorder.listener.onClipAdded(clipIndex);
                        }
                        break;
                    }

                    case 769 : {
                        if (recorder.listener != null) {
                            Integer[] index = (Integer[]) msg.obj;
                            // {from, to}, as built by VideoRecorderListener.onClipMoved.
                            recorder.listener.onClipMoved(index[0], index[1]);
                        }
                        break;
                    }

                    case 770 : {
                        if (recorder.listener != null) {
                            Integer clipIndex = (Integer) msg.obj;
                            recorder.listener.onClipDeleted(clipIndex);
                        }
                        break;
                    }

                    case 771 : {
                        if (recorder.listener != null) {
                            Integer clipIndex = (Integer) msg.obj;
                            recorder.listener.onClipStateChanged(clipIndex);
                        }
                        break;
                    }

                    case 772 : {
                        if (recorder.listener != null) {
                            Object[] data = (Object[]) msg.obj;
                            // {Integer what, String message}, as built by
                            // VideoRecorderListener.onClipDataChanged.
                            recorder.listener.onClipDataChanged((Integer) data[0], (String) data[1]);
                        }
                        break;
                    }
                    //endregion

                    //region Composite
                    case 1024 : {
                        if (recorder.listener != null) {
                            recorder.listener.onComposeBegin();
                        }
                        break;
                    }

                    case 1025 : {
                        if (recorder.listener != null) {
                            Integer progress = (Integer) msg.obj;
                            recorder.listener.onComposing(progress);
                        }
                        break;
                    }

                    case 1026 : {
                        if (recorder.listener != null) {
                            String filename = (String) msg.obj;
                            recorder.listener.onComposeFinished(filename);
                        }
                        break;
                    }
                    //endregion
                }
            } catch (Exception e) {
                // A failing cast or a listener exception is caught and printed here, so it does
                // not propagate out of handleMessage.
                e.printStackTrace();
            }
        }
    }

    //endregion

    //region Camera Listener

    protected class CameraListener implements ICameraListener {

        @Override
        public void onCameraOpened(boolean front) {
            // Camera events become messages 256 to 261, so the listener receives them on the main
            // thread; the raw preview frames below bypass the handler.
            sendMessage(256, front);
        }

        @Override
        public void onCameraPreviewed(boolean front) {
            sendMessage(261, front);
        }

        @Override
        public void onCameraClosed(boolean front) {
            sendMessage(257, front);
        }

        @Override
        public void onCameraSwitched(boolean front) {
            sendMessage(258, front);
        }

        @Override
        public void onFlashOpened() {
            sendMessage(259, null);
        }

        @Override
        public void onFlashClosed() {
            sendMessage(260, null);
        }

        @Override
        public void onError(int code, String message) {
            // Camera errors keep the camera's own code and message.
            ErrorStruct error = new ErrorStruct();
            error.code = code;
            error.msg = message;
            sendMessage(0, error);
        }

        @Override
        public void onPreviewFrame(
                byte[] nv21,
                int width,
                int height,
                int angle,
                boolean frontCamera
        ) {
            // Called for each preview frame and forwarded at once, not through the handler. Only
            // the NV21 input path (format 21) writes these bytes; the texture path goes through
            // CameraRendererListener.onRendering instead.
            if (videoRecorder != null
                    && parameters.getInputPixelFormat() == 21) {
                videoRecorder.writePreviewFrame(nv21, width, height, angle, frontCamera);
            }
        }

        @Override
        public void onPreviewSizeConfirmed(int width, int height, int angle) {
            // The size is stored first, because isSizeSupported and the error text below read
            // these fields.
            previewWidth = width;
            previewHeight = height;

            // Re-enables the renderer that switchCamera disabled, requests a frame, and gives the
            // renderer the size, rotation and current facing.
            if (cameraRenderer != null) {
                cameraRenderer.setEnable(true);
                glSurfaceView.requestRender();
                cameraRenderer.setImageSize(
                        width,
                        height,
                        angle,
                        camera.isCameraFront()
                );
            }
            if (videoRecorder != null) {
                videoRecorder.setPreviewSize(width, height);
            }

            // Support is recomputed on every confirmation, so a camera switch that changes the
            // preview size can enable or block startRecord. An unsupported result is posted to the
            // listener immediately.
            sizeSupported = isSizeSupported(
                    parameters.getWidth(),
                    parameters.getHeight(),
                    previewWidth,
                    previewHeight,
                    angle
            );
            checkSizeSupported();
        }

        @Override
        public void onTakenPhoto(byte[] data, int rotation) {
            // NOP
        }

        @Override
        public void onCameraPreOpen() {
            // NOP
        }

        @Override
        public void onGetCameraOptimalSize(int width, int height) {
            // NOP
        }
    }

    //endregion

    //region AudioListener

    protected class AudioListener implements IAudioListener {

        @Override
        public void onAudioOutput(short[] pcm, int readSize) {
            // Only the overload matching audioType writes data: short PCM when it is 1, byte PCM
            // when it is 16. With any other value, both overloads drop the samples.
            if (videoRecorder != null
                    && 1 == audioType) {
                videoRecorder.writeShortAudio(readSize, pcm);
            }
        }

        @Override
        public void onAudioOutput(byte[] pcm, int readSize) {
            if (videoRecorder != null
                    && 16 == audioType) {
                videoRecorder.writeByteAudio(readSize, pcm);
            }
        }

        @Override
        public void onAudioError(int code, String message) {
            ErrorStruct error = new ErrorStruct();
            error.code = code;
            error.msg = message;
            sendMessage(0, error);
        }
    }

    //endregion

    //region CameraRenderer Listener

    protected class CameraRendererListener implements CameraRenderer.ICameraRendererListener {

        @Override
        public void onRendering(int textureId, TextureBundle bundle) {
            // Texture input path: when the input pixel format is 43, each rendered texture and its
            // bundle go to the video recorder, on whatever thread the renderer calls from.
            if (videoRecorder != null
                    && parameters.getInputPixelFormat() == 43) {
                videoRecorder.writeTexture(textureId, bundle);
            }
        }

        @Override
        public void onJsonLoaded(JSONObject parameters) {
            // The parsed preset goes through message 1280, so onJsonLoaded runs on the main
            // thread.
            sendMessage(1280, parameters);
        }

        @Override
        public void onError(int code, String message) {
            ErrorStruct error = new ErrorStruct();
            error.code = code;
            error.msg = message;
            sendMessage(0, error);
        }
    }

    //endregion

    //region RecordListener

    protected class VideoRecorderListener implements VideoRecordListener {

        @Override
        public void onRecordStarted(int clipIndex) {
            // Record, clip and compose events are forwarded as messages 512–514, 768–772 and
            // 1024–1026; int arguments are autoboxed into the Integer payloads that MainHandler
            // casts back.
            sendMessage(512, clipIndex);
        }

        @Override
        public void onRecordingFrame(BaseFrame frame) {
            // Frames go to the listener directly on the video recorder's calling thread, not
            // through the handler.
            if (listener != null) {
                listener.onRecordingFrame(frame);
            }
        }

        @Override
        public void onRecording(int clipIndex, long duration) {
            // 超过最大录制时长则停止
            if ((int) getRecordLength() >= maxLength) {
                // Once the summed clip durations reach maxLength, recording is stopped from inside
                // this callback; the total is cast to int before the comparison. For example, with
                // maxLength 15000, clips totalling 15020 stop here, and the progress message below
                // is still posted afterwards.
                stopRecord();
            }

            // Progress payload {Integer clipIndex, Long duration}, the layout that case 513
            // unpacks.
            Object[] data = new Object[2];
            data[0] = new Integer(clipIndex);
            data[1] = new Long(duration);
            sendMessage(513, data);
        }

        @Override
        public void onRecordStopped(int clipIndex) {
            sendMessage(514, clipIndex);
        }

        @Override
        public void onClipAdded(int clipIndex) {
            sendMessage(768, clipIndex);
        }

        @Override
        public void onClipMoved(int from, int to) {
            // Stored as {from, to} in that order and read back as index[0] and index[1] by case
            // 769.
            Integer[] index = new Integer[2];
            index[0] = from;
            index[1] = to;
            sendMessage(769, index);
        }

        @Override
        public void onClipDeleted(int clipIndex) {
            sendMessage(770, clipIndex);
        }

        @Override
        public void onClipStateChanged(int clipIndex) {
            sendMessage(771, clipIndex);
        }

        @Override
        public void onClipDataChanged(int what, String message) {
            Object[] data = new Object[2];
            // Layout {Integer what, String message}, read back by case 772.
            data[0] = new Integer(what);
            data[1] = message;
            sendMessage(772, data);
        }

        @Override
        public void onComposeBegin() {
            sendMessage(1024, null);
        }

        @Override
        public void onComposing(int progress) {
            // progress is autoboxed to the Integer that case 1025 casts back.
            sendMessage(1025, progress);
        }

        @Override
        public void onComposeFinished(String filename) {
            sendMessage(1026, filename);
        }

        @Override
        public void onError(int code, String message) {
            ErrorStruct error = new ErrorStruct();
            error.code = code;
            error.msg = message;
            sendMessage(0, error);
        }

    }

    //endregion
}
