package com.dortefen.lego.clientlog;

import java.util.Map;

/**
 * sendfile Hook 。用于替换上传文件所使用的网络库
 */
public abstract class AbsLegoNetworkHook {

    /**
     * 上传文件
     *
     * @param url               上传地址
     * @param formname          发送文件的表单名称
     * @param file              文件
     * @param params            参数
     * @param headers           头
     * @param result            上传结果回调
     * @return 是否已发起上传
     */
    public abstract boolean doSendFileToServer(String url, String formname, String file,
                                  Map<String, String> params,
                                  Map<String, String> headers,
                                  ISendResult result);
}
