/*
 * Serializable holder for a web-resource configuration: several string settings plus three lists
 * of WebResourceFileBean, with accessors only for the lists. Each list starts empty rather than
 * null, so a getter returns null only after its setter was given null. toString reports the three
 * lists and none of the string fields.
 */
package car.wuba.saas.hybrid.core.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WebResourceConfigBean implements Serializable {
    private String version;
    private String localPath;
    private String prefix;
    private String fileName;
    private String suffix;
    private String clientUnzipDir;
    private String serverZipDir;
    private String updatetime;
    /**
     * Getters return these lists by reference and setters store the caller's list, so changes made
     * through either side show up in this bean.
     */
    private ArrayList<WebResourceFileBean> publishFileList = new ArrayList<>();
    private ArrayList<WebResourceFileBean> carManagerFileList = new ArrayList<>();
    private ArrayList<WebResourceFileBean> commonFileList = new ArrayList<>();

    public String toString() {
        return "WebResourceConfigBean{" +
                "publishFileList=" + publishFileList +
                ", carManagerFileList=" + carManagerFileList +
                ", commonFileList=" + commonFileList +
                '}';
    }

    public ArrayList<WebResourceFileBean> getPublishFileList() {
        return publishFileList;
    }

    public void setPublishFileList(ArrayList<WebResourceFileBean> publishFileList) {
        this.publishFileList = publishFileList;
    }

    public ArrayList<WebResourceFileBean> getCarManagerFileList() {
        return carManagerFileList;
    }

    public void setCarManagerFileList(ArrayList<WebResourceFileBean> carManagerFileList) {
        this.carManagerFileList = carManagerFileList;
    }

    public ArrayList<WebResourceFileBean> getCommonFileList() {
        return commonFileList;
    }

    public void setCommonFileList(ArrayList<WebResourceFileBean> commonFileList) {
        this.commonFileList = commonFileList;
    }
}
