package car.wuba.saas.media.recorder.contract;

import android.app.Activity;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.media.recorder.view.ui.CircleProgressView;

import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.recorder.RecorderParameters;

import org.json.JSONObject;

/**
 * View contract of the older recorder, which records up to three clips of getDuration() seconds
 * and composes them into one video; the recording's events come as the recorder listener's.
 */
public interface RecorderView extends BaseView {
    Activity getActivity();

    CustomGLSurfaceView getSurfaceView();

    RecorderParameters getRecorderParameters();

    CircleProgressView getProgressView();

    /** Folder the clips and the composed video are kept in, ending with a separator. */
    String getOutputDir();

    String getResultUrl();

    int getClipCount();

    int getDuration();

    boolean isRecording();

    boolean isFirstRecord();

    void setFirstRecord(boolean firstRecord);

    void confirmDiscard();

    void confirmDeleteLastClip();

    void confirmDiscardAll();

    void toggleFlash();

    void onWorkingChanged(boolean working);

    void onCameraOpened(boolean success);

    void onCameraPreviewed(boolean success);

    void onCameraSwitched(boolean success);

    void onCameraClosed(boolean success);

    void onError(int error, String message);

    void onRecordStart(int index);

    void onRecording(int index, long durationMs);

    void onRecordEnd(int index);

    void onTimeChanged(int index, int timeMs);

    void onClipAdded(int index);

    void onClipDeleted(int index);

    void onJsonLoaded(JSONObject jsonObject);

    void onComposeBegin();

    void onComposing(int progress);

    /** @param result the composed video as JSON, its file under "out_path" */
    void onComposeFinished(String result);
}
