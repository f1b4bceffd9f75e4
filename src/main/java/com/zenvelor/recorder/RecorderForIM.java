/*
 * Wraps a camera controller and a clip-based video recorder behind one facade that an Activity
 * drives through calls returning booleans. initialize() checks that the needed generators are
 * registered. It then builds the encoder config, the camera, the recorder and a device-orientation
 * tracker, in that order. Every camera and recording call first passes isReady(), so it returns
 * false, -1 or null before initialization and after release(). Two inner listeners relay selected
 * camera and recorder events to the caller's IRecorderListener. The rounded orientation is shared
 * state: the tracker writes it, and startRecord and the photo callback read it.
 */
package com.zenvelor.recorder;

import android.app.Activity;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.SurfaceView;

import com.zenvelor.capture.CameraController;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.ICamera;
import com.zenvelor.core.ICameraListener;
import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.other.ReadOnlyList;
import com.zenvelor.core.recorder.BaseFrame;
import com.zenvelor.core.struct.ErrorStruct;
import com.zenvelor.core.struct.RecorderConfig;
import com.zenvelor.core.util.VideoFileUtil;
import com.zenvelor.recorder.video.Clip;
import com.zenvelor.recorder.video.DefaultVideoRecorder;
import com.zenvelor.recorder.video.VideoRecordListener;
import com.zenvelor.recorder.video.VideoRecorder;

public class RecorderForIM {

    private static final String TAG = "RecorderForIM";

    /**
     * The lifecycle runs one way: initialize() sets initialized once and release() sets released.
     * A released instance can never be initialized again.
     */
    protected boolean initialized = false;
    protected boolean released = false;

    protected Activity activity;
    protected SurfaceView surfaceView;

    protected RecorderParameters parameters;
    protected RecorderConfig config;
    /**
     * Device orientation rounded to a multiple of 90 by the orientation listener. It stays 0 until
     * the first event arrives.
     */
    protected int orientation;
    protected IRecorderListener recordListener;
    protected VideoRecordListener recorderListener;
    protected int mode;

    protected ICameraListener cameraListener;
    protected ICamera camera;
    protected VideoRecorder recorder;
    protected OrientationEventListener orientationListener;

    public RecorderForIM(Activity activity, SurfaceView surfaceView, RecorderParameters parameters, int mode, IRecorderListener recordListener) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.parameters = parameters;
        this.mode = mode;
        this.recordListener = recordListener;
    }

    /**
     * Ready means initialize() succeeded and release() has not run. An uninitialized instance gets
     * false, just as a released one does.
     */
    protected boolean isReady() {
        if (!initialized) {
            ErrorStruct error = new ErrorStruct();
            error.code = RecorderErrorConstant.ERROR_CODE_INIT_RELEASE_ERROR;
            error.msg = "Recorder未初始化，请先调用initialize()方法。";
            return false;
        }
        return !released;
    }

    public boolean openCamera(boolean front) {
        if (!isReady()) {
            return false;
        }
        return camera.openCamera(front);
    }

    public boolean closeCamera() {
        if (!isReady()) {
            return false;
        }
        return camera.closeCamera();
    }

    public boolean switchCamera() {
        if (!isReady()) {
            return false;
        }
        return camera.switchCamera();
    }

    public boolean takePhoto() {
        if (!isReady()) {
            return false;
        }
        return camera.takePhoto();
    }

    /**
     * Checks only that a camera exists, not isReady(), so it answers false before initialize() and
     * after release().
     */
    public boolean isFrontCamera() {
        if (camera != null)
            return camera.isCameraFront();
        return false;
    }

    public boolean focus(float x, float y) {
        if (!isReady()) {
            return false;
        }
        return camera.focus(x, y);
    }

    /**
     * -1 means not ready; any other value comes straight from the recorder.
     */
    public int getRecordState() {
        if (!isReady()) {
            return -1;
        }
        return recorder.getRecordState();
    }

    /**
     * Any exception from the recorder is caught here, so callers only ever see true or false.
     */
    public boolean stopRecord(boolean stop) {
        if (!isReady()) {
            return false;
        }
        try {
            recorder.stopRecord(stop);
            return true;
        } catch (Exception e) {
            ErrorStruct error = new ErrorStruct();
            if (e instanceof CodeMessageException) {
                error.code = ((CodeMessageException) e).getCode();
            } else {
                error.code = RecorderErrorConstant.ERROR_CODE_STOP_RECORD_ERROR;
            }
            error.msg = e.getMessage();
            return false;
        }
    }

    /**
     * On failure, recordListener.onError is called. It gets the exception's own code when the
     * exception is a CodeMessageException, otherwise the generic compose error code.
     */
    public boolean compose(String outPath) {
        if (!isReady()) {
            return false;
        }
        try {
            recorder.compose(outPath);
            return true;
        } catch (Exception e) {
            ErrorStruct error = new ErrorStruct();
            if (e instanceof CodeMessageException) {
                error.code = ((CodeMessageException) e).getCode();
            } else {
                error.code = RecorderErrorConstant.ERROR_CODE_COMPOSE_CLIP_ERROR;
            }
            error.msg = e.getMessage();
            recordListener.onError(error.code, error.msg);
            return false;
        }
    }

    /**
     * A second call returns at once. The orientation listener is disabled first so it stops
     * writing orientation; then the camera and the recorder are released and dropped.
     */
    public void release() {
        if (released) {
            return;
        }

        if (orientationListener != null) {
            orientationListener.disable();
        }

        if (camera != null) {
            camera.release();
            camera = null;
        }
        cameraListener = null;

        // A failing recorder release is swallowed, so the activity and view references are still
        // cleared and released is still set.
        if (recorder != null) {
            try {
                recorder.release();
            } catch (Exception e) {
                ErrorStruct error = new ErrorStruct();
                if (e instanceof CodeMessageException) {
                    error.code = ((CodeMessageException) e).getCode();
                } else {
                    error.code = RecorderErrorConstant.ERROR_CODE_RELEASE_ERROR;
                }
                error.msg = e.getMessage();
            }
            recorder = null;
        }

        activity = null;
        surfaceView = null;

        // Set last; from here on, both isReady() and initialize() refuse.
        released = true;
    }

    /**
     * Returns false if already initialized, already released, or a required generator is missing.
     * The generator check runs first, so nothing is created when it fails.
     */
    public boolean initialize() {
        if (initialized || released) {
            return false;
        }

        try {
            checkGenerators();
        } catch (Exception e) {
            ErrorStruct error = new ErrorStruct();
            if (e instanceof CodeMessageException) {
                error.code = ((CodeMessageException) e).getCode();
            } else {
                error.code = RecorderErrorConstant.ERROR_CODE_INIT_ERROR;
            }
            error.msg = e.getMessage();
            return false;
        }

        // The config must exist before createRecorder passes it to DefaultVideoRecorder. The
        // camera is created before the hook and the recorder, so onCustomSetup already sees a
        // camera.
        createConfig();
        createCamera();
        // The hook runs for every recorder type except SimpleRecorder.
        if (!"SimpleRecorder".equals(parameters.getRecorder())) {
            onCustomSetup();
        }
        createRecorder();
        setupOrientationListener();

        initialized = true;
        return true;
    }

    /**
     * Only FFmpegRecorder and SimpleRecorder are accepted, and FFmpegRecorder also needs the
     * default Frame generator. Any other name, null included, throws a parameters-error
     * CodeMessageException. Effects also require Timeline and Frame generators, and sound touch
     * requires a SoundTouch generator.
     */
    protected void checkGenerators() throws Exception {
        String recorder = parameters.getRecorder();
        if (RecorderParameters.DEFAULT_RECORDER.equals(recorder)) {
            if (EntityGeneratorProtocol.getGenerator(recorder) == null) {
                throw new CodeMessageException(RecorderErrorConstant.ERROR_CODE_PARAMETERS_ERROR,
                        "无法找到FFmpegRecorder生成器，请确认是否已经注册到EntityGeneratorProtocol中");
            }
            if (EntityGeneratorProtocol.getGenerator(RecorderParameters.DEFAULT_FRAME) == null) {
                throw new CodeMessageException(RecorderErrorConstant.ERROR_CODE_PARAMETERS_ERROR,
                        "无法找到Frame生成器，请确认是否已经注册到EntityGeneratorProtocol中");
            }
        } else if ("SimpleRecorder".equals(recorder)) {
            if (EntityGeneratorProtocol.getGenerator(recorder) == null) {
                throw new CodeMessageException(RecorderErrorConstant.ERROR_CODE_PARAMETERS_ERROR,
                        "无法找到SimpleRecorder生成器，请确认是否已经注册到EntityGeneratorProtocol中");
            }
        } else {
            throw new CodeMessageException(RecorderErrorConstant.ERROR_CODE_PARAMETERS_ERROR,
                    "不支持的Recorder类型：" + recorder);
        }

        if (parameters.isUseEffect()) {
            if (EntityGeneratorProtocol.getGenerator("Timeline") == null) {
                throw new CodeMessageException(RecorderErrorConstant.ERROR_CODE_PARAMETERS_ERROR,
                        "无法找到Timeline生成器，请确认是否已经注册到EntityGeneratorProtocol中");
            }
            if (EntityGeneratorProtocol.getGenerator("Frame") == null) {
                throw new CodeMessageException(RecorderErrorConstant.ERROR_CODE_PARAMETERS_ERROR,
                        "无法找到Frame生成器，请确认是否已经注册到EntityGeneratorProtocol中");
            }
        }

        if (parameters.isUseSoundTouch()) {
            if (EntityGeneratorProtocol.getGenerator("SoundTouch") == null) {
                throw new CodeMessageException(RecorderErrorConstant.ERROR_CODE_PARAMETERS_ERROR,
                        "无法找到SoundTouch生成器，请确认是否已经注册到EntityGeneratorProtocol中");
            }
        }
    }

    /**
     * Starts from the MPEG-4 high preset and overrides only size, frame rate and bitrate. Every
     * other encoder setting keeps the preset's value.
     */
    protected void createConfig() {
        config = RecorderConfig.createMPEG4HighConfig();
        config.targetWidth = parameters.getWidth();
        config.targetHeight = parameters.getHeight();
        config.frameRate = parameters.getFrameRate();
        config.videoBitrate = parameters.getBitRate();
    }

    protected void createCamera() {
        cameraListener = new CameraListener();
        // The camera is asked for the same width and height as the output video.
        camera = new CameraController(activity, cameraListener, parameters.getWidth(), parameters.getHeight(), false);
    }

    protected void createRecorder() {
        recorderListener = new VideoRecorderListener();

        // Temporary clip files live under the app's external files dir, e.g.
        // ".../files/zenvelor_recorder/temp".
        String workPath = VideoFileUtil.getExternalFilesDir(activity.getApplicationContext()).getAbsolutePath() + "/zenvelor_recorder/temp";
        // Reads activity, so this only works before release() clears it.
        recorder = new DefaultVideoRecorder(parameters, workPath, config, mode, 0, recorderListener);
    }

    protected void setupOrientationListener() {
        // Example: 300 gives (345 / 90) * 90 = 270. 330 gives 360, which % 360 wraps to 0. The
        // platform's unknown value, -1, gives 44 / 90 = 0.
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                // 取整到最接近的 90 度
                RecorderForIM.this.orientation = (((orientation + 45) / 90 * 90) % 360);
            }
        };
        // Without an orientation sensor the listener is never enabled, and orientation stays 0.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    /**
     * Empty hook for subclasses, called from initialize() between camera and recorder creation
     * unless the recorder is SimpleRecorder.
     */
    protected void onCustomSetup() {
    }

    public boolean startRecord() {
        if (!isReady()) {
            return false;
        }
        Log.d("ailey-l", "startRecord mCurrentOrient=" + orientation);
        try {
            // The cast relies on createCamera() having built a CameraController, so an override of
            // createCamera must keep that type. The camera handle, preview degree and facing go to
            // the recorder on every start, before recording begins with the current rounded
            // orientation.
            recorder.setCamera(((CameraController) camera).getCamera(), camera.getPreviewDegree(), camera.isCameraFront());
            recorder.startRecord(orientation);
            return true;
        } catch (Exception e) {
            ErrorStruct error = new ErrorStruct();
            if (e instanceof CodeMessageException) {
                error.code = ((CodeMessageException) e).getCode();
            } else {
                error.code = RecorderErrorConstant.ERROR_CODE_START_RECORD_ERROR;
            }
            error.msg = e.getMessage();
            return false;
        }
    }

    /**
     * Bypasses isReady(): it works as soon as a recorder exists and does nothing after release().
     * Recorder exceptions propagate to the caller.
     */
    public void deleteClip() throws Exception {
        if (recorder != null) {
            recorder.deleteClip();
        }
    }

    /**
     * Returns null when not ready, so callers must null-check.
     */
    public ReadOnlyList<Clip> getClips() {
        if (!isReady()) {
            return null;
        }
        return recorder.getClips();
    }

    public Clip getClip(int index) {
        if (!isReady()) {
            return null;
        }
        return recorder.getClip(index);
    }

    /**
     * Turns camera callbacks into IRecorderListener calls, reading the outer instance's camera,
     * surfaceView and orientation.
     */
    protected class CameraListener implements ICameraListener {

        @Override
        public void onCameraPreOpen() {
            // Attaches the preview surface before the camera opens. This needs surfaceView, which
            // release() clears.
            camera.setSurfaceHolder(surfaceView.getHolder());
        }

        @Override
        public void onCameraOpened(boolean isFront) {
            // Only logged; the facing flag does not reach recordListener.onCameraOpened.
            Log.d("ailey-l", "onCameraOpened isFront=" + isFront);
        }

        @Override
        public void onCameraPreviewed(boolean success) {
            recordListener.onCameraPreviewed(success);
        }

        @Override
        public void onCameraClosed(boolean success) {
            recordListener.onCameraClosed(success);
        }

        @Override
        public void onCameraSwitched(boolean success) {
            recordListener.onCameraSwitched(success);
        }

        @Override
        public void onFlashOpened() {
            recordListener.onFlashOpened();
        }

        @Override
        public void onFlashClosed() {
            recordListener.onFlashClosed();
        }

        @Override
        public void onError(int code, String msg) {
            ErrorStruct error = new ErrorStruct();
            error.code = code;
            error.msg = msg;
            recordListener.onError(code, msg);
        }

        @Override
        public void onTakenPhoto(byte[] data, int cameraDegree) {
            // The third argument is the rounded device orientation at the moment the photo
            // arrives, not a camera value.
            recordListener.onTakenPhoto(data, cameraDegree, orientation);
        }

        @Override
        public void onGetCameraOptimalSize(int cameraWidth, int cameraHeight) {
        }

        @Override
        public void onPreviewSizeConfirmed(int width, int height, int degree) {

        }

        @Override
        public void onPreviewFrame(byte[] data, int w, int h, int degree, boolean isCameraFront) {

        }
    }

    /**
     * Relays recorder events. Only stop, clip state, compose finish, clip data and error events
     * reach recordListener.
     */
    protected class VideoRecorderListener implements VideoRecordListener {

        @Override
        public void onRecordStarted(int index) {
        }

        @Override
        public void onRecordStopped(int index) {
            recordListener.onRecordStopped(index);
        }

        @Override
        public void onRecording(int index, long recordedDuration) {

        }

        @Override
        public void onClipStateChanged(int index) {
            // Forwards only when the clip at index exists and its state equals 3; every other
            // state change is dropped.
            Clip clip = recorder.getClip(index);
            if (clip != null) {
                if (clip.getState() == 3) {
                    recordListener.onClipStateChanged(index);
                }
            }
        }

        @Override
        public void onClipAdded(int index) {

        }

        @Override
        public void onClipDeleted(int index) {

        }

        @Override
        public void onClipMoved(int fromIndex, int toIndex) {

        }

        @Override
        public void onRecordingFrame(BaseFrame frame) {
        }

        @Override
        public void onComposeBegin() {
        }

        @Override
        public void onComposing(int progress) {
        }

        @Override
        public void onComposeFinished(String filePath) {
            Log.d("ailey-l", "onComposeFinished" + filePath);

            recordListener.onComposeFinished(filePath);
        }

        @Override
        public void onClipDataChanged(int index, String clipData) {
            // The recorder's clipData string arrives in the taskId parameter of
            // IRecorderListener.onClipDataChanged.
            recordListener.onClipDataChanged(index, clipData);
        }

        @Override
        public void onError(int code, String msg) {
            ErrorStruct info = new ErrorStruct();
            info.code = code;
            info.msg = msg;
            recordListener.onError(code, msg);
        }
    }
}
