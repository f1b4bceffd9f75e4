package car.wuba.saas.media.recorder.presenter;

import android.hardware.Camera;
import android.media.MediaRecorder;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.recorder.contract.RecorderView2;

import com.dortefen.wblog.WLog;
import com.zenvelor.recorder.RecorderParameters;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Drives the camera for the recorder screen: the preview on the screen's surface, the flash, a
 * photo, and a recording into the screen's output folder, handed back as JSON with "out_path".
 */
public class RecorderController extends BasePresenter<RecorderView2> {
    private static final String TAG = "RecorderController";

    private Camera camera;
    private MediaRecorder mediaRecorder;
    private File recordingFile;
    private boolean flashOn;

    public interface PhotoCallback {
        void onPhotoTaken(File photo);
    }

    public boolean isCameraOpen() {
        return camera != null;
    }

    public boolean isRecording() {
        return mediaRecorder != null;
    }

    public boolean openCamera() {
        RecorderView2 view = getView();
        if (view == null) {
            return false;
        }
        if (camera != null) {
            return true;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return false;
            }
            camera.setPreviewDisplay(view.getCameraPreview().getHolder());
            camera.startPreview();
            return true;
        } catch (IOException | RuntimeException e) {
            WLog.e(TAG, "openCamera " + e);
            closeCamera();
            return false;
        }
    }

    public void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        flashOn = false;
    }

    /**
     * Turns the flash on when off and off when on; false when there is no camera.
     */
    public boolean switchFlash() {
        if (camera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            WLog.e(TAG, "switchFlash " + e);
            return false;
        }
        flashOn = !flashOn;
        return true;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    public void takePhoto(final PhotoCallback callback) {
        final RecorderView2 view = getView();
        if (view == null || camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera taken) {
                File photo = new File(view.getOutputDir(), "photo_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(photo)) {
                    out.write(data);
                } catch (IOException e) {
                    WLog.e(TAG, "takePhoto " + e);
                    return;
                }
                closeCamera();
                callback.onPhotoTaken(photo);
            }
        });
    }

    public boolean startRecord() {
        RecorderView2 view = getView();
        if (view == null || mediaRecorder != null || !openCamera()) {
            return false;
        }
        RecorderParameters parameters = view.getRecorderParameters();
        recordingFile = new File(view.getOutputDir(), "record_" + System.currentTimeMillis() + ".mp4");
        mediaRecorder = new MediaRecorder();
        try {
            camera.unlock();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoSize(parameters.getWidth(), parameters.getHeight());
            mediaRecorder.setVideoFrameRate(parameters.getFrameRate());
            mediaRecorder.setVideoEncodingBitRate(parameters.getBitRate());
            mediaRecorder.setMaxDuration((int) view.getMaxRecordTime());
            mediaRecorder.setOutputFile(recordingFile.getAbsolutePath());
            mediaRecorder.setPreviewDisplay(view.getCameraPreview().getHolder().getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
            return true;
        } catch (IOException | RuntimeException e) {
            WLog.e(TAG, "startRecord " + e);
            releaseRecorder();
            return false;
        }
    }

    /**
     * Ends the recording. A kept one goes to the screen as its result; one not kept is deleted.
     *
     * @return whether a recording was handed to the screen
     */
    public boolean stopRecord(boolean keep) {
        if (mediaRecorder == null) {
            return false;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any frame was written: there is nothing to keep.
            keep = false;
        }
        releaseRecorder();
        RecorderView2 view = getView();
        if (!keep || view == null) {
            recordingFile.delete();
            return false;
        }
        closeCamera();
        view.onComposeBegin();
        JSONObject result = new JSONObject();
        try {
            result.put("out_path", recordingFile.getAbsolutePath());
        } catch (JSONException e) {
            WLog.e(TAG, "stopRecord " + e);
        }
        view.onRecordComplete(result.toString());
        return true;
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            camera.lock();
        }
    }

    public void onDestroy() {
        stopRecord(false);
        closeCamera();
        detachView();
    }
}
