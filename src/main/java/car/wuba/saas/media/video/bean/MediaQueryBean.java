/*
 * Carries the options and results of a media pick or capture request as a Serializable bean built
 * on MediaRouterBean. It holds picture and video lists both at the top level and inside a
 * GalleryData. Each list holds MediaData pairs of a network path and a local path. Nothing here
 * copies between the two places, and setters store the given list references as they are.
 */
package car.wuba.saas.media.video.bean;

import car.wuba.saas.media.router.bean.MediaRouterBean;

import java.io.Serializable;
import java.util.List;

public class MediaQueryBean extends MediaRouterBean implements Serializable {


    /**
     * Kept as a String; this class gives its values no meaning.
     */
    private String state;

    /**
     * Limits and counts are stored as given. Nothing here checks that minTime stays below maxTime
     * or that counts are positive.
     */
    private int minTime;
    private int maxTime;

    private int maxNum;

    private int videoNum;

    private String title;

    private String callback;

    /**
     * The list's runtime type must be Serializable for the whole bean to serialize.
     */
    private List<MediaData> imgarr;
    private List<MediaData> videoArr;

    /**
     * Starts non-null, unlike the other String fields, which start null until set.
     */
    private String firstFrame = "";

    public List<MediaData> getImgarr() {
        return imgarr;
    }

    public void setImgarr(List<MediaData> imgarr) {
        this.imgarr = imgarr;
    }

    public List<MediaData> getVideoArr() {
        return videoArr;
    }

    public void setVideoArr(List<MediaData> videoArr) {
        this.videoArr = videoArr;
    }

    public String getFirstFrame() {
        return firstFrame;
    }

    public void setFirstFrame(String firstFrame) {
        this.firstFrame = firstFrame;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getMinTime() {
        return minTime;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    private GalleryData data;

    public GalleryData getData() {
        return data;
    }

    public void setData(GalleryData data) {
        this.data = data;
    }

    public String getSelectDesc() {
        return selectDesc;
    }

    public void setSelectDesc(String selectDesc) {
        this.selectDesc = selectDesc;
    }

    private String selectDesc;

    /**
     * Stored as an int rather than a boolean, with no range check here.
     */
    private int isNeedTakingPic;

    public int getIsNeedTakingPic() {
        return isNeedTakingPic;
    }

    public void setIsNeedTakingPic(int isNeedTakingPic) {
        this.isNeedTakingPic = isNeedTakingPic;
    }

    /**
     * Pairs a media item's network path with its local file path; either may be null.
     */
    public static class MediaData implements Serializable {
        private String networkPath;
        private String localPath;

        public String getNetworkPath() {
            return networkPath;
        }

        public void setNetworkPath(String networkPath) {
            this.networkPath = networkPath;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }
    }

    /**
     * Groups a paramname and paramid with their own picture and video lists, separate from the
     * outer bean's lists of the same names.
     */
    public static class GalleryData implements Serializable{
        private String paramname;
        private String paramid;
        private List<MediaData> imgarr;
        private List<MediaData> videoArr;

        public String getParamname() {
            return paramname;
        }

        public void setParamname(String paramname) {
            this.paramname = paramname;
        }

        public String getParamid() {
            return paramid;
        }

        public void setParamid(String paramid) {
            this.paramid = paramid;
        }

        public List<MediaData> getImgarr() {
            return imgarr;
        }

        public void setImgarr(List<MediaData> imgarr) {
            this.imgarr = imgarr;
        }

        public List<MediaData> getVideoArr() {
            return videoArr;
        }

        public void setVideoArr(List<MediaData> videoArr) {
            this.videoArr = videoArr;
        }
    }
}
