package com.dortefen.rn.config;

import com.dortefen.rn.net.bean.RNUpdateBean;

import java.io.File;

import rx.Observable;

/**
 * RN模块网络库的配置，主要为业务方自实现网络库提供接口
 */
public interface IWubaRNNetHandler {
    /**
     * 网络下载文件接口，将下载的文件存储到指定的destinationFile中
     * @return 异步调用的观测，分发文件相关下载的信息
     */
    Observable<File> downloadFile(String downloadUrl, File destinationFile);

    /**
     * 网络请求bundle的相关信息
     * @return 异步调用的观测，分发后台数据
     */
    Observable<RNUpdateBean> requestSingleBundleUpdate(String appName, String bundleName, String version, String checkRN);
}
