package car.wuba.saas.media.recorder.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.R;
import car.wuba.saas.media.recorder.contract.RecorderView;
import car.wuba.saas.media.recorder.view.activity.MediaPlayerActivity;
import car.wuba.saas.media.video.view.activity.MediaLocalSelectorActivity;

import com.dortefen.wblog.WLog;
import com.zenvelor.recorder.RecorderParameters;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The older recorder's flow: the circle records a clip of the view's duration (up to MAX_CLIPS),
 * modify drops the last clip, verify (or the circle after the last clip) joins the clips into one
 * video in the output folder, and the circle on the shown result hands it back to the caller:
 * "TYPE" 0, its file under {@link MediaLocalSelectorActivity#VIDEO_RESULT_KEY}.
 */
public class RecorderPresenter extends BasePresenter<RecorderView> {
    private static final String TAG = "RecorderPresenter";
    static final int PERMISSION_REQUEST_CODE = 1002;
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    static final int MAX_CLIPS = 3;

    private final List<File> clips = new ArrayList<>();
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private File recordingFile;
    private boolean flashOn;

    private final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.recorder_back) {
                getView().confirmDiscard();
            } else if (id == R.id.recorder_flash) {
                if (switchFlash()) {
                    getView().toggleFlash();
                }
            } else if (id == R.id.recorder_modify) {
                getView().confirmDeleteLastClip();
            } else if (id == R.id.recorder_verify) {
                compose();
            } else if (id == R.id.recorder_preview_img) {
                MediaPlayerActivity.launch(getView().getActivity(), getView().getResultUrl());
            } else if (id == R.id.recorder_preview_delete) {
                getView().confirmDiscardAll();
            } else if (id == R.id.m_circle_process) {
                String result = getView().getResultUrl();
                if (!TextUtils.isEmpty(result) && new File(result).exists()) {
                    handBack(result);
                } else if (clips.size() >= MAX_CLIPS) {
                    compose();
                } else if (!getView().isRecording()) {
                    startClip();
                }
            }
        }
    };

    public View.OnClickListener getListener() {
        return listener;
    }

    /** Ready when the output folder can be had. */
    public boolean isReady() {
        File dir = new File(getView().getOutputDir());
        return dir.isDirectory() || dir.mkdirs();
    }

    public void onCreate() {
        if (!hasPermissions()) {
            ActivityCompat.requestPermissions(getView().getActivity(), PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    }

    public void onResume() {
        if (hasPermissions()) {
            openCamera();
        }
    }

    public void onPause() {
        resetCapture();
        closeCamera();
    }

    /** Without the camera or the microphone the recorder closes. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                getView().getActivity().finish();
                return;
            }
        }
        openCamera();
    }

    private boolean hasPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(getView().getActivity(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private boolean openCamera() {
        if (camera != null) {
            return true;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                getView().onCameraOpened(false);
                return false;
            }
            camera.setPreviewDisplay(getView().getSurfaceView().getHolder());
            camera.startPreview();
            getView().onCameraOpened(true);
            return true;
        } catch (IOException | RuntimeException e) {
            WLog.e(TAG, "openCamera " + e);
            closeCamera();
            getView().onCameraOpened(false);
            return false;
        }
    }

    private void closeCamera() {
        releaseRecorder();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            getView().onCameraClosed(true);
        }
        flashOn = false;
    }

    private boolean switchFlash() {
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

    private void startClip() {
        RecorderView view = getView();
        if (mediaRecorder != null || !openCamera()) {
            return;
        }
        if (view.isFirstRecord()) {
            view.setFirstRecord(false);
        }
        RecorderParameters parameters = view.getRecorderParameters();
        recordingFile = new File(view.getOutputDir(), "clip_" + System.currentTimeMillis() + ".mp4");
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
            mediaRecorder.setOutputFile(recordingFile.getAbsolutePath());
            mediaRecorder.setPreviewDisplay(view.getSurfaceView().getHolder().getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            WLog.e(TAG, "startClip " + e);
            releaseRecorder();
            view.onError(-1, e.toString());
            return;
        }
        view.onRecordStart(clips.size());
        view.getProgressView().start();
    }

    /** Ends the clip being recorded and keeps it. */
    public void resetCapture() {
        if (mediaRecorder == null) {
            return;
        }
        boolean kept = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any frame was written: there is nothing to keep.
            kept = false;
        }
        releaseRecorder();
        int index = clips.size();
        if (kept) {
            clips.add(recordingFile);
            getView().onClipAdded(index);
        } else {
            recordingFile.delete();
        }
        getView().onRecordEnd(index);
    }

    public void deleteLastClip() {
        if (clips.isEmpty()) {
            return;
        }
        int index = clips.size() - 1;
        clips.remove(index).delete();
        getView().onClipDeleted(index);
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
    }

    private void compose() {
        if (clips.isEmpty()) {
            return;
        }
        final RecorderView view = getView();
        final List<File> parts = new ArrayList<>(clips);
        final File out = new File(view.getOutputDir(), "compose_" + System.currentTimeMillis() + ".mp4");
        final Handler main = new Handler(Looper.getMainLooper());
        view.onComposeBegin();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    join(parts, out);
                    result = new JSONObject().put("out_path", out.getAbsolutePath()).toString();
                } catch (Exception e) {
                    WLog.e(TAG, "compose " + e);
                }
                final String composed = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAttached()) {
                            return;
                        }
                        if (composed != null) {
                            view.onComposeFinished(composed);
                        } else {
                            ((BaseActivity) view.getActivity()).setOnBusy(false);
                            view.onError(-1, "compose failed");
                        }
                    }
                });
            }
        }).start();
    }

    /** Writes the clips' video and audio one after another into one MP4. */
    static void join(List<File> parts, File out) throws IOException {
        MediaMuxer muxer = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        List<String> kinds = new ArrayList<>();
        List<Integer> tracks = new ArrayList<>();
        MediaExtractor first = new MediaExtractor();
        first.setDataSource(parts.get(0).getAbsolutePath());
        for (int i = 0; i < first.getTrackCount(); i++) {
            MediaFormat format = first.getTrackFormat(i);
            kinds.add(format.getString(MediaFormat.KEY_MIME).split("/")[0]);
            tracks.add(muxer.addTrack(format));
        }
        first.release();
        muxer.start();
        ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long offsetUs = 0;
        for (File part : parts) {
            long lengthUs = 0;
            for (int k = 0; k < kinds.size(); k++) {
                MediaExtractor extractor = new MediaExtractor();
                extractor.setDataSource(part.getAbsolutePath());
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith(kinds.get(k) + "/")) {
                        extractor.selectTrack(i);
                        break;
                    }
                }
                while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                    info.offset = 0;
                    info.presentationTimeUs = offsetUs + extractor.getSampleTime();
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(tracks.get(k), buffer, info);
                    lengthUs = Math.max(lengthUs, extractor.getSampleTime());
                    extractor.advance();
                }
                extractor.release();
            }
            offsetUs += lengthUs + 1;
        }
        muxer.stop();
        muxer.release();
    }

    private void handBack(String result) {
        Activity activity = getView().getActivity();
        Intent data = new Intent();
        data.putExtra("TYPE", 0);
        data.putExtra(MediaLocalSelectorActivity.VIDEO_RESULT_KEY, result);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public void onDestroy() {
        if (mediaRecorder != null) {
            resetCapture();
        }
        closeCamera();
    }
}
