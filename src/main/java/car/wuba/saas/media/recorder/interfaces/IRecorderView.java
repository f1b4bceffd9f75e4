/*
 * View contract for a recorder that records in clips. It exposes the Activity, recorder
 * parameters, GL preview surface, save path, progress view and several dialogs. It receives
 * callbacks for camera open, preview, switch and close, for clip add, delete and state changes,
 * for recording start, stop and progress, and for flash, composing and errors.
 */
package car.wuba.saas.media.recorder.interfaces;

import android.app.Activity;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.media.recorder.view.ui.CircleProgressView;

import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.recorder.RecorderParameters;

import org.json.JSONObject;

public interface IRecorderView extends BaseView {
    public Activity getActivity();

    public RecorderParameters getRecorderParameters();

    public CustomGLSurfaceView getPreview();

    public String getSavePath();
    public int getNum();

    public int getDuration();
    public CircleProgressView getProgress();
    /**
     * 显示返回录制界面的dialog
     */
    public void showBackDialog();

    public void flashClick();
    public void showDeleteDialog();

    public void showGiveUpDialog();

    public String getResultUrl();

    /**
     * 当前是否是刚进入录制界面
     */
    public boolean isFirstRecorder();


    void onJsonLoaded(JSONObject json);

    /**
     * Each camera callback reports its outcome as a boolean instead of throwing.
     */
    void onCameraOpened(boolean success);

    void onCameraPreviewed(boolean success);

    void onCameraSwitched(boolean success);

    void onCameraClosed(boolean success);

    void onClipAdded(int index);

    void onClipDeleted(int index);

    /**
     * Both the state and the clip index arrive as raw ints.
     */
    void onClipStateChanged(int state, int index);

    void onRecordStart(int index);

    void onRecordStop(int index);

    void onFlashChanged(boolean state);

    void onComposeBegin();

    void onComposing(int progress);

    void onComposeFinish(String path);

    /**
     * Errors arrive as an int type and a message string, not as a Throwable.
     */
    void onError(int errorType, String errmsg);

    /**
     * Gives the clip index together with a long time value.
     */
    void onRecording(int index, long time);


    public boolean isRecorder();

    /**
     * Writes the flag that isFirstRecorder reads.
     */
    public void setFirstRecorder(boolean firstRecorder);
}
