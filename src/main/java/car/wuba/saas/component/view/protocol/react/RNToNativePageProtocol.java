/*
 * Serializable-style data holder, extending ReactProtocol, that carries a target page path, two
 * event names, two int settings and a string map of parameters. It has only plain getters and
 * setters, with no checks and no behaviour of its own.
 */
package car.wuba.saas.component.view.protocol.react;

import java.util.HashMap;

public class RNToNativePageProtocol extends ReactProtocol {

    private String pagePath;
    private String appearEvent;
    private String postMessageEvent;
    /**
     * Both int fields default to 0 when no setter is called.
     */
    private int isDestoryBeforePage;
    private int subTabIndex;
    private HashMap<String,String> jumpParameter;


    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public String getAppearEvent() {
        return appearEvent;
    }

    public void setAppearEvent(String appearEvent) {
        this.appearEvent = appearEvent;
    }

    public String getPostMessageEvent() {
        return postMessageEvent;
    }

    public void setPostMessageEvent(String postMessageEvent) {
        this.postMessageEvent = postMessageEvent;
    }

    public int getIsDestoryBeforePage() {
        return isDestoryBeforePage;
    }

    public void setIsDestoryBeforePage(int isDestoryBeforePage) {
        this.isDestoryBeforePage = isDestoryBeforePage;
    }

    public int getSubTabIndex() {
        return subTabIndex;
    }

    public void setSubTabIndex(int subTabIndex) {
        this.subTabIndex = subTabIndex;
    }

    /**
     * Returns the stored map itself, so changes made through the result change this object's
     * state.
     */
    public HashMap<String, String> getJumpParameter() {
        return jumpParameter;
    }

    /**
     * Keeps a reference to the caller's map, not a copy, so later changes to that map show up
     * here. Null is accepted as it is.
     */
    public void setJumpParameter(HashMap<String, String> jumpParameter) {
        this.jumpParameter = jumpParameter;
    }
}
