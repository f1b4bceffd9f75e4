package air.com.wuba.cardealertong.common.utils.operations;

import java.io.Serializable;

/**
 * One advertisement or promotion as the server's JSON gives it: the launch advert kept under
 * "cst_kaiping_adv_info", the operation dialog and the promotions list.
 */
public class CSTAdvertisement implements Serializable {

    private String activityName;
    private String imgUrl;
    private String clickUrl;
    /** seconds the advert stays on screen */
    private int secondLast;
    private String lastUpdateStamp;
    /** "1" when the promotion has been extended */
    private String isExtension;
    /** how long the promotion still runs, as the server words it */
    private String timeLast;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public int getSecondLast() {
        return secondLast;
    }

    public void setSecondLast(int secondLast) {
        this.secondLast = secondLast;
    }

    public String getLastUpdateStamp() {
        return lastUpdateStamp;
    }

    public void setLastUpdateStamp(String lastUpdateStamp) {
        this.lastUpdateStamp = lastUpdateStamp;
    }

    public String getIsExtension() {
        return isExtension;
    }

    public void setIsExtension(String isExtension) {
        this.isExtension = isExtension;
    }

    public String getTimeLast() {
        return timeLast;
    }

    public void setTimeLast(String timeLast) {
        this.timeLast = timeLast;
    }
}
