package car.wuba.saas.wechat.model;

import java.io.Serializable;

/**
 * The visitor counts the server reports for the home page's visitor entries: the platform's
 * visitors and the marketing (yx) visitors.
 */
public class MessageCountBean implements Serializable {
    private int ptvisitorNumber;
    private int yxvisitorMumber;

    public int getPtvisitorNumber() {
        return ptvisitorNumber;
    }

    public void setPtvisitorNumber(int ptvisitorNumber) {
        this.ptvisitorNumber = ptvisitorNumber;
    }

    public int getYxvisitorMumber() {
        return yxvisitorMumber;
    }

    public void setYxvisitorMumber(int yxvisitorMumber) {
        this.yxvisitorMumber = yxvisitorMumber;
    }
}
