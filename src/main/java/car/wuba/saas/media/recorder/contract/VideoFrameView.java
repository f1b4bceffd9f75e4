package car.wuba.saas.media.recorder.contract;

import android.app.Activity;

import car.wuba.saas.baseRes.BaseView;

import java.util.ArrayList;

/**
 * View contract of the cover-frame picker: the frames taken from the video at getVideoPath.
 */
public interface VideoFrameView extends BaseView {
    Activity getActivity();

    String getVideoPath();

    void setFrames(ArrayList<String> paths);

    void showLoading(boolean show);
}
