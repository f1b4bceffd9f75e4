/*
 * Serializable holder for the web resource zip configuration. It keeps three lists of
 * WebResourceFileBean, one each for publish, car manager and common files, plus descriptive string
 * fields.
 */
package com.dortefen.android.library.hybrid.frame.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * js资源压缩包配置
 *
 */
public class WebResourceConfigBean implements Serializable {

    /**
     * The lists start empty, so the getters return non-null lists until a setter stores null.
     */
    private ArrayList<WebResourceFileBean> publishFileList = new ArrayList<WebResourceFileBean>(); //发布配置的文件列表
    private ArrayList<WebResourceFileBean> carManagerFileList = new ArrayList<WebResourceFileBean>(); //车管家配置的文件列表
    private ArrayList<WebResourceFileBean> commonFileList = new ArrayList<WebResourceFileBean>(); //公共配置的文件列表

    private String prefix;
    private String suffix;
    private String updatetime;
    private String version;
    private String fileName;
    private String localPath;
    private String clientUnzipDir;
    private String serverZipDir;
    
    
	/**
	 * Prints only the three lists and not the string fields.
	 */
	@Override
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
