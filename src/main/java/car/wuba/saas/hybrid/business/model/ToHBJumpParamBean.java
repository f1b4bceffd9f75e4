/*
 * Serializable carrier for the values of one page jump: destination page parameters, title, url,
 * an int flag about the page before, jump parameters, a callback string and a key/content pair for
 * saved data. Each field is only read and written through its getter and setter. No setter checks
 * or converts its value, so null stays null and unset ints read as 0.
 */
package car.wuba.saas.hybrid.business.model;

import java.io.Serializable;
import java.util.HashMap;

public class ToHBJumpParamBean implements Serializable {

    private HashMap<String, String> destPageParams;
    private String title;
    private String url;
    /**
     * Plain int rather than boolean, so any value passes through unchanged; a bean that was never
     * set reads 0.
     */
    private int isDestoryBeforePage;
    private HashMap<String, String> jumpParameter;
    private String callback;
    private String saveDataKey;
    private String saveDataContent;

    public HashMap<String, String> getDestPageParams() {
        return destPageParams;
    }

    /**
     * Stores the caller's map reference itself, so later changes to that map by the caller show
     * through getDestPageParams.
     */
    public void setDestPageParams(HashMap<String, String> destPageParams) {
        this.destPageParams = destPageParams;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsDestoryBeforePage() {
        return isDestoryBeforePage;
    }

    public void setIsDestoryBeforePage(int isDestoryBeforePage) {
        this.isDestoryBeforePage = isDestoryBeforePage;
    }

    public HashMap<String, String> getJumpParameter() {
        return jumpParameter;
    }

    /**
     * Same as the other map setter: the reference is kept, not a copy.
     */
    public void setJumpParameter(HashMap<String, String> jumpParameter) {
        this.jumpParameter = jumpParameter;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getSaveDataKey() {
        return saveDataKey;
    }

    public void setSaveDataKey(String saveDataKey) {
        this.saveDataKey = saveDataKey;
    }

    public String getSaveDataContent() {
        return saveDataContent;
    }

    public void setSaveDataContent(String saveDataContent) {
        this.saveDataContent = saveDataContent;
    }
}
