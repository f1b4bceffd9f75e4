/*
 * Serializable list item for a quick-business post: name, city, text, timing, state, phone, ids
 * and images. Most members are plain accessors. setPic is the exception: it splits a "|"-separated
 * picture string into a small preview path in showPic and full download URLs in picsUrl.
 * getPicsUrl and getShowPic only reflect a picture string after setPic has run on it.
 */
package car.wuba.saas.clue.bean;

import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.tools.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class CarQuickBusinessItemVO implements Serializable {

    /**
     * Fixed serial version, so serialized instances stay readable only while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 8386643775142342535L;

    /**
     * Filled only by setPic. Each call replaces its contents.
     */
    private ArrayList<String> picsUrl = new ArrayList<String>();
    private String name;
    private String city;
    private String content;
    private int promptState;
    private String showTime;
    /**
     * pic and showPic start as empty strings rather than null, and a null or empty argument to
     * setPic leaves them unchanged.
     */
    private String pic = "";
    private String showPic = "";
    private String infoid;
    private long uid;

    private String timeStamp;
    private int state;
    private String stateTxt;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPromptState() {
        return promptState;
    }

    public void setPromptState(int state) {
        promptState = state;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Example: "a/tiny/1.jpg|b/small/2.jpg" gives showPic "a/small/1.jpg". It also gives picsUrl
     * entries of DOWNLOAD_SERVER_URL() + "a/big/1.jpg" and + "b/big/2.jpg". The replacements run
     * after the prefix is added, so they also apply to the server part.
     */
    public void setPic(String pic) {
        if (StringUtils.isNullOrEmpty(pic))
            return;
        this.pic = pic;
        int index = pic.indexOf("|");
        // With no "|" separator, the whole string is the first picture, so index becomes its
        // length.
        if (pic.length() > 0 && index == -1) {
            index = pic.length();
        }

        if (index != -1) {
            // Only the first picture feeds showPic, rewritten from "/tiny/" or "/big/" to
            // "/small/".
            showPic = pic.substring(0, index).replace("/tiny/", "/small/").replace("/big/", "/small/");
        } else {
            showPic = "";
        }
        String[] strs = pic.split("\\|");
        picsUrl.clear();
        // start is always 0 after the clear, so every split element is rewritten below.
        int start = picsUrl.size();
        picsUrl.addAll(Arrays.asList(strs));
        // A string made only of "|" characters splits into no elements, which leaves picsUrl
        // empty.
        if (picsUrl.size() <= 0) {
            return;
        }
        for (int i = start; i < picsUrl.size(); ++i) {
            String url = ConfigUrl.DOWNLOAD_SERVER_URL() + picsUrl.get(i);
            url = url.replace("/tiny/", "/big/").replace("/small/", "/big/");
            picsUrl.set(i, url);
        }
    }

    /**
     * Returns the internal list itself, so changes made by a caller show up here and are wiped by
     * the next setPic.
     */
    public ArrayList<String> getPicsUrl() {
        return picsUrl;
    }

    public String getInfoid() {
        return infoid;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateTxt() {
        return stateTxt;
    }

    public void setStateTxt(String stateTxt) {
        this.stateTxt = stateTxt;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShowPic() {
        return showPic;
    }

    public void setShowPic(String showPic) {
        this.showPic = showPic;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

}
