package car.wuba.saas.media.video.bean;

import car.wuba.saas.media.router.bean.MediaRouterBean;

import java.io.Serializable;
import java.util.List;

/**
 * The car pictures a media screen hands back: the hybrid callback to answer and the pictures
 * chosen.
 */
public class MediaCarPicBean extends MediaRouterBean implements Serializable {

    private String callback;

    private List<MediaQueryBean.MediaData> returnDataList;
    /** The page's title, the most pictures that may be picked (0: no limit) and the pictures offered. */
    private String title;
    private int maxNum;
    private List<Pic> picList;

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public List<MediaQueryBean.MediaData> getReturnDataList() {
        return returnDataList;
    }

    public void setReturnDataList(List<MediaQueryBean.MediaData> returnDataList) {
        this.returnDataList = returnDataList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public List<Pic> getPicList() {
        return picList;
    }

    public void setPicList(List<Pic> picList) {
        this.picList = picList;
    }

    /** A picture on the server and whether it is picked (1) or not (0). */
    public static class Pic implements Serializable {
        private String imgUrl;
        private int isSelected;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }
    }
}
