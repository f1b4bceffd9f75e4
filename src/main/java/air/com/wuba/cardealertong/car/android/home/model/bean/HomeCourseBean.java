package air.com.wuba.cardealertong.car.android.home.model.bean;

import java.io.Serializable;

/**
 * One course of the home course block; courseType 1 is a video, which shows its length.
 */
public class HomeCourseBean implements Serializable {
    private String courseName;
    private String courseImg;
    private int courseType;
    private String videoTime;
    private String tagName;
    private String lookCount;
    private String url;

    public String getCourseName() {
        return courseName;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public String getTagName() {
        return tagName;
    }

    public String getLookCount() {
        return lookCount;
    }

    public String getUrl() {
        return url;
    }
}
