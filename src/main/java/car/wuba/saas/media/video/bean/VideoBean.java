/*
 * Plain holder for upload progress plus the uploaded video and image entries as
 * MediaQueryBean.MediaData lists, with getters and setters only and no logic.
 */
package car.wuba.saas.media.video.bean;

import java.util.List;

public class VideoBean {
    private int state;//是否正在上传
    private float uploadPercent;//百分比
    private int sucNum;//每次更改 1 2
    /**
     * Starts as an empty string, so getFirstFrame returns non-null until null is set explicitly.
     */
    private String firstFrame = "";//第一帧
    /**
     * Both lists start null, and the getters return the stored list object itself.
     */
    private List<MediaQueryBean.MediaData> videoArr;//上传的视频
    private List<MediaQueryBean.MediaData> imgarr;//上传的图片

    public VideoBean() {
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public float getUploadPercent() {
        return uploadPercent;
    }

    public void setUploadPercent(float uploadPercent) {
        this.uploadPercent = uploadPercent;
    }

    public int getSucNum() {
        return sucNum;
    }

    public void setSucNum(int sucNum) {
        this.sucNum = sucNum;
    }


    public String getFirstFrame() {
        return this.firstFrame;
    }

    public void setFirstFrame(String firstFrame) {
        this.firstFrame = firstFrame;
    }


    public List<MediaQueryBean.MediaData> getVideoArr() {
        return videoArr;
    }

    public void setVideoArr(List<MediaQueryBean.MediaData> videoArr) {
        this.videoArr = videoArr;
    }

    public List<MediaQueryBean.MediaData> getImgarr() {
        return imgarr;
    }

    public void setImgarr(List<MediaQueryBean.MediaData> imgarr) {
        this.imgarr = imgarr;
    }
}
