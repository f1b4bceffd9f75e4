/*
 * View contract that receives frame image paths for the video path it exposes, with a loading
 * toggle and an Activity returned from getContext.
 */
package car.wuba.saas.media.recorder.interfaces;

import android.app.Activity;

import car.wuba.saas.baseRes.BaseView;

import java.util.ArrayList;

public interface VideoFrameView extends BaseView {
    public void setFrameImageList(ArrayList<String> framePathList);

    public Activity getContext();

    public String getVideoPath();

    public void showLoading(boolean isShow);
}
